/*
 * Adapts Litematica schematics to the SchematicService interface through one shared instance that
 * register() installs in Services. Loading checks that the file exists, reads its bytes through
 * AsyncIO and, in the callback, builds the schematic from the parent directory, the
 * extension-stripped name and the detected file type. Saving runs writeToFile as an AsyncIO task.
 * Failures go to the optional error callback instead of being thrown to the caller.
 */
package fi.dy.masa.litematica.service;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.util.FileType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import workbenched.llibrary.async.AsyncIO;
import workbenched.llibrary.service.SchematicService;
import workbenched.llibrary.service.Services;

/**
 * Litematica-side implementation of {@link SchematicService}: parses files with
 * {@link LitematicaSchematic} and writes via {@code writeToFile}.
 */
public final class WorkbenchedSchematicService implements SchematicService {

    public static final WorkbenchedSchematicService INSTANCE = new WorkbenchedSchematicService();

    private WorkbenchedSchematicService() { }

    /** Register this implementation with the {@link Services} holder. */
    public static void register()
    {
        Services.register(SchematicService.class, INSTANCE);
    }

    @Override
    public void loadAsync(Path file, Consumer<Object> onLoaded, @Nullable Consumer<Throwable> onError)
    {
        // A null or missing file is reported before any read starts; with no onError the call just
        // returns.
        if (file == null || !Files.exists(file)) {
            if (onError != null) {
                onError.accept(new IllegalArgumentException("Schematic file missing: " + file));
            }
            return;
        }

        FileType type = FileType.fromFile(file);
        Path dir = file.getParent();
        String fileName = stripExtension(file.getFileName().toString(), type);

        AsyncIO.readAllBytes(file,
                bytes -> {
                    LitematicaSchematic schematic = LitematicaSchematic.createFromFile(dir, fileName, type);
                    // A null parse result counts as failure and is reported as
                    // IllegalStateException, so onLoaded only ever sees a parsed schematic.
                    if (schematic == null) {
                        if (onError != null) {
                            onError.accept(new IllegalStateException("Failed to parse schematic: " + file));
                        }
                        return;
                    }

                    onLoaded.accept(schematic);
                },
                onError);
    }

    @Override
    public void saveAsync(Object schematic, Path file, boolean override,
                          @Nullable Runnable onSaved, @Nullable Consumer<Throwable> onError)
    {
        // Only LitematicaSchematic instances can be written; any other object goes to onError.
        if (!(schematic instanceof LitematicaSchematic lit)) {
            if (onError != null) {
                onError.accept(new IllegalArgumentException("Expected LitematicaSchematic"));
            }
            return;
        }

        Path dir = file.getParent();
        String name = stripExtension(file.getFileName().toString(), FileType.fromFile(file));

        AsyncIO.submit("save-schematic:" + file.getFileName(),
                () -> {
                    // A false result from writeToFile becomes an exception thrown from the task.
                    if (!lit.writeToFile(dir, name, override)) {
                        throw new IllegalStateException("writeToFile failed: " + file);
                    }
                    return Boolean.TRUE;
                },
                ignored -> {
                    // The task's Boolean result carries nothing further, so success only triggers
                    // the optional callback.
                    if (onSaved != null) {
                        onSaved.run();
                    }
                },
                onError);
    }

    private static String stripExtension(String name, FileType type)
    {
        String ext = FileType.getFileExt(type);

        // If the type's extension were ".litematic", "House.LITEMATIC" would match
        // case-insensitively and become "House".
        if (ext != null && !ext.isEmpty() && name.toLowerCase().endsWith(ext.toLowerCase())) {
            return name.substring(0, name.length() - ext.length());
        }

        // Otherwise only the last dot is cut, so "a.b.nbt" gives "a.b", while a leading dot as in
        // ".hidden" keeps the name whole.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
