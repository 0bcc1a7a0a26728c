/*
 * Checks both outcomes of finishing a schematic load for a guided build. With LEFT_SHIFT held,
 * GuidedBuildSetup.finishLoadAndPlace opens the placement configuration screen under the given
 * parent and prepares nothing. On the preview screen, the load button reports an error while there
 * is no player. With a player, it places the schematic at the player's block, puts its file first
 * in the recent list, closes the screen and prepares building. assertPrepared checks every effect
 * of that preparation against the opposite state the test sets up first, and the finally block
 * puts the client, placements and modes back whatever failed.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.config.Hotkeys;
import fi.dy.masa.litematica.data.*;
import fi.dy.masa.litematica.gui.*;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.placement.*;
import fi.dy.masa.litematica.tool.*;

import java.nio.file.*;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.util.LayerMode;

import static fi.dy.masa.litematica.PlacementTestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import static workbenched.llibrary.util.StringUtils.translate;

class GuidedBuildSetupTest
{
    /**
     * Translation key of the preview screen's load button; clickButton is given it on both clicks.
     */
    private static final String LOAD = "litematica.gui.button.schematic_preview.load_placement";
    private final Minecraft mc = bootWithWorld();
    private final SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
    /**
     * Preparing for building writes this file, so whether it exists is one of the effects
     * assertPrepared checks.
     */
    private final Path configFile = this.mc.gameDirectory.toPath().resolve("config/litematica.json");
    /**
     * Read when the test instance is built, before any placement, so the redraw counts checked
     * later are relative to this value.
     */
    private final int rebuilds = this.mc.levelRenderer.getRebuildCount();

    private void assertPrepared(boolean prepared)
    {
        // Each build option must be on after preparation and off otherwise; the option's name
        // labels a failing assertion.
        BUILD_OPTIONS.forEach(option -> assertEquals(prepared, option.getBooleanValue(), option.getName()));
        assertEquals(prepared ? ToolIntent.BUILD : ToolIntent.CAPTURE, DataManager.getToolIntent());
        assertEquals(prepared ? ToolMode.SCHEMATIC_PLACEMENT : ToolMode.AREA_SELECTION, DataManager.getToolMode());
        assertEquals(prepared ? LayerMode.ALL : LayerMode.SINGLE_LAYER, DataManager.getRenderLayerRange().getLayerMode());
        // The redraw check that follows expects 1 after the shift path, which makes one placement,
        // and 3 after the load, which adds a second placement and the guided build.
        assertEquals(prepared, Files.exists(this.configFile));
        // A redraw per new placement, one for the guided build.
        assertEquals(this.rebuilds + (prepared ? 3 : 1), this.mc.levelRenderer.getRebuildCount());
    }

    @Test
    void shiftOpensTheConfigurationElseThePreviewsLoadPreparesBuilding() throws Exception
    {
        // The default path turns all these the other way.
        BUILD_OPTIONS.forEach(option -> option.setBooleanValue(false));
        // Intent, layer mode and the config file start opposite to what preparation produces, so
        // assertPrepared(false) passes only if the shift path changed none of them.
        DataManager.setToolIntent(ToolIntent.CAPTURE);
        DataManager.getRenderLayerRange().setLayerMode(LayerMode.SINGLE_LAYER, false);
        Files.deleteIfExists(this.configFile);
        LitematicaSchematic schematic = schematic("house", 2, 2);
        // Writing gives the schematic a file, which the recent-list check compares against after
        // the load.
        assertTrue(schematic.writeToFile(Files.createTempDirectory("preview"), "house", true));
        GuiBase parent = new GuiBase();
        Player player = this.mc.player;

        try
        {
            // Shift is held only around this call and released before the preview clicks, so the
            // load button takes the path without shift.
            Main.exec("hold LEFT_SHIFT");
            GuidedBuildSetup.finishLoadAndPlace(this.manager.createPlacementAtPlayer(schematic, true), parent);
            Main.exec("release LEFT_SHIFT");
            // assertInstanceOf returns the open screen cast to the configuration type, so its
            // parent can be compared with the GuiBase passed in.
            assertSame(parent, assertInstanceOf(GuiPlacementConfiguration.class, this.mc.gui.screen()).getParent());
            this.assertPrepared(false);

            GuiBase.openGui(new GuiSchematicPreview(schematic));
            // Without a player the load must fail, and the failure message must appear in the
            // screen text that Main.exec returns.
            this.mc.player = null;
            clickButton(LOAD);
            assertTrue(Main.exec("screen").contains(translate("litematica.message.error.schematic_placement.create_failed")));
            this.mc.player = player;
            clickButton(LOAD);
            SchematicPlacement placement = this.manager.getSelectedSchematicPlacement();
            assertSame(schematic, placement.getSchematic());
            // The placement's origin is the player's block position.
            assertEquals(player.blockPosition(), placement.getOrigin());
            // The recent list stores the path absolute and normalized, so the schematic's file is
            // normalized the same way before comparing.
            assertEquals(schematic.getFile().toAbsolutePath().normalize(), RecentSchematics.getExisting().get(0));
            this.assertPrepared(true);
            // A successful load closes the preview screen.
            assertNull(this.mc.gui.screen());
            List<String> chat = this.mc.gui.getChatMessages();
            // The last chat line must name the easy-place activation key; when that binding
            // displays no keys, the text RMB is expected instead.
            String key = Hotkeys.EASY_PLACE_ACTIVATION.getKeybind().getKeysDisplayString();
            assertTrue(chat.get(chat.size() - 1).contains(key.isEmpty() ? "RMB" : key), chat.toString());
        }
        finally
        {
            // The player is restored first, in case an assertion failed while it was null.
            this.mc.player = player;
            // Released again in case an assertion failed while shift was still held.
            Main.exec("release LEFT_SHIFT");
            GuiBase.openGui(null);
            // Removes every placement the test made; the list is copied first so that removing
            // does not change the collection being iterated.
            List.copyOf(this.manager.getAllSchematicPlacements()).forEach(p -> this.manager.removeSchematicPlacement(p, false));
            // Intent and layer mode go back to BUILD and ALL, the values preparation sets.
            DataManager.setToolIntent(ToolIntent.BUILD);
            DataManager.getRenderLayerRange().setLayerMode(LayerMode.ALL, false);
            resetBuildOptions();
        }
    }
}
