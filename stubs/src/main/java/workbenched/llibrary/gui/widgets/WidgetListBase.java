// Replacement of the workbenched.llibrary class of this name: a scrollable list of entries, each drawn by an entry widget,
// with a selected entry and a selection listener.
package workbenched.llibrary.gui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.interfaces.ISelectionListener;
import workbenched.llibrary.gui.theme.LLibraryGuiTheme;
import workbenched.llibrary.render.GuiContext;

public abstract class WidgetListBase<TYPE, WIDGET extends WidgetListBase.EntryWidget<TYPE>>
{
    protected static final int ENTRY_HEIGHT = 14;

    private final int x;
    private final int y;
    private int width;
    private int height;
    private final List<TYPE> entries = new ArrayList<>();
    private final List<WIDGET> widgets = new ArrayList<>();
    protected int scroll;
    @Nullable private TYPE selected;
    @Nullable private final ISelectionListener<TYPE> selectionListener;

    protected WidgetListBase(int x, int y, int width, int height, @Nullable ISelectionListener<TYPE> selectionListener)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.selectionListener = selectionListener;
    }

    protected abstract List<TYPE> getAllEntries();

    protected abstract WIDGET createListEntryWidget(int x, int y, int width, int height, TYPE entry);

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.createEntryWidgets();
    }

    // Reads the entries again, e.g. after the listed source changed.
    public void refreshEntries()
    {
        this.entries.clear();
        this.entries.addAll(this.getAllEntries());
        this.scrollBy(0);
    }

    @Nullable
    protected TYPE getSelectedEntry()
    {
        return this.selected;
    }

    public void setSelectedEntry(@Nullable TYPE entry)
    {
        this.selected = entry;

        if (this.selectionListener != null)
        {
            this.selectionListener.onSelectionChange(entry);
        }
    }

    // What a click on an entry does: here it selects the entry.
    protected void onEntryClicked(TYPE entry)
    {
        this.setSelectedEntry(entry);
    }

    private int getVisibleCount()
    {
        return Math.max(0, this.height / ENTRY_HEIGHT);
    }

    protected void scrollBy(int rows)
    {
        int max = Math.max(0, this.entries.size() - this.getVisibleCount());
        this.scroll = Math.max(0, Math.min(max, this.scroll + rows));
        this.createEntryWidgets();
    }

    private void createEntryWidgets()
    {
        this.widgets.clear();

        for (int i = 0; i < this.getVisibleCount() && this.scroll + i < this.entries.size(); i++)
        {
            this.widgets.add(this.createListEntryWidget(this.x, this.y + i * ENTRY_HEIGHT, this.width, ENTRY_HEIGHT, this.entries.get(this.scroll + i)));
        }
    }

    public void drawContents(GuiContext ctx, int mouseX, int mouseY)
    {
        for (int i = 0; i < this.widgets.size(); i++)
        {
            WIDGET widget = this.widgets.get(i);
            boolean hot = widget.isMouseOver(mouseX, mouseY) || Objects.equals(widget.getEntry(), this.selected);
            this.drawEntryBackground(ctx, widget.x, widget.y, widget.width, widget.height, (this.scroll + i) % 2 == 1, hot);
            widget.render(ctx, mouseX, mouseY);
        }
    }

    protected void drawEntryBackground(GuiContext ctx, int x, int y, int width, int height, boolean odd, boolean hotOrSelected)
    {
        LLibraryGuiTheme.drawListEntryBackground(ctx, x, y, width, height, odd, hotOrSelected);
    }

    private boolean isMouseOver(double mouseX, double mouseY)
    {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    public boolean onMouseClicked(double mouseX, double mouseY, int mouseButton)
    {
        if (!this.isMouseOver(mouseX, mouseY))
        {
            return false;
        }

        for (WIDGET widget : this.widgets)
        {
            if (mouseButton == 0 && widget.isMouseOver(mouseX, mouseY))
            {
                this.onEntryClicked(widget.getEntry());
                break;
            }
        }

        return true;
    }

    public boolean onMouseScrolled(double mouseX, double mouseY, double amount)
    {
        if (!this.isMouseOver(mouseX, mouseY))
        {
            return false;
        }

        this.scrollBy(-(int) Math.signum(amount) * 3);
        return true;
    }

    public boolean onKeyTyped(int keyCode)
    {
        boolean arrow = keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN;

        if (arrow)
        {
            this.scrollBy(keyCode == GLFW.GLFW_KEY_UP ? -1 : 1);
        }

        return arrow;
    }

    // One row of the list: its place and its entry; the list draws the background under it.
    public abstract static class EntryWidget<TYPE>
    {
        protected final int x;
        protected final int y;
        protected final int width;
        protected final int height;
        protected final TYPE entry;

        protected EntryWidget(int x, int y, int width, int height, TYPE entry)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.entry = entry;
        }

        public TYPE getEntry()
        {
            return this.entry;
        }

        public boolean isMouseOver(double mouseX, double mouseY)
        {
            return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
        }

        public abstract void render(GuiContext ctx, int mouseX, int mouseY);
    }
}
