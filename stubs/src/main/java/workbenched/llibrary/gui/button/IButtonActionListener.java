// Replacement of the workbenched.llibrary interface of this name: what a click on a button does.
package workbenched.llibrary.gui.button;

public interface IButtonActionListener
{
    void actionPerformedWithButton(ButtonBase button, int mouseButton);
}
