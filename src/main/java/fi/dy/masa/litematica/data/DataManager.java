/*
 * Keeps the mod's non-config state in statics: tool intent and mode, the create-on-load flag, the
 * render layer range and the placement manager, plus a per-instance integrated-server flag. load
 * reads config/litematica/data.json under the game directory and falls back to defaults for
 * anything absent; save rewrites the whole file whenever setToolIntent or addRecentSchematic
 * changes something. The recent list lives in RecentSchematics, which is only handed the JSON root
 * to read from or write into.
 */
package fi.dy.masa.litematica.data;

import com.google.common.base.Enums;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.dy.masa.litematica.Litematica;
import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;
import fi.dy.masa.litematica.tool.ToolIntent;
import fi.dy.masa.litematica.tool.ToolMode;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

import workbenched.llibrary.util.position.LayerRange;

/**
 * The mod's state outside the configs: recent schematics, tool intent and mode, and the
 * placements. The first four are kept in config/litematica/data.json.
 */
public class DataManager
{
    /**
     * The only instance; it holds nothing but hasIntegratedServer, while all other state is
     * static.
     */
    private static final DataManager INSTANCE = new DataManager();
    private static final LayerRange RENDER_LAYER_RANGE = new LayerRange();
    private static final SchematicPlacementManager SCHEMATIC_PLACEMENT_MANAGER = new SchematicPlacementManager();

    private static ToolIntent toolIntent = ToolIntent.BUILD;
    private static ToolMode toolMode = ToolIntent.BUILD.getDefaultToolMode();
    private static boolean createPlacementOnLoad = true;

    /**
     * Neither written by save nor read by load, so it starts false each session until
     * setHasIntegratedServer is called.
     */
    private boolean hasIntegratedServer;

    public static DataManager getInstance()
    {
        return INSTANCE;
    }

    public void setHasIntegratedServer(boolean hasIntegratedServer)
    {
        this.hasIntegratedServer = hasIntegratedServer;
    }

    public boolean hasIntegratedServer()
    {
        return this.hasIntegratedServer;
    }

    public static ToolIntent getToolIntent()
    {
        return toolIntent;
    }

    /** Entering an intent switches to its tool mode. */
    public static void setToolIntent(ToolIntent intent)
    {
        toolIntent = intent;
        toolMode = intent.getDefaultToolMode();
        // Every change rewrites the whole data.json, recent list included.
        save();
    }

    public static ToolMode getToolMode()
    {
        return toolMode;
    }

    public static LayerRange getRenderLayerRange()
    {
        return RENDER_LAYER_RANGE;
    }

    public static SchematicPlacementManager getSchematicPlacementManager()
    {
        return SCHEMATIC_PLACEMENT_MANAGER;
    }

    public static boolean getCreatePlacementOnLoad()
    {
        return createPlacementOnLoad;
    }

    public static Path getSchematicsBaseDirectory()
    {
        // The flag is checked on every call, so switching the option changes the directory at
        // once; with the flag off the result is <game directory>/schematics.
        if (Configs.Generic.CUSTOM_SCHEMATIC_BASE_DIRECTORY_ENABLED.getBooleanValue())
        {
            return Path.of(Configs.Generic.CUSTOM_SCHEMATIC_BASE_DIRECTORY.getStringValue());
        }

        return Minecraft.getInstance().gameDirectory.toPath().resolve("schematics");
    }

    /** Saves only when the list changed; loading the newest entry again changes nothing. */
    public static void addRecentSchematic(Path file)
    {
        if (RecentSchematics.add(file))
        {
            save();
        }
    }

    private static Path getDataFile()
    {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("litematica").resolve("data.json");
    }

    /** Missing, unreadable or unknown values keep their defaults. */
    public static void load()
    {
        Path file = getDataFile();
        JsonObject root = null;

        if (Files.isRegularFile(file))
        {
            try
            {
                JsonElement element = JsonParser.parseString(Files.readString(file));
                root = element.isJsonObject() ? element.getAsJsonObject() : null;
            }
            catch (Exception e)
            {
                Litematica.LOGGER.error("Failed to read " + file, e);
            }
        }

        // Receives null when the file is absent, unreadable or not a JSON object.
        RecentSchematics.fromJson(root);

        String intentName = getString(root, "tool_intent");
        // When the codec gives null for the stored name, the next line falls back to BUILD.
        ToolIntent intent = intentName != null ? ToolIntent.CODEC.byName(intentName) : null;
        toolIntent = intent != null ? intent : ToolIntent.BUILD;

        String modeName = getString(root, "tool_mode");
        // Enums.getIfPresent matches the exact constant name that save writes with name(); an
        // unknown name such as "FOO" falls back to the loaded intent's default mode, not BUILD's,
        // and a known name is kept even when it is not that intent's default.
        toolMode = modeName != null ? Enums.getIfPresent(ToolMode.class, modeName).or(toolIntent.getDefaultToolMode())
                                    : toolIntent.getDefaultToolMode();

        String create = getString(root, "create_placement_on_load");
        // An absent value means true; otherwise only "true", ignoring case, gives true, so "yes"
        // or "1" read as false.
        createPlacementOnLoad = create == null || Boolean.parseBoolean(create);
    }

    public static void save()
    {
        JsonObject root = new JsonObject();
        RecentSchematics.toJson(root);
        // The intent is stored by its serialized name and read back through
        // ToolIntent.CODEC.byName, the mode by its enum constant name.
        root.addProperty("tool_intent", toolIntent.getSerializedName());
        root.addProperty("tool_mode", toolMode.name());
        root.addProperty("create_placement_on_load", createPlacementOnLoad);
        Path file = getDataFile();

        try
        {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(root));
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to write " + file, e);
        }
    }

    @Nullable
    private static String getString(@Nullable JsonObject root, String key)
    {
        // Null for no root, an absent key or a non-primitive value, which lets load treat all
        // three the same way.
        JsonElement element = root != null ? root.get(key) : null;
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
