/*
 * Lists the .txt and .csv files in a file browser rooted at the gui's default directory. It
 * remembers, per browser context, the directory last switched to, in a static map that lasts as
 * long as the game runs. A new browser for the same context reopens that directory. Entry
 * backgrounds are drawn with the mod's list theme.
 */
package fi.dy.masa.litematica.gui.widgets;

import fi.dy.masa.litematica.gui.GuiMaterialListBrowserBase;
import fi.dy.masa.litematica.gui.WorkbenchedGuiTheme;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import workbenched.llibrary.gui.interfaces.ISelectionListener;
import workbenched.llibrary.gui.widgets.WidgetFileBrowserBase;
import workbenched.llibrary.render.GuiContext;

/**
 * Browses the material list files (.txt and .csv) below the gui's default directory.
 */
public class WidgetMaterialListBrowser extends WidgetFileBrowserBase
{
    /**
     * The directory last shown per browser context, kept for as long as the game runs.
     */
    private static final Map<String, Path> LAST_DIRECTORIES = new HashMap<>();

    /**
     * This key is read from the gui once and used for every later store into LAST_DIRECTORIES.
     */
    private final String browserContext;

    public WidgetMaterialListBrowser(int x, int y, int width, int height, GuiMaterialListBrowserBase gui,
            @Nullable ISelectionListener<DirectoryEntry> selectionListener)
    {
        // On the first open for a context, the map has no entry and the remembered directory
        // passed on is null.
        super(x, y, width, height, gui.getDefaultDirectory(), LAST_DIRECTORIES.get(gui.getBrowserContext()), selectionListener);
        this.browserContext = gui.getBrowserContext();
    }

    @Override
    protected boolean isFileListed(Path file)
    {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        // The name is lowered with Locale.ROOT, so "List.CSV" is listed, whatever the system
        // locale.
        return name.endsWith(".txt") || name.endsWith(".csv");
    }

    @Override
    protected void switchToDirectory(Path dir)
    {
        super.switchToDirectory(dir);
        // The map entry is stored after super runs, so it holds the directory the base class
        // actually ended up in.
        LAST_DIRECTORIES.put(this.browserContext, this.getCurrentDirectory());
    }

    @Override
    protected void drawEntryBackground(GuiContext ctx, int x, int y, int width, int height, boolean odd, boolean hotOrSelected)
    {
        WorkbenchedGuiTheme.drawListEntryBackground(ctx, x, y, width, height, odd, hotOrSelected);
    }
}
