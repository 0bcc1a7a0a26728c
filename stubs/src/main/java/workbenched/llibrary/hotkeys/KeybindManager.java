// Replacement of the workbenched.llibrary class of this name: the registered hotkeys and the keys that they use.
package workbenched.llibrary.hotkeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import workbenched.llibrary.config.options.ConfigHotkey;

public class KeybindManager
{
    private final List<ConfigHotkey> hotkeys = new ArrayList<>();
    private final Set<Integer> usedKeys = new HashSet<>();

    public void registerHotkeys(List<? extends ConfigHotkey> hotkeys)
    {
        this.hotkeys.addAll(hotkeys);
        this.updateUsedKeys();
    }

    // Called after bindings change, since the used keys are only read from this set.
    public void updateUsedKeys()
    {
        this.usedKeys.clear();

        for (ConfigHotkey hotkey : this.hotkeys)
        {
            this.usedKeys.addAll(hotkey.getKeybind().getKeys());
        }
    }

    public boolean isKeyUsed(int keyCode)
    {
        return this.usedKeys.contains(keyCode);
    }
}
