// Replacement of the workbenched.llibrary class of this name: gives access to the hotkey manager.
package workbenched.llibrary.event;

import workbenched.llibrary.hotkeys.KeybindManager;

public final class InputEventHandler
{
    private static final KeybindManager KEYBIND_MANAGER = new KeybindManager();

    private InputEventHandler()
    {
    }

    public static KeybindManager getKeybindManager()
    {
        return KEYBIND_MANAGER;
    }
}
