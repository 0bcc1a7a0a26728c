/*
 * Gathers shared layout sizes and color constants for Litematica screens. Each drawing method
 * forwards its arguments unchanged to the static method of the same name in LLibraryGuiTheme, so
 * screens call this class instead of that theme class. The class keeps no state of its own.
 */
package fi.dy.masa.litematica.gui;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.theme.LLibraryGuiTheme;
import workbenched.llibrary.render.GuiContext;

/** Delegates to LLibrary {@link LLibraryGuiTheme}. */
public final class WorkbenchedGuiTheme {
    /**
     * These layout sizes are shared with screens. No method here reads them, since the drawing
     * calls pass on only the caller's own coordinates.
     */
    public static final int PANEL_PAD = 12;
    public static final int ACCENT_W = 3;
    public static final int FOOTER_H = 34;
    public static final int TITLE_Y = 8;

    public static final int COLOR_PANEL_BG = -1072688616;
    public static final int COLOR_PANEL_BG_DARK = -1072951788;
    public static final int COLOR_PANEL_BORDER = -12958376;
    public static final int COLOR_ACCENT = -10777105;
    public static final int COLOR_SECTION_TITLE = -6375724;
    public static final int COLOR_STATUS_LABEL = -7695194;
    public static final int COLOR_STATUS_VALUE = -1511689;
    public static final int COLOR_TITLE = -1;

    public static final int COLOR_LIST_BG = -1610085872;
    public static final int COLOR_INFO_BG = -1609822700;
    public static final int COLOR_ENTRY_ODD = -1609559012;
    public static final int COLOR_ENTRY_EVEN = -1609032152;
    public static final int COLOR_ENTRY_HOVER = -1607317400;
    /**
     * This has the same value as COLOR_ACCENT, so entry outlines match the accent color.
     */
    public static final int COLOR_ENTRY_OUTLINE = -10777105;

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private WorkbenchedGuiTheme() {
    }

    public static void drawPanel(GuiContext g, int x, int y, int w, int h) {
        LLibraryGuiTheme.drawPanel(g, x, y, w, h);
    }

    public static void drawPanelDark(GuiContext g, int x, int y, int w, int h) {
        LLibraryGuiTheme.drawPanelDark(g, x, y, w, h);
    }

    /**
     * This overload also passes a caller-chosen fill color through to LLibraryGuiTheme.
     */
    public static void drawPanel(GuiContext g, int x, int y, int w, int h, int fill) {
        LLibraryGuiTheme.drawPanel(g, x, y, w, h, fill);
    }

    /**
     * Both flags are passed through unchanged. LLibraryGuiTheme decides which shading each flag
     * selects.
     */
    public static void drawListEntryBackground(GuiContext g, int x, int y, int w, int h,
            boolean odd, boolean hotOrSelected) {
        LLibraryGuiTheme.drawListEntryBackground(g, x, y, w, h, odd, hotOrSelected);
    }

    public static void drawScreenTitle(GuiBase screen, GuiContext g, String title) {
        LLibraryGuiTheme.drawScreenTitle(screen, g, title);
    }

    /**
     * The list position and browser size are forwarded exactly as given, so callers must work out
     * the list area themselves.
     */
    public static void drawListScreenChrome(
            GuiBase screen,
            GuiContext g,
            int listX,
            int listY,
            int browserWidth,
            int browserHeight) {
        LLibraryGuiTheme.drawListScreenChrome(screen, g, listX, listY, browserWidth, browserHeight);
    }

    public static void drawFormScreenChrome(GuiBase screen, GuiContext g) {
        LLibraryGuiTheme.drawFormScreenChrome(screen, g);
    }
}
