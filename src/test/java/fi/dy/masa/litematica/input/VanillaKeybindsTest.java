/*
 * Checks the key that opens the main menu. Presses made with no world are held until a world
 * exists and then open the menu once, and a press made while another screen is open does nothing,
 * even after that screen closes. Each test starts and ends outside any world, with the key's
 * queued presses drained.
 */
package fi.dy.masa.litematica.input;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.gui.GuiMainMenu;

import java.nio.file.Files;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VanillaKeybindsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        // A single boot serves every test in the class.
        Main.boot("--gameDir", Files.createTempDirectory("game").toString());
    }

    @BeforeEach
    @AfterEach
    void leaveTheWorld()
    {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        // Clearing the screen, player, level and server flag returns the client to having no
        // world.
        DataManager.getInstance().setHasIntegratedServer(false);

        while (VanillaKeybinds.OPEN_MAIN_MENU.consumeClick())
        {
            // Drops presses that an earlier test left queued.
        }
    }

    @Test
    void pressesBeforeAWorldOpenTheMenuOnceThere()
    {
        Minecraft mc = Minecraft.getInstance();
        Main.exec("key M");
        Main.exec("key M");
        // There is no world yet, so no screen opens.
        assertNull(mc.gui.screen());

        Main.exec("world");
        // Entering the world acts on the queued presses.
        assertInstanceOf(GuiMainMenu.class, mc.gui.screen());

        // The second press was drained with the first, so it opens no menu later.
        mc.setScreen(null);
        Main.exec("tick");
        assertNull(mc.gui.screen());
    }

    @Test
    void pressWhileAnotherScreenIsOpenOpensNoMenu()
    {
        Minecraft mc = Minecraft.getInstance();
        Main.exec("world");
        Screen other = new Screen() {};
        mc.setScreen(other);

        // The game's key path, as a press that reaches the key mappings while the screen is open.
        KeyMapping.click(GLFW.GLFW_KEY_M);
        Main.exec("tick");
        // The other screen stays open.
        assertSame(other, mc.gui.screen());

        mc.setScreen(null);
        Main.exec("tick");
        // Once that screen closes, the press made behind it does not open the menu.
        assertNull(mc.gui.screen());
    }
}
