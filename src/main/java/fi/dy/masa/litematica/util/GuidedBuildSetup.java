package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.config.Hotkeys;
import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.gui.GuiPlacementConfiguration;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.tool.ToolIntent;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.Message;
import workbenched.llibrary.util.InfoUtils;
import workbenched.llibrary.util.LayerMode;
import workbenched.llibrary.util.position.LayerRange;

/**
 * Shared "get this placement ready to build" setup used by Guided Build.
 *
 * <ul>
 *   <li>{@link #prepareForBuilding()} &mdash; mode toggles (tool intent, easy-place, tool item,
 *       rendering, all-layers).</li>
 *   <li>{@link #finishLoadAndPlace(SchematicPlacement, Screen)} &mdash; open adjustment or build
 *       mode for a placement. Shift/Ctrl opens the placement configuration GUI; the default
 *       path closes the screen and prompts placement.</li>
 * </ul>
 */
public final class GuidedBuildSetup
{
    private GuidedBuildSetup() { }

    /**
     * Toggles Easy Place ON and Tool Item ON, enables schematic block rendering, switches to
     * {@link ToolIntent#BUILD}, sets the all-layers render range, refreshes the schematic world
     * and saves the configs.
     */
    public static void prepareForBuilding()
    {
        // These values are forced on regardless of their current state. They are persisted only by
        // the save at the end.
        Configs.Generic.EASY_PLACE_MODE.setBooleanValue(true);
        Configs.Generic.TOOL_ITEM_ENABLED.setBooleanValue(true);

        // Render schematic blocks so the model is visible while building.
        Configs.Visuals.ENABLE_RENDERING.setBooleanValue(true);
        Configs.Visuals.ENABLE_SCHEMATIC_RENDERING.setBooleanValue(true);
        Configs.Visuals.ENABLE_SCHEMATIC_BLOCKS.setBooleanValue(true);

        DataManager.setToolIntent(ToolIntent.BUILD);

        // The all-layers render range keeps the entire model visible regardless of player Y.
        LayerRange range = DataManager.getRenderLayerRange();

        // The layer range is written only when it is not already ALL.
        if (range.getLayerMode() != LayerMode.ALL) {
            range.setLayerMode(LayerMode.ALL, false);
        }

        // The refresh runs after the render flags and layer range change, so the schematic world
        // reflects them.
        SchematicWorldRefresher.INSTANCE.updateAll();

        // Saving comes last so every toggle above is written together.
        Configs.saveToFile();
    }

    /**
     * Open the correct post-load surface for the given placement.
     *
     * <p>When Shift or Ctrl is held, open {@link GuiPlacementConfiguration} for precise
     * position/origin/rotation adjustment. Otherwise, run {@link #prepareForBuilding()}, close
     * the screen and show a prompt naming the Easy Place activation keybind.</p>
     *
     * <p>{@code parentForConfig}, if non-null, is used as the parent of the
     * {@link GuiPlacementConfiguration}.</p>
     */
    public static void finishLoadAndPlace(SchematicPlacement placement, @Nullable Screen parentForConfig)
    {
        // A null placement does nothing: no GUI opens and no settings change.
        if (placement == null) {
            return;
        }

        // With either modifier held, the configuration GUI opens and prepareForBuilding is
        // skipped, so no settings change on this path.
        if (GuiBase.isShiftDown() || GuiBase.isCtrlDown()) {
            GuiPlacementConfiguration gui = new GuiPlacementConfiguration(placement);

            if (parentForConfig != null) {
                gui.setParent(parentForConfig);
            }

            GuiBase.openGui(gui);
            return;
        }

        // Default path: enable the build setup, close the screen and hand back to the world.
        prepareForBuilding();

        String placeKey = Hotkeys.EASY_PLACE_ACTIVATION.getKeybind().getKeysDisplayString();

        // If the keybind has no display text, "RMB" is used so the message always names a key.
        if (placeKey == null || placeKey.isEmpty()) {
            placeKey = "RMB";
        }

        InfoUtils.showNotification(Message.MessageType.SUCCESS, 10000L,
                "litematica.message.guided_build.ready", placement.getName(), placeKey);
        // The notification is queued first, then the current screen is closed with no replacement.
        GuiBase.openGui(null);
    }
}
