package fi.dy.masa.litematica.gui;

import workbenched.llibrary.gui.ExpertMode;
import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.button.ButtonBase;
import workbenched.llibrary.gui.button.ButtonGeneric;
import workbenched.llibrary.gui.button.IButtonActionListener;
import workbenched.llibrary.util.StringUtils;

/**
 * Helpers for the expert mode toggle and its button.
 */
public final class ExpertUi
{
    private ExpertUi()
    {
    }

    public static boolean isExpert()
    {
        return ExpertMode.isEnabled();
    }

    public static void toggle()
    {
        ExpertMode.toggle();
    }

    /**
     * Label follows the state: it names what clicking the button will do.
     */
    private static String toggleLabel()
    {
        String key = isExpert()
                ? "litematica.gui.button.config_gui.hide_expert"
                : "litematica.gui.button.config_gui.show_expert";

        return StringUtils.translate(key);
    }

    /**
     * Places the toggle button at the right edge of the screen.
     */
    public static int addToggleButton(GuiBase gui, int screenWidth, int y, Runnable onToggle)
    {
        // This label only sizes the button; addToggleButtonAt reads the same state again.
        String label = toggleLabel();
        // There are 10 px of padding around the text, e.g. a 50 px label gives a 60 px button.
        int width = gui.getStringWidth(label) + 10;

        // The button keeps a 10 px right margin, e.g. screen 400 and width 60 give x = 330.
        return addToggleButtonAt(gui, screenWidth - 10 - width, y, width, onToggle);
    }

    /**
     * Places the toggle button at the given position. A negative width sizes it
     * to the label. Returns the width used.
     */
    public static int addToggleButtonAt(GuiBase gui, int x, int y, int width, Runnable onToggle)
    {
        String label = toggleLabel();

        if (width < 0)
        {
            width = gui.getStringWidth(label) + 10;
        }

        // The label is fixed here, so after a toggle it names the old action until a new button is
        // created.
        ButtonGeneric button = new ButtonGeneric(x, y, width, 20, label);
        button.setHoverStrings("litematica.gui.button.hover.config_gui.expert_toggle");

        gui.addButton(button, new ToggleListener(onToggle));

        return width;
    }

    /**
     * @param onToggle run after the mode has been toggled
     */
    private record ToggleListener(Runnable onToggle) implements IButtonActionListener
    {
        @Override
        public void actionPerformedWithButton(ButtonBase button, int mouseButton)
        {
            // The mode is toggled before the callback, so onToggle sees the new state.
            ExpertUi.toggle();
            this.onToggle.run();
        }
    }
}
