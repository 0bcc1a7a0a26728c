package fi.dy.masa.litematica.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The most recently loaded schematic files, newest first, capped at
 * {@value #MAX_ENTRIES}. Holds the absolute, normalised path of each entry.
 */
public final class RecentSchematics
{
    public static final int MAX_ENTRIES = 8;

    private static final List<String> ENTRIES = new ArrayList<>();

    private RecentSchematics()
    {
    }

    public static void clear()
    {
        ENTRIES.clear();
    }

    /**
     * Records a file as the most recently loaded. Returns true when the list
     * changed. Loading the entry already at the top is not a change.
     */
    public static boolean add(Path file)
    {
        if (file == null)
        {
            return false;
        }

        // Normalising makes different spellings of one file compare equal for de-duplication, e.g.
        // "dir/./a.litematic" and "dir/a.litematic".
        String abs = file.toAbsolutePath().normalize().toString();

        // Returning false here lets a caller skip saving when nothing moved.
        if (ENTRIES.isEmpty() == false && ENTRIES.get(0).equals(abs))
        {
            return false;
        }

        // Any older copy is dropped first, so each path appears once. The list briefly holds
        // MAX_ENTRIES + 1, e.g. 9, before trimming.
        ENTRIES.remove(abs);
        ENTRIES.add(0, abs);

        // The oldest entries at the tail are removed.
        while (ENTRIES.size() > MAX_ENTRIES)
        {
            ENTRIES.remove(ENTRIES.size() - 1);
        }

        return true;
    }

    /**
     * The recorded files that still exist, newest first. Entries whose file has
     * since disappeared are skipped rather than pruned.
     */
    public static List<Path> getExisting()
    {
        List<Path> out = new ArrayList<>(ENTRIES.size());

        for (String entry : ENTRIES)
        {
            Path path = Path.of(entry);

            // Directories and missing paths are both skipped.
            if (Files.isRegularFile(path))
            {
                out.add(path);
            }
        }

        return Collections.unmodifiableList(out);
    }

    public static void fromJson(@Nullable JsonObject root)
    {
        // Cleared first, so an absent or non-array key leaves the list empty.
        ENTRIES.clear();

        if (root == null || root.has("recent_schematics") == false ||
            root.get("recent_schematics").isJsonArray() == false)
        {
            return;
        }

        JsonArray arr = root.getAsJsonArray("recent_schematics");

        for (JsonElement el : arr)
        {
            if (el.isJsonPrimitive())
            {
                String path = el.getAsString();

                // Stored strings are taken as they are, without normalising. Empty strings,
                // duplicates and non-primitive elements are ignored.
                if (path.isEmpty() == false && ENTRIES.contains(path) == false)
                {
                    ENTRIES.add(path);
                }
            }

            // The limit counts accepted entries only, and anything after the eighth is dropped.
            if (ENTRIES.size() >= MAX_ENTRIES)
            {
                break;
            }
        }
    }

    public static void toJson(JsonObject root)
    {
        JsonArray arr = new JsonArray();

        for (String entry : ENTRIES)
        {
            arr.add(new JsonPrimitive(entry));
        }

        root.add("recent_schematics", arr);
    }
}
