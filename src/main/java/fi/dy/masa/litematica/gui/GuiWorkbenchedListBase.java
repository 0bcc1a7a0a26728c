/*
 * Wraps one list widget in a screen drawn with the mod's list chrome. initGui creates the widget
 * once through the subclass hook at the fixed browser position. Every call then resizes it to the
 * subclass's browser size and refreshes its entries. initGui must run before any drawing or input,
 * since only it sets listWidget. Clicks reach the buttons before the list, while scrolling and
 * keys reach the list before the base screen.
 */
package fi.dy.masa.litematica.gui;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.widgets.WidgetListBase;
import workbenched.llibrary.render.GuiContext;

/**
 * A screen around one list widget, drawn in the mod's list screen chrome.
 */
public abstract class GuiWorkbenchedListBase<TYPE, WIDGET extends WidgetListBase.EntryWidget<TYPE>, WIDGETLIST extends WidgetListBase<TYPE, WIDGET>> extends GuiBase
{
    /**
     * The browser position is fixed for the life of the screen, and it is used both to place the
     * widget and to draw the chrome.
     */
    private final int browserX;
    private final int browserY;
    private WIDGETLIST listWidget;

    protected GuiWorkbenchedListBase(int browserX, int browserY)
    {
        this.browserX = browserX;
        this.browserY = browserY;
    }

    /**
     * This is called once per screen instance, on the first initGui.
     */
    protected abstract WIDGETLIST createListWidget(int listX, int listY);

    protected abstract int getBrowserWidth();

    protected abstract int getBrowserHeight();

    @Override
    public void initGui()
    {
        super.initGui();

        // The widget is kept across resizes, so its directory and selection stay; only its size follows the screen.
        if (this.listWidget == null)
        {
            this.listWidget = this.createListWidget(this.browserX, this.browserY);
        }

        this.listWidget.setSize(this.getBrowserWidth(), this.getBrowserHeight());
        // Entries are refreshed on every init, resizes included, not only when the widget is first
        // made.
        this.listWidget.refreshEntries();
    }

    @Override
    protected void drawButtons(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        // The chrome goes down first, so the buttons draw on top of it.
        WorkbenchedGuiTheme.drawListScreenChrome(this, ctx, this.browserX, this.browserY, this.getBrowserWidth(), this.getBrowserHeight());
        super.drawButtons(ctx, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        // The list draws before the base contents, so anything the base draws lands on top of the
        // entries.
        this.listWidget.drawContents(ctx, mouseX, mouseY);
        super.drawContents(ctx, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean onMouseClicked(MouseButtonEvent click, boolean doubleClick)
    {
        // The list sees a click only when no button of the base screen took it.
        return super.onMouseClicked(click, doubleClick) || this.listWidget.onMouseClicked(click.x(), click.y(), click.button());
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        // Scrolling goes the other way: the list gets it first and the base screen only when the
        // list declines it. Only the vertical amount reaches the list.
        return this.listWidget.onMouseScrolled(mouseX, mouseY, verticalAmount)
                || super.onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean onKeyTyped(KeyEvent input)
    {
        // Only the key code reaches the list, and a key the list takes is not seen by the base
        // screen's key handling.
        return this.listWidget.onKeyTyped(input.key()) || super.onKeyTyped(input);
    }
}
