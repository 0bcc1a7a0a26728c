/*
 * Test helpers shared by the GUI and placement tests: booting the game into a world, resetting the
 * options that a guided build changes, making flat stone schematics, and clicking a button by its
 * label. clickButton reads the text dump that the screen command returns and clicks the
 * coordinates it lists, so a screen must already be open.
 */
package fi.dy.masa.litematica;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import workbenched.llibrary.config.options.ConfigBoolean;
import workbenched.llibrary.util.StringUtils;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The host, schematics and button clicks of the placement tests. */
public final class PlacementTestHost
{
    // What the guided build turns on and saves; reset for the other tests.
    public static final List<ConfigBoolean> BUILD_OPTIONS = List.of(Configs.Generic.EASY_PLACE_MODE, Configs.Generic.TOOL_ITEM_ENABLED,
            Configs.Visuals.ENABLE_RENDERING, Configs.Visuals.ENABLE_SCHEMATIC_RENDERING, Configs.Visuals.ENABLE_SCHEMATIC_BLOCKS);

    public static Minecraft bootWithWorld()
    {
        // Each process gets its own game directory, under the temp directory and named with the
        // process id, so test runs in separate processes do not share config files.
        Main.boot("--gameDir", System.getProperty("java.io.tmpdir") + "/litematica-test-" + ProcessHandle.current().pid());

        // A world is opened only when no player exists yet, so repeated calls in one process reuse
        // the first world.
        if (Minecraft.getInstance().player == null)
        {
            Main.exec("world");
        }

        return Minecraft.getInstance();
    }

    public static void resetBuildOptions()
    {
        BUILD_OPTIONS.forEach(ConfigBoolean::resetToDefault);
        // Saved after the reset so that the file on disk also holds the defaults for later loads.
        Configs.saveToFile();
    }

    public static LitematicaSchematic schematic(String name, int sizeX, int sizeZ)
    {
        AreaSelection area = new AreaSelection();
        area.setName(name);
        // A single box one block high, from the origin to (sizeX-1, 0, sizeZ-1) with inclusive
        // corners; the box has the schematic's name so the container can be fetched by that name
        // below.
        area.addSubRegionBox(new Box(BlockPos.ZERO, new BlockPos(sizeX - 1, 0, sizeZ - 1), name), true);
        LitematicaSchematic schematic = LitematicaSchematic.createEmptySchematic(area, "test");

        for (int i = 0; i < sizeX * sizeZ; i++)
        {
            // Fills every cell row by row: with sizeX 3, i = 4 sets (1, 0, 1).
            schematic.getSubRegionContainer(name).set(i % sizeX, 0, i / sizeX, Blocks.STONE.defaultBlockState());
        }

        return schematic;
    }

    /** Clicks the button of the open screen that shows the key's translation. */
    public static void clickButton(String key)
    {
        // Expects lines of the form text, quoted label, x, y in the screen dump; the label is
        // quoted so that regex characters in translations match literally, and the first match is
        // the one clicked.
        Matcher m = Pattern.compile("text \"" + Pattern.quote(StringUtils.translate(key)) + "\" (\\d+) (\\d+)").matcher(Main.exec("screen"));
        // Fails with the key as its message when no such button is on screen.
        assertTrue(m.find(), key);
        Main.exec("click " + m.group(1) + " " + m.group(2));
    }
}
