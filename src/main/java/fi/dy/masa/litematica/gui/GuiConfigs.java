/*
 * Builds the config screen, whose rows come from the ConfigGuiLayout list for the open tab.
 * initGui lays the tab buttons out left to right from (10, 26). On the hotkeys tab it then adds
 * one button per HotkeyPresets entry, and it adds the expert toggle last. Clicking a tab stores it
 * in tab and rebuilds the screen, and getConfigs then answers from the new tab. Every settings
 * change refreshes the used keys and then saves the configs to file.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.config.ConfigGuiLayout;
import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.config.HotkeyPresets;

import java.util.List;

import workbenched.llibrary.event.InputEventHandler;
import workbenched.llibrary.gui.GuiConfigsBase;
import workbenched.llibrary.gui.button.ButtonGeneric;
import workbenched.llibrary.util.StringUtils;

/**
 * The config screen: one tab per ConfigGuiLayout list, the expert toggle and, on the hotkeys tab,
 * the hotkey presets.
 */
public class GuiConfigs extends GuiConfigsBase
{
    /**
     * The open tab lives in the instance, so it survives the rebuilds that initGui does, but each
     * new screen starts on TWEAKS.
     */
    private Tab tab = Tab.TWEAKS;

    public GuiConfigs()
    {
        super(10, 50);

        this.title = StringUtils.translate("litematica.gui.title.configs");
    }

    @Override
    public void initGui()
    {
        super.initGui();

        int x = 10;
        int y = 26;

        for (Tab t : Tab.values())
        {
            // Each button is its label width plus 10, with a 2 px gap after it, so a 40 px label
            // puts the next tab at 10 + 50 + 2 = 62.
            x += this.addTabButton(x, y, t) + 2;
        }

        if (this.tab == Tab.HOTKEYS)
        {
            // The extra 8 px sets the preset buttons apart from the tabs on the same row.
            x += 8;

            for (HotkeyPresets.Preset preset : HotkeyPresets.Preset.values())
            {
                String label = preset.getButtonLabel();
                int width = this.getStringWidth(label) + 10;
                // Each lambda captures its own preset, so every button applies only the preset it
                // is labelled with.
                this.addButton(new ButtonGeneric(x, y, width, 20, label), (button, mouseButton) -> HotkeyPresets.apply(preset));
                x += width + 2;
            }
        }

        // The rows depend on the mode, so the whole screen is built again after a toggle.
        ExpertUi.addToggleButton(this, this.getScreenWidth(), 4, this::initGui);
    }

    private int addTabButton(int x, int y, Tab t)
    {
        // The open tab is marked by brackets around its label.
        String label = StringUtils.translate(t.labelKey);
        // The brackets are added before the width is measured, so the open tab's button is sized
        // to fit them.
        label = t == this.tab ? "[" + label + "]" : label;
        int width = this.getStringWidth(label) + 10;

        this.addButton(new ButtonGeneric(x, y, width, 20, label), (button, mouseButton) -> {
            this.tab = t;
            // Rebuilding moves the brackets to the chosen tab and makes getConfigs return that
            // tab's list.
            this.initGui();
        });

        return width;
    }

    @Override
    public List<ConfigOptionWrapper> getConfigs()
    {
        // The switch covers every Tab with no default, so a new Tab constant fails to compile
        // until it gets a case here.
        return switch (this.tab)
        {
            case TWEAKS -> ConfigGuiLayout.tweaks();
            case VISUALS -> ConfigGuiLayout.visuals();
            case OVERLAYS -> ConfigGuiLayout.overlays();
            case HOTKEYS -> ConfigGuiLayout.hotkeys();
        };
    }

    @Override
    protected void onSettingsChanged()
    {
        super.onSettingsChanged();

        // An edited hotkey changes which keys are in use.
        InputEventHandler.getKeybindManager().updateUsedKeys();
        // The configs are saved on every change, not when the screen closes.
        Configs.saveToFile();
    }

    private enum Tab
    {
        TWEAKS("litematica.gui.button.config_gui.tweaks"),
        VISUALS("litematica.gui.button.config_gui.visuals"),
        OVERLAYS("litematica.gui.button.config_gui.overlays"),
        HOTKEYS("litematica.gui.button.config_gui.hotkeys");

        private final String labelKey;

        Tab(String labelKey)
        {
            this.labelKey = labelKey;
        }
    }
}
