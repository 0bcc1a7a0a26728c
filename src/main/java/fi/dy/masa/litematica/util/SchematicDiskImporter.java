/*
 * Lets the user pick schematic files in a native AWT file chooser on a daemon worker thread,
 * copies the supported ones into a destination directory under names that do not clash, and hands
 * the copied paths back on the client thread. openImportLoadAndPlace builds on openImportDialog:
 * once the copy finishes, it loads each copied file into the SchematicHolder, converting other
 * formats, and only the last file may get a placement. A volatile flag shared by the caller and
 * the worker stops a second dialog from opening while one is active. Messages raised on the worker
 * are passed to the client thread through Minecraft.execute.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.Litematica;
import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.data.SchematicHolder;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.Message.MessageType;
import workbenched.llibrary.interfaces.IStringConsumer;
import workbenched.llibrary.util.InfoUtils;
import workbenched.llibrary.util.StringUtils;

/**
 * Imports schematic files from disk into a destination directory, with optional
 * immediate {@link fi.dy.masa.litematica.schematic.placement.SchematicPlacement} (see
 * {@link DataManager#getCreatePlacementOnLoad()}).
 */
public final class SchematicDiskImporter
{
    /**
     * Set on the calling thread before the worker starts and cleared by the worker in its finally
     * block; volatile so the client thread sees the reset.
     */
    private static volatile boolean dialogOpen;

    private SchematicDiskImporter()
    {
    }

    public static boolean isDialogOpen()
    {
        return dialogOpen;
    }

