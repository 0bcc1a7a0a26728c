// Replacement of the workbenched.llibrary class of this name: panels, list entries, titles and screen chrome drawn with fills.
package workbenched.llibrary.gui.theme;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.render.RenderUtils;

public final class LLibraryGuiTheme
{
    // The numbers that the mod's WorkbenchedGuiTheme lists.
    private static final int PANEL_PAD = 12;
    private static final int ACCENT_W = 3;
    private static final int FOOTER_H = 34;
    private static final int TITLE_Y = 8;
    private static final int COLOR_PANEL_BG = 0xC0101218;
    private static final int COLOR_PANEL_BG_DARK = 0xC00C0E14;
    private static final int COLOR_PANEL_BORDER = 0xFF3A4558;
    private static final int COLOR_ACCENT = 0xFF5B8DEF;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_LIST_BG = 0xA0080A10;
    private static final int COLOR_ENTRY_ODD = 0xA010141C;
    private static final int COLOR_ENTRY_EVEN = 0xA0181E28;
    private static final int COLOR_ENTRY_HOVER = 0xA0324868;
    private static final int COLOR_ENTRY_OUTLINE = 0xFF5B8DEF;

    private LLibraryGuiTheme()
    {
    }

    public static void drawPanel(GuiContext g, int x, int y, int w, int h)
    {
        drawPanel(g, x, y, w, h, COLOR_PANEL_BG);
    }

    public static void drawPanelDark(GuiContext g, int x, int y, int w, int h)
    {
        drawPanel(g, x, y, w, h, COLOR_PANEL_BG_DARK);
    }

    // A bordered box with an accent strip along its left edge.
    public static void drawPanel(GuiContext g, int x, int y, int w, int h, int fill)
    {
        RenderUtils.drawOutlinedBox(g, x, y, w, h, fill, COLOR_PANEL_BORDER);
        RenderUtils.drawRect(g, x + 1, y + 1, ACCENT_W, h - 2, COLOR_ACCENT);
    }

    public static void drawListEntryBackground(GuiContext g, int x, int y, int w, int h, boolean odd, boolean hotOrSelected)
    {
        if (hotOrSelected)
        {
            RenderUtils.drawOutlinedBox(g, x, y, w, h, COLOR_ENTRY_HOVER, COLOR_ENTRY_OUTLINE);
        }
        else
        {
            RenderUtils.drawRect(g, x, y, w, h, odd ? COLOR_ENTRY_ODD : COLOR_ENTRY_EVEN);
        }
    }

    // The title centred at the top, underlined with the accent colour.
    public static void drawScreenTitle(GuiBase screen, GuiContext g, String title)
    {
        int width = screen.getStringWidth(title);
        int x = (screen.getScreenWidth() - width) / 2;
        screen.drawString(g, title, x, TITLE_Y, COLOR_TITLE);
        RenderUtils.drawRect(g, x, TITLE_Y + 10, width, 1, COLOR_ACCENT);
    }

    // A panel around the list, the list's background and the footer panel under it.
    public static void drawListScreenChrome(GuiBase screen, GuiContext g, int listX, int listY, int browserWidth, int browserHeight)
    {
        drawPanel(g, listX - PANEL_PAD / 2, listY - PANEL_PAD / 2, browserWidth + PANEL_PAD, browserHeight + PANEL_PAD);
        RenderUtils.drawRect(g, listX, listY, browserWidth, browserHeight, COLOR_LIST_BG);
        drawFooter(screen, g);
    }

    // A panel over the screen below the title, and the footer panel.
    public static void drawFormScreenChrome(GuiBase screen, GuiContext g)
    {
        int top = TITLE_Y + 16;
        drawPanel(g, PANEL_PAD, top, screen.getScreenWidth() - 2 * PANEL_PAD, screen.getScreenHeight() - FOOTER_H - top);
        drawFooter(screen, g);
    }

    private static void drawFooter(GuiBase screen, GuiContext g)
    {
        drawPanelDark(g, 0, screen.getScreenHeight() - FOOTER_H, screen.getScreenWidth(), FOOTER_H);
    }
}
