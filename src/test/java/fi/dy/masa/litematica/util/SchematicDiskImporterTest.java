/*
 * Imports files through the real file dialog and checks what reaches the schematics folder, the
 * recent list, the selected placement and chat. A native Litematica file whose name is already
 * used and a gzipped legacy .schematic must both be copied, loaded and placed, the legacy one with
 * an extra non-Litematica warning. A text file must be refused with an unsupported-type error and
 * never copied. importFile starts each import, waits for the AWT FileDialog, types the full path
 * with a Robot and gathers chat output until SchematicDiskImporter reports the dialog closed.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.data.*;
import fi.dy.masa.litematica.schematic.placement.*;

import java.awt.FileDialog;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.*;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static fi.dy.masa.litematica.PlacementTestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import static workbenched.llibrary.util.StringUtils.translate;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

// Drives the real file dialog, so it needs a display (xvfb-run).
class SchematicDiskImporterTest
{
    private final SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
    /**
     * Destination folder under the booted game directory, into which the import copies files.
     */
    private final Path dest = bootWithWorld().gameDirectory.toPath().resolve("schematics");

    @Test
    void importsANativeAndAConvertedFileAndSkipsAnUnsupportedOne() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Path source = Files.createTempDirectory("import");
        assertTrue(schematic("hut", 2, 1).writeToFile(source, "hut", true));
        // A 1×1×1 legacy compound holding a single block, gzipped, for the case that needs
        // conversion.
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().putShort("Width", (short) 1).putShort("Height", (short) 1)
                .putShort("Length", (short) 1).putByteArray("Blocks", new byte[] { 1 }).build(), source.resolve("well.schematic"), BinaryTagIO.Compression.GZIP);
        Files.writeString(source.resolve("notes.txt"), "text");
        // Taken, so the copy is renamed.
        Files.createDirectories(this.dest);
        // An empty file is enough to occupy the name: hut.litematic must then arrive as
        // hut_1.litematic, while well.schematic keeps its name.
        Files.writeString(this.dest.resolve("hut.litematic"), "");

        try
        {
            // Each pair is the source file name and the name its copy must get in the destination.
            for (String[] file : new String[][] { { "hut.litematic", "hut_1.litematic" }, { "well.schematic", "well.schematic" } })
            {
                // The copy is loaded, made recent, placed and handed to the guided build.
                String chat = this.importFile(source.resolve(file[0]));
                Path copy = this.dest.resolve(file[1]);
                // The recent entry is stored absolute and normalized, while the placement's file
                // must equal the destination path exactly as resolved.
                assertEquals(copy.toAbsolutePath().normalize(), RecentSchematics.getExisting().get(0));
                assertEquals(copy, this.manager.getSelectedSchematicPlacement().getSchematic().getFile());
                // The import message must count one file.
                assertTrue(chat.contains(translate("litematica.info.schematic_load.imported_from_disk", 1)), chat);
                // The non-Litematica warning must appear for well.schematic and for no other file.
                assertEquals(file[0].startsWith("well"), chat.contains(translate("litematica.message.warn.schematic_load_non_litematica")));
            }

            String chat = this.importFile(source.resolve("notes.txt"));
            assertTrue(chat.contains(translate("litematica.error.schematic_load.unsupported_type", "notes.txt")), chat);
            // The refused file must not be copied into the destination.
            assertFalse(Files.exists(this.dest.resolve("notes.txt")));
        }
        finally
        {
            // The list is copied before removing, so the collection being iterated is not changed.
            List.copyOf(this.manager.getAllSchematicPlacements()).forEach(p -> this.manager.removeSchematicPlacement(p, false));
            resetBuildOptions();
        }
    }

    // Types the path into the dialog and presses ENTER; gives the chat that followed.
    private String importFile(Path file) throws Exception
    {
        // The call must return while the dialog is still pending, because the loop below waits for
        // the dialog to appear.
        SchematicDiskImporter.openImportLoadAndPlace(file.getParent(), this.dest, null, null);
        // One 20-second deadline bounds both the wait for the dialog to show and the wait for it
        // to close.
        long end = System.currentTimeMillis() + 20000;

        // Polls every 50 ms until some showing window is a FileDialog.
        for (; Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof FileDialog && w.isShowing()); Thread.sleep(50))
        {
            assertTrue(System.currentTimeMillis() < end, "no file dialog");
        }

        Robot robot = new Robot();
        Thread.sleep(500);
        // 10 ms pass after every generated key event.
        robot.setAutoDelay(10);

        // The trailing newline is typed as the ENTER key.
        for (char c : (file + "\n").toCharArray())
        {
            // The dialog takes the whole path before ENTER accepts it.
            if (c == '\n')
            {
                // Waits until the Robot's events have been processed, then 300 ms more, before
                // ENTER is sent.
                robot.waitForIdle();
                Thread.sleep(300);
            }

            robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
            robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
        }

        StringBuilder chat = new StringBuilder();

        // Each result of the wait command is appended as chat until the importer reports the
        // dialog closed.
        while (SchematicDiskImporter.isDialogOpen())
        {
            assertTrue(System.currentTimeMillis() < end, "dialog left open");
            chat.append(Main.exec("wait 50"));
        }

        // A last 300 ms wait collects the messages that arrive after the dialog has closed.
        return chat.append(Main.exec("wait 300")).toString();
    }
}
