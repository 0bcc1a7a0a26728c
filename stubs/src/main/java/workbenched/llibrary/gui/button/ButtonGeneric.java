// Replacement of the workbenched.llibrary class of this name: a button with a text label.
package workbenched.llibrary.gui.button;

import java.util.List;

public class ButtonGeneric extends ButtonBase
{
    private final String label;

    public ButtonGeneric(int x, int y, int width, int height, String label)
    {
        super(x, y, width, height);
        this.label = label;
    }

    @Override
    public String getDisplayString()
    {
        return this.label;
    }

    public void setHoverStrings(String... keys)
    {
        this.hoverStrings.clear();
        this.hoverStrings.addAll(List.of(keys));
    }
}
