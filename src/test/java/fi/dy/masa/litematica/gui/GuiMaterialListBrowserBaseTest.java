/*
 * Drives a material-list browser over a temp directory, reading the listed names from the host's
 * screen dump and clicking rows at computed coordinates. Directories come first with a trailing
 * slash, followed by only the .txt and .csv files in any letter case; other files are hidden.
 * Browsers that share a context string also share the current directory, while each screen's own
 * listener receives its selections.
 */
package fi.dy.masa.litematica.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.interfaces.ISelectionListener;
import workbenched.llibrary.gui.widgets.WidgetFileBrowserBase.DirectoryEntry;

class GuiMaterialListBrowserBaseTest
{
    // The list starts at (10, 30); entry i is 14 px high and its name is drawn at x 14.
    private static final Pattern ENTRY = Pattern.compile("^text \"(.*)\" 14 \\d+ ", Pattern.MULTILINE);

    @TempDir
    Path dir;

    /**
     * Minimal subclass rooted at a given directory that records every selected entry in its own
     * list.
     */
    private static class Browser extends GuiMaterialListBrowserBase
    {
        private final Path root;
        private final List<DirectoryEntry> selected = new ArrayList<>();

        Browser(Path root)
        {
            super(10, 30);
            this.root = root;
        }

        @Override
        public String getBrowserContext()
        {
            // The root is part of the context, so only browsers built on the same root share the
            // remembered directory.
            return "test:" + this.root;
        }

        @Override
        public Path getDefaultDirectory()
        {
            return this.root;
        }

        @Override
        protected ISelectionListener<DirectoryEntry> getSelectionListener()
        {
            return this.selected::add;
        }
    }

    @AfterEach
    void close()
    {
        GuiBase.openGui(null);
    }

    private static List<String> entries()
    {
        List<String> names = new ArrayList<>();
        Matcher m = ENTRY.matcher(Main.exec("screen"));

        while (m.find())
        {
            names.add(m.group(1));
        }

        return names;
    }

    private static void clickEntry(int index)
    {
        // Clicks inside the given row: x 20 lies within the list, and y is the row top plus 5, so
        // row 3 gives 30 + 42 + 5 = 77.
        Main.exec("click 20 " + (30 + index * 14 + 5));
    }

    @Test
    void browsesMaterialListsBelowTheDefaultDirectory() throws Exception
    {
        // Boots the host on a game directory inside this test's temp dir.
        Main.boot("--gameDir", this.dir.resolve("game").toString());
        Path root = Files.createDirectories(this.dir.resolve("lists"));
        Files.createDirectories(root.resolve("b_dir"));
        Files.createDirectories(root.resolve("A_dir"));
        // notes.md and house.litematic are not listed but a.CSV is, so the extension check ignores
        // case; inner.txt only appears inside A_dir.
        for (String name : List.of("b.txt", "a.CSV", "notes.md", "house.litematic", "A_dir/inner.txt"))
        {
            Files.writeString(root.resolve(name), "x");
        }

        Browser gui = new Browser(root);
        GuiBase.openGui(gui);
        List<String> top = List.of("A_dir/", "b_dir/", "a.CSV", "b.txt");
        assertEquals(top, entries());

        // Going up at the start directory stays there.
        Main.exec("key BACKSPACE");
        assertEquals(top, entries());

        clickEntry(0);
        // Entry 0 is A_dir/, and inside it a "../" entry leads back up.
        assertEquals(List.of("../", "inner.txt"), entries());

        // A new screen of the same context starts where the last one was.
        Browser again = new Browser(root);
        GuiBase.openGui(again);
        assertEquals(List.of("../", "inner.txt"), entries());

        // Row 0 is now "../", which returns to the start directory.
        clickEntry(0);
        assertEquals(top, entries());

        clickEntry(3);
        // Row 3 is b.txt. Clicking a file selects it through the new screen's listener with its
        // absolute full path, and the earlier screen's list stays empty.
        assertEquals(1, again.selected.size());
        assertEquals(root.resolve("b.txt").toAbsolutePath(), again.selected.get(0).getFullPath());
        assertEquals(List.of(), gui.selected);
    }
}