    /**
     * Opens a native file chooser on a background thread and copies the selected files into
     * {@code destDir}, then notifies the client thread.
     */
    public static void openImportDialog(@Nullable Path initialDir,
                                        Path destDir,
                                        Consumer<List<Path>> onImported)
    {
        // While a dialog is already active the call returns at once, and onImported is never
        // invoked for this request.
        if (dialogOpen)
        {
            return;
        }

        dialogOpen = true;
        // Falls back to the base schematics directory when initialDir is null or not a directory;
        // that fallback may itself be null, which is checked before setDirectory.
        Path startDir = initialDir != null && Files.isDirectory(initialDir)
                        ? initialDir
                        : DataManager.getSchematicsBaseDirectory();

        // setVisible on a LOAD FileDialog blocks until the user closes it, so the whole
        // pick-and-copy sequence runs here rather than on the client thread.
        Thread worker = new Thread(() -> {
            List<Path> imported = new ArrayList<>();

            try
            {
                FileDialog dialog = new FileDialog((Frame) null,
                                                   StringUtils.translate("litematica.gui.title.load_from_disk"),
                                                   FileDialog.LOAD);
                dialog.setMultipleMode(true);

                if (startDir != null)
                {
                    dialog.setDirectory(startDir.toAbsolutePath().toString());
                }

                // The wildcard pattern is only passed as the initial file name; the type check
                // below still rejects unsupported files whatever the user picks.
                dialog.setFile("*.litematic;*.workbench;*.schem;*.schematic;*.nbt");
                dialog.setVisible(true);

                File[] files = dialog.getFiles();

                if (files != null)
                {
                    // The destination is created only after the user confirmed at least one file,
                    // so a cancelled dialog leaves the disk untouched.
                    Files.createDirectories(destDir);

                    for (File file : files)
                    {
                        // Skips null entries and anything that is not a regular file, such as a
                        // selected directory.
                        if (file == null || !file.isFile())
                        {
                            continue;
                        }

                        Path source = file.toPath();
                        FileType type = FileType.fromFile(source);

                        if (!isSupportedSchematic(type))
                        {
                            // This runs on the worker thread, so the error goes through
                            // scheduleMessage instead of showing the notification directly.
                            scheduleMessage(MessageType.ERROR, "litematica.error.schematic_load.unsupported_type", source.getFileName().toString());
                            continue;
                        }

                        Path target = uniqueTarget(destDir, source.getFileName().toString());
                        // Without REPLACE_EXISTING, the copy throws if the target appeared after
                        // uniqueTarget checked it, and that lands in the catch below.
                        Files.copy(source, target, StandardCopyOption.COPY_ATTRIBUTES);
                        imported.add(target);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception stops the remaining files, but files copied before it stay in
                // imported and are still passed to the callback.
                Litematica.LOGGER.error("Failed to import schematic from disk", e);
                scheduleMessage(MessageType.ERROR, "litematica.error.schematic_load.import_from_disk_failed");
            }
            finally
            {
                // The flag is cleared before the callback is queued, so the callback itself may
                // open a new dialog.
                dialogOpen = false;
            }

            List<Path> result = List.copyOf(imported);
            Minecraft mc = Minecraft.getInstance();

            if (mc != null)
            {
                // The callback also runs with an empty list when the user cancels or nothing was
                // copied; callers must handle that case.
                mc.execute(() -> onImported.accept(result));
            }
        }, "Workbenched-LoadFromDisk");

        // As a daemon thread, an open dialog does not keep the JVM alive on shutdown.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Import, load into {@link SchematicHolder}, and create a placement when configured.
     */
    public static void openImportLoadAndPlace(@Nullable Path initialDir,
                                              Path destDir,
                                              @Nullable GuiBase feedbackGui,
                                              @Nullable Screen parentAfterPlace)
    {
        // Same flow with no afterImport hook.
        openImportLoadAndPlace(initialDir, destDir, feedbackGui, parentAfterPlace, null);
    }

    /**
     * Import from disk, load into {@link SchematicHolder}, optional {@link GuidedBuildSetup} finish on the
     * last file, and run {@code afterImport} on the client thread after files are copied (before loading runs).
     */
    public static void openImportLoadAndPlace(@Nullable Path initialDir,
                                              Path destDir,
                                              @Nullable GuiBase feedbackGui,
                                              @Nullable Screen parentAfterPlace,
                                              @Nullable Runnable afterImport)
    {
        openImportDialog(initialDir, destDir, imported -> {
            // A cancelled or empty import skips afterImport and shows no success message.
            if (imported.isEmpty())
            {
                return;
            }

            if (afterImport != null)
            {
                afterImport.run();
            }

            // The placement screen parent falls back from parentAfterPlace to the feedback GUI's
            // parent, then to null.
            Screen placeParent = parentAfterPlace != null ? parentAfterPlace : (feedbackGui != null ? feedbackGui.getParent() : null);

            for (int i = 0; i < imported.size(); i++)
            {
                // Only the last file may create a placement; with three files, i = 0 and 1 pass
                // false and i = 2 passes true.
                boolean allowPlace = i == imported.size() - 1;
                loadImportedFile(imported.get(i), feedbackGui, placeParent, allowPlace);
            }

            if (feedbackGui != null)
            {
                // The count is the number of copied files, even if some of them fail to load
                // above.
                feedbackGui.addMessage(MessageType.SUCCESS, "litematica.info.schematic_load.imported_from_disk", imported.size());
            }
            else
            {
                InfoUtils.showNotification(MessageType.SUCCESS, "litematica.info.schematic_load.imported_from_disk", imported.size());
            }
        });
    }

    /**
     * Runs on the client thread for one copied file; failures are reported through the GUI or a
     * notification and never thrown.
     */
    private static void loadImportedFile(Path file,
                                         @Nullable GuiBase feedbackGui,
                                         @Nullable Screen placeParent,
                                         boolean allowCreatePlacement)
    {
        // The copy may have been removed or made unreadable between the worker's copy and this
        // client-thread load.
        if (!Files.exists(file) || !Files.isReadable(file))
        {
            scheduleGuiOrGameMessage(feedbackGui, MessageType.ERROR, "litematica.error.schematic_load.cant_read_file", file.getFileName().toString());
            return;
        }

        FileType fileType = FileType.fromFile(file);
        Path dir = file.getParent();
        String name = file.getFileName().toString();
        LitematicaSchematic schematic = null;
        boolean warnType = false;
        // Message sink for the Schematica conversion; without a GUI, each string becomes an error
        // notification.
        IStringConsumer feedback = feedbackGui != null ? feedbackGui :
                msg -> InfoUtils.showNotification(MessageType.ERROR, msg);

        // Litematica and Workbench files load directly, while the other three types go through a
        // WorldUtils conversion and set warnType; any other type leaves schematic null.
        if (fileType == FileType.LITEMATICA_SCHEMATIC || fileType == FileType.WORKBENCH_SCHEMATIC)
        {
            schematic = LitematicaSchematic.createFromFile(dir, name, fileType);
        }
        else if (fileType == FileType.SCHEMATICA_SCHEMATIC)
        {
            schematic = WorldUtils.convertSchematicaSchematicToLitematicaSchematic(dir, name, false, feedback);
            warnType = true;
        }
        else if (fileType == FileType.VANILLA_STRUCTURE)
        {
            schematic = WorldUtils.convertStructureToLitematicaSchematic(dir, name);
            warnType = true;
        }
        else if (fileType == FileType.SPONGE_SCHEMATIC)
        {
            schematic = WorldUtils.convertSpongeSchematicToLitematicaSchematic(dir, name);
            warnType = true;
        }

        if (schematic == null)
        {
            scheduleGuiOrGameMessage(feedbackGui, MessageType.ERROR, "litematica.error.schematic_load.unsupported_type", name);
            return;
        }

        // Converted formats also get a warning notification, even though the load succeeded.
        if (warnType)
        {
            InfoUtils.showNotification(MessageType.WARNING, 15000L, "litematica.message.warn.schematic_load_non_litematica");
        }

        // The recent list and the holder are updated only after a schematic was actually produced.
        DataManager.addRecentSchematic(file);
        SchematicHolder.getInstance().addSchematic(schematic, true);

        // A placement needs both this call's permission and the create-on-load setting; if
        // createPlacementAtPlayer returns null, no finishing step runs.
        if (allowCreatePlacement && DataManager.getCreatePlacementOnLoad())
        {
            SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
            SchematicPlacement placement = manager.createPlacementAtPlayer(schematic, true);

            if (placement != null)
            {
                Screen parent = placeParent != null ? placeParent : feedbackGui;
                GuidedBuildSetup.finishLoadAndPlace(placement, parent);
            }
        }
    }

    /**
     * Returns destDir/fileName if free, otherwise appends _1, _2, ... before the extension until a
     * free name is found; for example, with house.litematic and house_1.litematic present it
     * returns house_2.litematic.
     */
    private static Path uniqueTarget(Path destDir, String fileName) throws Exception
    {
        Path target = destDir.resolve(fileName);

        if (!Files.exists(target))
        {
            return target;
        }

        String name = fileName;
        String ext = "";
        int dot = fileName.lastIndexOf('.');

        // dot > 0 treats a leading dot as part of the name, so ".nbt" becomes ".nbt_1" and a name
        // with no dot such as "plan" becomes "plan_1".
        if (dot > 0)
        {
            name = fileName.substring(0, dot);
            ext = fileName.substring(dot);
        }

        int i = 1;

        while (Files.exists(target))
        {
            target = destDir.resolve(name + "_" + i + ext);
            i++;
        }

        return target;
    }

    /**
     * Accepts the same five types that loadImportedFile can load or convert.
     */
    private static boolean isSupportedSchematic(FileType type)
    {
        return type == FileType.LITEMATICA_SCHEMATIC
            || type == FileType.WORKBENCH_SCHEMATIC
            || type == FileType.SPONGE_SCHEMATIC
            || type == FileType.SCHEMATICA_SCHEMATIC
            || type == FileType.VANILLA_STRUCTURE;
    }

    /**
     * For use from the worker thread: the notification is queued on the client thread, and is
     * dropped if no Minecraft instance exists.
     */
    private static void scheduleMessage(MessageType type, String key, Object... args)
    {
        Minecraft mc = Minecraft.getInstance();

        if (mc != null)
        {
            mc.execute(() -> InfoUtils.showNotification(type, key, args));
        }
    }

    /**
     * Shows the message immediately with no thread hop, so it must be called on the client thread,
     * as loadImportedFile is.
     */
    private static void scheduleGuiOrGameMessage(@Nullable GuiBase gui, MessageType type, String key, Object... args)
    {
        if (gui != null)
        {
            gui.addMessage(type, key, args);
        }
        else
        {
            InfoUtils.showNotification(type, key, args);
        }
    }
}
