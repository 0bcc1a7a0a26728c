/*
 * Checks the main menu's list of recently loaded schematics by reading the host's "screen" text
 * dump for quoted .litematic names. One test fills the list past its size, loads one entry again
 * and deletes a file, then expects the same order before and after a save-and-load round trip. The
 * other test clicks entries and expects a broken file to report an error in place and a good one
 * to open a preview.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.PlacementTestHost;
import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.data.RecentSchematics;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.util.StringUtils;

import static org.junit.jupiter.api.Assertions.*;

class GuiMainMenuTest
{
    /**
     * Boots the host with a world for each test instance, before any screen is built.
     */
    private final Minecraft mc = PlacementTestHost.bootWithWorld();
    @TempDir
    Path dir;

    @AfterEach
    void tearDown()
    {
        GuiBase.openGui(null);
        RecentSchematics.clear();
        // Saving the emptied list keeps this test's entries out of the stored data that the next
        // load reads.
        DataManager.save();
    }

    /** The recent schematics that a newly opened main menu lists, top to bottom. */
    private static List<String> listed()
    {
        GuiBase.openGui(new GuiMainMenu());
        // Only names made of word characters and ending in .litematic match, and they are
        // collected in the order the dump lists them.
        Matcher m = Pattern.compile("text \"(\\w+\\.litematic)\"").matcher(Main.exec("screen"));
        List<String> names = new ArrayList<>();

        while (m.find())
        {
            names.add(m.group(1));
        }

        return names;
    }

    @Test
    void recentSchematicsAreListedNewestFirstOnceAndKeptAcrossAReload() throws Exception
    {
        RecentSchematics.clear();

        for (int i = 1; i <= 9; i++)
        {
            DataManager.addRecentSchematic(Files.createFile(this.dir.resolve("s" + i + ".litematic")));
        }

        // Loading s3 again moves it to the top; s1 fell off at the ninth; s5 is deleted since.
        DataManager.addRecentSchematic(this.dir.resolve("s3.litematic"));
        Files.delete(this.dir.resolve("s5.litematic"));
        // Eight entries are kept, s3 appears only once at the top, and the deleted s5 is left out,
        // which gives seven names.
        List<String> expected = List.of("s3.litematic", "s9.litematic", "s8.litematic", "s7.litematic",
                "s6.litematic", "s4.litematic", "s2.litematic");
        assertEquals(expected, listed());

        RecentSchematics.clear();
        // The in-memory list is cleared first, so this second check can only pass from what was
        // saved.
        DataManager.load();
        assertEquals(expected, listed());
    }

    @Test
    void recentEntryOpensThePreviewOrShowsTheLoadError() throws Exception
    {
        RecentSchematics.clear();
        assertTrue(PlacementTestHost.schematic("house", 2, 2).writeToFile(this.dir, "house", true));
        DataManager.addRecentSchematic(Files.writeString(this.dir.resolve("broken.litematic"), "not a schematic"));
        // Added last, house is the newest entry and sits above broken.
        DataManager.addRecentSchematic(this.dir.resolve("house.litematic"));
        GuiMainMenu menu = new GuiMainMenu();
        GuiBase.openGui(menu);

        PlacementTestHost.clickButton("broken.litematic");
        Main.exec("wait 500");
        // A file that fails to load leaves the same menu open and shows the translated load_failed
        // message with the file name.
        assertSame(menu, this.mc.gui.screen());
        assertTrue(Main.exec("screen").contains(StringUtils.translate("litematica.error.main_menu.load_failed", "broken.litematic")));

        PlacementTestHost.clickButton("house.litematic");
        Main.exec("wait 500");
        GuiSchematicPreview preview = assertInstanceOf(GuiSchematicPreview.class, this.mc.gui.screen());
        // The preview opened from the list has the menu as its parent.
        assertSame(menu, preview.getParent());
    }
}
