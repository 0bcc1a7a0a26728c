/*
 * Abstract screen that browses directory entries through a WidgetMaterialListBrowser, sized from
 * the screen dimensions. Subclasses supply the browser context and the default directory. They may
 * also supply a selection listener, which is passed to the list widget when it is created.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.gui.widgets.WidgetMaterialListBrowser;

import java.nio.file.Path;

import javax.annotation.Nullable;

import workbenched.llibrary.gui.interfaces.ISelectionListener;
import workbenched.llibrary.gui.widgets.WidgetDirectoryEntry;
import workbenched.llibrary.gui.widgets.WidgetFileBrowserBase;

public abstract class GuiMaterialListBrowserBase extends GuiWorkbenchedListBase<WidgetFileBrowserBase.DirectoryEntry, WidgetDirectoryEntry, WidgetMaterialListBrowser>
{
    public GuiMaterialListBrowserBase(int browserX, int browserY)
    {
        super(browserX, browserY);
    }

    @Override
    protected WidgetMaterialListBrowser createListWidget(int listX, int listY)
    {
        return new WidgetMaterialListBrowser(listX, listY, 100, 100, this, this.getSelectionListener());
    }

    public abstract String getBrowserContext();
    public abstract Path getDefaultDirectory();

    @Nullable
    protected ISelectionListener<WidgetFileBrowserBase.DirectoryEntry> getSelectionListener()
    {
        // Returning null gives the list widget no selection listener unless a subclass overrides
        // this method.
        return null;
    }

    @Override
    protected int getBrowserWidth()
    {
        return this.getScreenWidth() - 20;
    }

    @Override
    protected int getBrowserHeight()
    {
        return this.getScreenHeight() - 70;
    }

    /**
     * Returns the browser height, which is the screen height minus 70. For example, a screen 480
     * high gives 410.
     */
    public int getMaxInfoHeight()
    {
        return getBrowserHeight();
    }
}
