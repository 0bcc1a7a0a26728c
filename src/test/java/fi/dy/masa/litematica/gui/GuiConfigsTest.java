/*
 * Drives the config screen through the test game's command interface. Each test opens a fresh
 * GuiConfigs, clicks buttons by label or row name through PlacementTestHost, and reads back the
 * screen dump, the config values, the chat and the saved JSON. The tests cover the expert toggle
 * that reveals more rows, the hotkey presets, and a number row that refuses letters. tearDown
 * turns expert mode off, closes the screen, resets every option the tests touch and saves, so no
 * state carries over from one test to the next.
 */
package fi.dy.masa.litematica.gui;

import com.google.gson.JsonParser;

import fi.dy.masa.litematica.PlacementTestHost;
import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.config.Hotkeys;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.config.options.ConfigHotkey;
import workbenched.llibrary.event.InputEventHandler;
import workbenched.llibrary.gui.ExpertMode;
import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.util.StringUtils;

import static org.junit.jupiter.api.Assertions.*;

class GuiConfigsTest
{
    /**
     * Translation keys of the expert toggle button, whose label shows one or the other depending
     * on the mode.
     */
    private static final String SHOW = "litematica.gui.button.config_gui.show_expert";
    private static final String HIDE = "litematica.gui.button.config_gui.hide_expert";
    /**
     * Booted for each test instance; bootWithWorld reuses the existing world once a player exists.
     */
    private final Minecraft mc = PlacementTestHost.bootWithWorld();
    /**
     * The file that savedHotkey reads directly, to check what is on disk rather than in memory.
     */
    private final Path configFile = this.mc.gameDirectory.toPath().resolve("config/litematica.json");

    @BeforeEach
    void setUp()
    {
        GuiBase.openGui(new GuiConfigs());
    }

    @AfterEach
    void tearDown()
    {
        // Toggled only when expert mode is on, because toggle flips the state either way.
        if (ExpertMode.isEnabled())
        {
            ExpertMode.toggle();
        }

        GuiBase.openGui(null);
        Configs.Generic.EASY_PLACE_MODE.resetToDefault();
        Configs.InfoOverlays.TOOL_HUD_OFFSET_X.resetToDefault();
        Hotkeys.HOTKEY_LIST.forEach(ConfigHotkey::resetToDefault);
        Configs.saveToFile();
    }

    /** The texts of every row of the open tab, scrolled from the top to the end. */
    private static String allRows()
    {
        StringBuilder rows = new StringBuilder();
        // The first scroll reaches the top; each -1 step then moves down and the dump is taken
        // again, so a row can appear in several dumps, which the contains checks tolerate.
        Main.exec("scroll 100 100 100");

        for (int i = 0; i < 40; i++)
        {
            rows.append(Main.exec("screen"));
            Main.exec("scroll 100 100 -1");
        }

        return rows.toString();
    }

    @Test
    void expertToggleSwitchesRowsAndLabel()
    {
        String beginner = allRows();
        assertTrue(beginner.contains(StringUtils.translate(SHOW)));
        // Row names appear quoted in the dump, so the quotes keep one name from matching inside a
        // longer one.
        assertTrue(beginner.contains("\"easyPlaceMode\""));
        assertTrue(beginner.contains(StringUtils.translate("litematica.config.section.language")));
        // In beginner mode, the expert-only row and the paste section are both absent.
        assertFalse(beginner.contains("\"easyPlaceClickAdjacent\""));
        assertFalse(beginner.contains(StringUtils.translate("litematica.config.section.paste")));

        PlacementTestHost.clickButton(SHOW);
        assertTrue(ExpertMode.isEnabled());
        // A boolean row toggles with a click.
        PlacementTestHost.clickButton("easyPlaceMode");
        assertTrue(Configs.Generic.EASY_PLACE_MODE.getBooleanValue());
        String expert = allRows();
        assertTrue(expert.contains(StringUtils.translate(HIDE)));
        // The label switches from show to hide, so only one of the two texts may be present.
        assertFalse(expert.contains(StringUtils.translate(SHOW)));
        assertTrue(expert.contains("\"easyPlaceClickAdjacent\""));
        assertTrue(expert.contains(StringUtils.translate("litematica.config.section.paste")));
        assertTrue(expert.contains("\"pasteToMcfunction\""));

        PlacementTestHost.clickButton(HIDE);
        assertFalse(ExpertMode.isEnabled());
        // Hiding expert mode removes the expert rows again.
        assertFalse(allRows().contains("\"easyPlaceClickAdjacent\""));
    }

