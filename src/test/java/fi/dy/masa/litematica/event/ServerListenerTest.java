/*
 * Checks that entering a world in the test game sets the data manager's integrated-server flag.
 * The flag is cleared just before joining so the assertion sees only this join, and after each
 * test the player, level and flag are reset so later tests start outside a world.
 */
package fi.dy.masa.litematica.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fi.dy.masa.litematica.data.DataManager;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServerListenerTest
{
    @AfterEach
    void leaveTheWorld()
    {
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().level = null;
        DataManager.getInstance().setHasIntegratedServer(false);
    }

    @Test
    void joiningAWorldMarksTheIntegratedServer() throws Exception
    {
        Main.boot("--gameDir", Files.createTempDirectory("game").toString());
        DataManager.getInstance().setHasIntegratedServer(false);

        Main.exec("world");
        assertTrue(DataManager.getInstance().hasIntegratedServer());
    }
}
