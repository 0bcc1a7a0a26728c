// Replacement of the workbenched.llibrary interface of this name: the keys of a hotkey.
package workbenched.llibrary.hotkeys;

import java.util.List;

public interface IKeybind
{
    // GLFW key codes; mouse buttons are -100 + the GLFW button number (BUTTON_1 is -100).
    List<Integer> getKeys();

    // "M + P", "" for none.
    String getKeysDisplayString();

    // "M,P", "" for none.
    String getStringValue();
}