    private String savedHotkey(String name) throws Exception
    {
        // Reads the value from the Hotkeys object of the saved JSON, so the check covers the file
        // and not the in-memory value.
        return JsonParser.parseString(Files.readString(this.configFile)).getAsJsonObject()
                .getAsJsonObject("Hotkeys").get(name).getAsString();
    }

    private void assertPresetApplied(String buttonKey, String messageKey)
    {
        PlacementTestHost.clickButton(buttonKey);
        List<String> chat = this.mc.gui.getChatMessages();
        // The preset's notice must be the most recent chat line.
        assertEquals(StringUtils.translate(messageKey), chat.get(chat.size() - 1));
    }

    @Test
    void presetsSetTheHotkeysSaveAndNotify() throws Exception
    {
        PlacementTestHost.clickButton("litematica.gui.button.config_gui.hotkeys");
        // Both hotkeys are set to K first, so the checks below pass only if the preset overwrites
        // them.
        Hotkeys.OPEN_GUI_SCHEMATIC_PLACEMENTS.setValueFromString("K");
        Hotkeys.TOOL_PLACE_CORNER_1.setValueFromString("K");

        assertPresetApplied("litematica.gui.button.hotkey_preset.beginner", "litematica.message.hotkey_preset.beginner_applied");
        assertEquals("M,P", Hotkeys.OPEN_GUI_SCHEMATIC_PLACEMENTS.getStringValue());
        assertEquals("BUTTON_1", Hotkeys.TOOL_PLACE_CORNER_1.getStringValue());
        // The beginner preset clears this hotkey both in memory and on disk, and the keybind
        // manager then no longer reports C as used.
        assertEquals("", Hotkeys.OPEN_GUI_SETTINGS.getStringValue());
        assertEquals("", this.savedHotkey("openGuiSettings"));
        assertFalse(InputEventHandler.getKeybindManager().isKeyUsed(GLFW.GLFW_KEY_C));

        assertPresetApplied("litematica.gui.button.hotkey_preset.expert", "litematica.message.hotkey_preset.expert_applied");

        // The expert preset must restore every hotkey to its default value.
        for (ConfigHotkey hotkey : Hotkeys.HOTKEY_LIST)
        {
            assertEquals(hotkey.getDefaultStringValue(), hotkey.getStringValue(), hotkey.getName());
        }

        // After the expert preset, the saved file holds M,C and C is bound again.
        assertEquals("M,C", this.savedHotkey("openGuiSettings"));
        assertTrue(InputEventHandler.getKeybindManager().isKeyUsed(GLFW.GLFW_KEY_C));
        // The rebuilt rows show the restored keys.
        assertTrue(Main.exec("screen").contains("\"M,C\""));
    }

    private static void typeIntoRow(String row, String text)
    {
        PlacementTestHost.clickButton(row);
        Main.exec("key BACKSPACE");
        Main.exec("type " + text);
        Main.exec("key ENTER");
    }

    @Test
    void numberRowRefusesLettersAndItsValueOutlivesARestart()
    {
        PlacementTestHost.clickButton(SHOW);
        PlacementTestHost.clickButton("litematica.gui.button.config_gui.overlays");

        typeIntoRow("toolHudOffsetX", "abc");
        // Letters are refused, so the value stays at 1.
        assertEquals("1", Configs.InfoOverlays.TOOL_HUD_OFFSET_X.getStringValue());
        typeIntoRow("toolHudOffsetX", "12");
        assertEquals("12", Configs.InfoOverlays.TOOL_HUD_OFFSET_X.getStringValue());

        Configs.InfoOverlays.TOOL_HUD_OFFSET_X.resetToDefault();
        // The reset changes only memory; loading from file brings back 12, which shows the typed
        // value was already saved when it was entered.
        Configs.loadFromFile();
        assertEquals("12", Configs.InfoOverlays.TOOL_HUD_OFFSET_X.getStringValue());
    }
}
