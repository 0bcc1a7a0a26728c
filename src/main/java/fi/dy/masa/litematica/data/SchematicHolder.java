/*
 * Keeps one shared list of the schematics loaded during this run. addSchematic refuses the same
 * instance twice and, unless duplicates are allowed, a second schematic from the same file, and
 * getAllSchematics hands out a copy of the list.
 */
package fi.dy.masa.litematica.data;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The schematics loaded in this session.
 */
public class SchematicHolder
{
    private static final SchematicHolder INSTANCE = new SchematicHolder();

    private final List<LitematicaSchematic> schematics = new ArrayList<>();

    public static SchematicHolder getInstance()
    {
        return INSTANCE;
    }

    /**
     * Without allowDuplicates a schematic is not added when a held one came from the same file; with
     * it a file may be loaded again beside the earlier copy. The same instance is never held twice.
     */
    public void addSchematic(LitematicaSchematic schematic, boolean allowDuplicates)
    {
        Path file = schematic.getFile();

        for (LitematicaSchematic held : this.schematics)
        {
            // A schematic with no file never matches on its file, so only the same-instance test
            // can keep it out.
            if (held == schematic || (!allowDuplicates && file != null && Objects.equals(held.getFile(), file)))
            {
                return;
            }
        }

        this.schematics.add(schematic);
    }

    public List<LitematicaSchematic> getAllSchematics()
    {
        // The copy is unmodifiable and does not follow later additions, so callers cannot change
        // the held list.
        return List.copyOf(this.schematics);
    }
}
