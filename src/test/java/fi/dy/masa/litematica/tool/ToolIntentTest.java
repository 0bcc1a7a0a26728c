/*
 * Checks tool intents: which ones cycling reaches for a given player, and that the chosen intent
 * is stored in data.json and restored on load along with its tool mode.
 */
package fi.dy.masa.litematica.tool;

import fi.dy.masa.litematica.data.DataManager;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

import static fi.dy.masa.litematica.tool.ToolIntent.*;
import static fi.dy.masa.litematica.PlacementTestHost.*;
import static org.junit.jupiter.api.Assertions.*;

class ToolIntentTest
{
    @Test
    void editAndOpsNeedACreativePlayerAndCycleSkipsThem()
    {
        for (Player p : Arrays.asList(new Player(BlockPos.ZERO, false), null))
        {
            // For a non-creative or null player, cycling in either direction alternates between
            // BUILD and CAPTURE and skips EDIT and OPS.
            assertEquals(List.of(CAPTURE, BUILD, CAPTURE), List.of(BUILD.cycle(p, true), CAPTURE.cycle(p, true), BUILD.cycle(p, false)));
        }

        Player c = new Player(BlockPos.ZERO, true);
        // A creative player reaches all four intents, consistent with the order BUILD, CAPTURE,
        // EDIT, OPS wrapping around.
        assertEquals(List.of(EDIT, BUILD, OPS), List.of(CAPTURE.cycle(c, true), OPS.cycle(c, true), BUILD.cycle(c, false)));
    }

    @Test
    void theIntentIsKeptAcrossASaveAndLoad() throws Exception
    {
        var file = bootWithWorld().gameDirectory.toPath().resolve("config/litematica/data.json");
        DataManager.setToolIntent(CAPTURE);
        // Read right after the intent is set, the file holds CAPTURE.
        String saved = Files.readString(file);
        DataManager.setToolIntent(OPS);
        // Restoring the saved text after switching to OPS means only the load can bring back
        // CAPTURE.
        Files.writeString(file, saved);
        DataManager.load();
        assertEquals(CAPTURE, DataManager.getToolIntent());
        // After CAPTURE is loaded, the tool mode is area selection.
        assertEquals(ToolMode.AREA_SELECTION, DataManager.getToolMode());
        // Leaves the stored intent at BUILD for later tests.
        DataManager.setToolIntent(BUILD);
    }
}
