/*
 * Maps a file name to a schematic format by its lowercased extension, and a format back to its
 * extension text. fromFile returns the first format in declaration order whose extension ends the
 * name.
 */
package fi.dy.masa.litematica.util;

import java.nio.file.Path;
import java.util.Locale;

public enum FileType
{
    LITEMATICA_SCHEMATIC(".litematic"),
    WORKBENCH_SCHEMATIC(".workbench"),
    SCHEMATICA_SCHEMATIC(".schematic"),
    VANILLA_STRUCTURE(".nbt"),
    SPONGE_SCHEMATIC(".schem"),
    UNKNOWN("");

    private final String extension;

    FileType(String extension)
    {
        this.extension = extension;
    }

    public static FileType fromFile(Path file)
    {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);

        for (FileType type : values())
        {
            // UNKNOWN is skipped because every name ends with its empty extension; since the name
            // is lowercased, Build.SCHEM gives SPONGE_SCHEMATIC, and a name that matches none
            // gives UNKNOWN.
            if (type != UNKNOWN && name.endsWith(type.extension))
            {
                return type;
            }
        }

        return UNKNOWN;
    }

    /**
     * The extension with its dot, or an empty string for UNKNOWN.
     */
    public static String getFileExt(FileType type)
    {
        return type.extension;
    }
}
