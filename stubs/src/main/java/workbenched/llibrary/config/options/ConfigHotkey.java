// Replacement of the workbenched.llibrary class of this name: an option holding the keys of a hotkey ("M,P", "BUTTON_2", "" for none).
package workbenched.llibrary.config.options;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import workbenched.llibrary.hotkeys.IKeybind;

public class ConfigHotkey extends ConfigBase implements IKeybind
{
    // Mouse buttons share the key list: BUTTON_1 is -100, BUTTON_8 is -93.
    private static final int MOUSE_BUTTON_BASE = -101;
    // Key name (GLFW's without the GLFW_KEY_ prefix, or BUTTON_n) to key code, and back.
    private static final BiMap<String, Integer> KEY_CODES = createKeyCodes();

    private List<Integer> keys = List.of();

    public ConfigHotkey(String name, String defaultKeys)
    {
        super(name, defaultKeys);
        this.setValueFromString(defaultKeys);
    }

    public IKeybind getKeybind()
    {
        return this;
    }

    @Override
    public List<Integer> getKeys()
    {
        return this.keys;
    }

    @Override
    public String getKeysDisplayString()
    {
        return this.joinKeys(" + ");
    }

    @Override
    public String getStringValue()
    {
        return this.joinKeys(",");
    }

    @Override
    public void setValueFromString(String value)
    {
        List<Integer> parsed = new ArrayList<>();

        for (String part : value.split(","))
        {
            String name = part.trim().toUpperCase(Locale.ROOT);

            if (name.isEmpty())
            {
                continue;
            }

            Integer code = KEY_CODES.get(name);

            // One unknown name rejects the whole list, so the old keys stay.
            if (code == null)
            {
                return;
            }

            parsed.add(code);
        }

        this.keys = List.copyOf(parsed);
    }

    private String joinKeys(String separator)
    {
        return this.keys.stream().map(code -> KEY_CODES.inverse().get(code)).collect(Collectors.joining(separator));
    }

    private static BiMap<String, Integer> createKeyCodes()
    {
        BiMap<String, Integer> codes = HashBiMap.create(InputConstants.getKeyCodes());

        for (int button = 1; button <= 8; button++)
        {
            codes.put("BUTTON_" + button, MOUSE_BUTTON_BASE + button);
        }

        return codes;
    }
}
