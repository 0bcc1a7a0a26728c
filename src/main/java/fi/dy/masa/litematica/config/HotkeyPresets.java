/*
 * Switches every hotkey in the hotkey list to one of two presets in a single call. Each Preset
 * holds a label key for its button and a key for its confirmation message. apply walks the whole
 * list, sets each binding from the chosen preset, then has the keybind manager recompute the used
 * keys. Only after that does it save the configs and show a success notification.
 */
package fi.dy.masa.litematica.config;

import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import workbenched.llibrary.config.options.ConfigHotkey;
import workbenched.llibrary.event.InputEventHandler;
import workbenched.llibrary.gui.Message;
import workbenched.llibrary.util.InfoUtils;
import workbenched.llibrary.util.StringUtils;

/**
 * One-click hotkey presets. The Beginner preset binds only a small set of
 * hotkeys and clears the rest; the Expert preset puts every hotkey back on
 * its default.
 */
public final class HotkeyPresets
{
    /**
     * Each constant stores only translation keys, and the getters translate them on every call,
     * not when the constant is built.
     */
    public enum Preset
    {
        BEGINNER("litematica.gui.button.hotkey_preset.beginner", "litematica.message.hotkey_preset.beginner_applied"),
        EXPERT("litematica.gui.button.hotkey_preset.expert", "litematica.message.hotkey_preset.expert_applied");

        private final String buttonKey;
        private final String appliedKey;

        Preset(String buttonKey, String appliedKey)
        {
            this.buttonKey = buttonKey;
            this.appliedKey = appliedKey;
        }

        public String getButtonLabel()
        {
            return StringUtils.translate(this.buttonKey);
        }

        public String getAppliedMessage()
        {
            return StringUtils.translate(this.appliedKey);
        }
    }

    // The bindings the Beginner preset assigns explicitly.
    private static final Map<ConfigHotkey, String> BEGINNER_CORE = new LinkedHashMap<>();

    // Hotkeys the Beginner preset keeps on their defaults instead of clearing.
    private static final Set<ConfigHotkey> BEGINNER_ESSENTIALS = ImmutableSet.of(
            Hotkeys.TOOL_PLACE_CORNER_1,
            Hotkeys.TOOL_PLACE_CORNER_2,
            Hotkeys.TOOL_SELECT_ELEMENTS,
            Hotkeys.TOOL_SELECT_MODIFIER_BLOCK_1,
            Hotkeys.TOOL_SELECT_MODIFIER_BLOCK_2,
            Hotkeys.OPERATION_MODE_CHANGE_MODIFIER,
            Hotkeys.SELECTION_NUDGE_MODIFIER,
            Hotkeys.PICK_BLOCK_FIRST,
            Hotkeys.RENDER_INFO_OVERLAY,
            Hotkeys.RENDER_OVERLAY_THROUGH_BLOCKS);

    /**
     * Filled once when the class loads. The insertion order is kept but does not matter to apply,
     * which looks each hotkey up by key. Strings such as "M,P" go unchanged into
     * setValueFromString.
     */
    static
    {
        BEGINNER_CORE.put(Hotkeys.OPEN_GUI_SCHEMATIC_PLACEMENTS, "M,P");
        BEGINNER_CORE.put(Hotkeys.EASY_PLACE_ACTIVATION, "BUTTON_2");
        BEGINNER_CORE.put(Hotkeys.TOGGLE_ALL_RENDERING, "M,R");
        BEGINNER_CORE.put(Hotkeys.LAYER_NEXT, "PAGE_UP");
        BEGINNER_CORE.put(Hotkeys.LAYER_PREVIOUS, "PAGE_DOWN");
        BEGINNER_CORE.put(Hotkeys.OPEN_GUI_MATERIAL_LIST, "M,L");
        BEGINNER_CORE.put(Hotkeys.OPEN_GUI_SCHEMATIC_VERIFIER, "M,V");
        BEGINNER_CORE.put(Hotkeys.TOOL_ENABLED_TOGGLE, "M,T");
    }

    private HotkeyPresets()
    {
    }

    /**
     * Applies the preset to all hotkeys, refreshes the used keys, saves the
     * configs and shows a notification.
     */
    public static void apply(Preset preset)
    {
        // Any preset other than EXPERT takes the Beginner branch, so an added enum constant would
        // get the Beginner bindings unless it is handled here.
        if (preset == Preset.EXPERT)
        {
            for (ConfigHotkey hotkey : Hotkeys.HOTKEY_LIST)
            {
                hotkey.resetToDefault();
            }
        }
        else
        {
            for (ConfigHotkey hotkey : Hotkeys.HOTKEY_LIST)
            {
                // The core map is checked before the essentials set, so a hotkey listed in both
                // would get the core binding. None of the listed entries appear in both. A core
                // entry missing from HOTKEY_LIST is never applied.
                if (BEGINNER_CORE.containsKey(hotkey))
                {
                    hotkey.setValueFromString(BEGINNER_CORE.get(hotkey));
                }
                else if (BEGINNER_ESSENTIALS.contains(hotkey))
                {
                    hotkey.resetToDefault();
                }
                else
                {
                    // Setting an empty string clears the binding of every hotkey that is neither
                    // core nor essential.
                    hotkey.setValueFromString("");
                }
            }
        }

        // This runs once, after every value has changed, so the manager works from the final
        // bindings and not from a partly applied preset.
        InputEventHandler.getKeybindManager().updateUsedKeys();
        Configs.saveToFile();

        // The notification is shown only after saving, and its text comes from the preset's
        // applied key.
        InfoUtils.showNotification(Message.MessageType.SUCCESS, preset.getAppliedMessage());
    }
}
