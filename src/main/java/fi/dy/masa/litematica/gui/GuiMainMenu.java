/*
 * Builds the mod's main menu. The left column opens the config screen or the disk import, and the
 * right column shows one button per recently loaded file that still exists. initGui also records
 * whether any recent files exist, and drawContents uses that to pick the heading above the column.
 * A recent file loads asynchronously and opens in a preview whose parent is this menu. A failed
 * load shows an error message naming the file.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.data.RecentSchematics;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.util.SchematicDiskImporter;

import java.nio.file.Path;
import java.util.List;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.Message.MessageType;
import workbenched.llibrary.gui.button.ButtonGeneric;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.service.SchematicService;
import workbenched.llibrary.service.Services;
import workbenched.llibrary.util.StringUtils;

/**
 * The mod's main menu: the config screen, loading from disk, and the recently loaded schematics.
 */
public class GuiMainMenu extends GuiBase
{
    private static final int RECENT_X = 140;
    private static final int RECENT_Y = 30;

    /**
     * This is set in initGui and read in drawContents, so the heading always matches the buttons
     * built last.
     */
    private boolean hasRecent;

    public GuiMainMenu()
    {
        this.title = StringUtils.translate("litematica.gui.title.main_menu");
    }

    @Override
    public void initGui()
    {
        super.initGui();

        int x = 10;
        int y = 30;

        String label = StringUtils.translate("litematica.gui.button.main_menu.configuration");
        // The configs screen is given this menu as its parent before it opens.
        this.addButton(new ButtonGeneric(x, y, 120, 20, label), (button, mouseButton) -> {
            GuiConfigs gui = new GuiConfigs();
            gui.setParent(this);
            GuiBase.openGui(gui);
        });
        label = StringUtils.translate("litematica.gui.button.main_menu.load_from_disk");
        // The two null arguments are passed to the importer as they are, along with the schematics
        // base directory and this menu.
        this.addButton(new ButtonGeneric(x, y + 22, 120, 20, label), (button, mouseButton) ->
                SchematicDiskImporter.openImportLoadAndPlace(null, DataManager.getSchematicsBaseDirectory(), this, null));

        // Files deleted since they were loaded are not offered.
        List<Path> recent = RecentSchematics.getExisting();
        // The recent buttons fill the screen right of x = 140 with a 10 px margin, but are never
        // narrower than 120. A 400 px screen gives 250, and a 200 px screen gives 120 rather than
        // 50.
        int width = Math.max(120, this.getScreenWidth() - RECENT_X - 10);
        // The first button sits 12 px below the heading at y = 30, and each following one is 22 px
        // lower.
        y = RECENT_Y + 12;

        for (Path file : recent)
        {
            ButtonGeneric button = new ButtonGeneric(RECENT_X, y, width, 20, file.getFileName().toString());
            // Each lambda captures its own file, so a button always loads the file shown on it.
            this.addButton(button, (b, mouseButton) -> this.loadRecent(file));
            y += 22;
        }

        // An empty list still builds the screen; only the heading changes.
        this.hasRecent = recent.isEmpty() == false;
    }

    private void loadRecent(Path file)
    {
        // The result arrives on the client thread; the preview returns to this menu when closed.
        Services.get(SchematicService.class).loadAsync(file, schematic -> {
            // The service hands back a schematic that is cast to LitematicaSchematic for the
            // preview.
            GuiSchematicPreview gui = new GuiSchematicPreview((LitematicaSchematic) schematic);
            gui.setParent(this);
            GuiBase.openGui(gui);
        }, error -> this.addMessage(MessageType.ERROR, "litematica.error.main_menu.load_failed", file.getFileName().toString()));
    }

    @Override
    protected void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        // The heading reports either the recent list or its absence.
        String key = this.hasRecent ? "litematica.gui.label.main_menu.recent" : "litematica.gui.label.main_menu.no_recent";
        this.drawString(ctx, StringUtils.translate(key), RECENT_X, RECENT_Y, 0xFFE0E0E0);

        super.drawContents(ctx, mouseX, mouseY, partialTicks);
    }
}
