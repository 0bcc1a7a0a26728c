// Replacement of the workbenched.llibrary class of this name: one row of a file browser (directory, file or "..").
package workbenched.llibrary.gui.widgets;

import workbenched.llibrary.gui.widgets.WidgetFileBrowserBase.DirectoryEntry;
import workbenched.llibrary.gui.widgets.WidgetFileBrowserBase.DirectoryEntryType;
import workbenched.llibrary.render.GuiContext;

public class WidgetDirectoryEntry extends WidgetListBase.EntryWidget<DirectoryEntry>
{
    public WidgetDirectoryEntry(int x, int y, int width, int height, DirectoryEntry entry)
    {
        super(x, y, width, height, entry);
    }

    // Directories end in "/" and are drawn in yellow, files in white.
    @Override
    public void render(GuiContext ctx, int mouseX, int mouseY)
    {
        boolean file = this.entry.getType() == DirectoryEntryType.FILE;
        String text = file ? this.entry.getName() : this.entry.getName() + "/";
        ctx.drawString(text, this.x + 4, this.y + (this.height - 8) / 2, file ? 0xFFFFFFFF : 0xFFFFE080);
    }
}
