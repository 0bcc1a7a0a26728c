/*
 * Holds every option as a constant of a category interface and moves their values between memory
 * and config/litematica.json under the game directory. loadFromFile and saveToFile both walk
 * CATEGORIES and use getOptions to reflect each category's IConfigBase constants. Each value is
 * keyed first by the interface's simple name and then by the option's getName(). Loading writes
 * text from the file into the existing option objects through setValueFromString, and saving reads
 * it back through getStringValue, so those constant objects are the shared state and are never
 * replaced. Hotkeys is declared on its own but is walked here as one more category, and it reuses
 * getOptions to build its own list.
 */
package fi.dy.masa.litematica.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.dy.masa.litematica.Litematica;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import workbenched.llibrary.config.IConfigBase;
import workbenched.llibrary.config.options.ConfigBoolean;
import workbenched.llibrary.config.options.ConfigDouble;
import workbenched.llibrary.config.options.ConfigInteger;
import workbenched.llibrary.config.options.ConfigString;

/**
 * Every config option. The categories are interfaces, so each option is a public static final
 * constant; all of them and the hotkeys are kept in one JSON file, one object per category.
 */
public class Configs
{
    /**
     * Only the interfaces listed here are loaded and saved, in this order; a category interface
     * left out keeps its defaults and never reaches the file. Their simple names (Generic,
     * Visuals, InfoOverlays, Hotkeys) are the top-level keys, so renaming an interface orphans its
     * saved object.
     */
    private static final Class<?>[] CATEGORIES = { Generic.class, Visuals.class, InfoOverlays.class, Hotkeys.class };

    /**
     * Interface fields are implicitly static and final, so these options are built once, when
     * Generic is first initialized; reading one of its fields through getOptions is enough to
     * trigger that.
     */
    public interface Generic
    {
        /**
         * Option names must be unique within a category: saveToFile puts them into one JSON object
         * with addProperty, where a second option of the same name replaces the first, and loading
         * would then give both the same text.
         */
        ConfigBoolean AREAS_PER_WORLD = new ConfigBoolean("areasPerWorld", true);
        ConfigBoolean CHANGE_SELECTED_CORNER = new ConfigBoolean("changeSelectedCorner", true);
        ConfigBoolean CLONE_AT_ORIGINAL_POS = new ConfigBoolean("cloneAtOriginalPos", false);
        ConfigBoolean COMMAND_DISABLE_FEEDBACK = new ConfigBoolean("commandDisableFeedback", true);
        ConfigInteger COMMAND_FILL_MAX_VOLUME = new ConfigInteger("commandFillMaxVolume", 32768);
        ConfigBoolean COMMAND_FILL_NO_CHUNK_CLAMP = new ConfigBoolean("commandFillNoChunkClamp", false);
        ConfigInteger COMMAND_LIMIT = new ConfigInteger("commandLimit", 64);
        ConfigString COMMAND_NAME_CLONE = new ConfigString("commandNameClone", "clone");
        ConfigString COMMAND_NAME_FILL = new ConfigString("commandNameFill", "fill");
        ConfigString COMMAND_NAME_SETBLOCK = new ConfigString("commandNameSetblock", "setblock");
        ConfigString COMMAND_NAME_SUMMON = new ConfigString("commandNameSummon", "summon");
        ConfigInteger COMMAND_TASK_INTERVAL = new ConfigInteger("commandTaskInterval", 1);
        ConfigBoolean COMMAND_USE_STRICT = new ConfigBoolean("commandUseStrict", false);
        ConfigBoolean COMMAND_USE_WORLDEDIT = new ConfigBoolean("commandUseWorldedit", false);
        /**
         * Turned into a Path by DataManager.getSchematicsBaseDirectory only while the enabled flag
         * below is true; otherwise the text is kept and saved but not used there.
         */
        ConfigString CUSTOM_SCHEMATIC_BASE_DIRECTORY = new ConfigString("customSchematicBaseDirectory", "");
        ConfigBoolean CUSTOM_SCHEMATIC_BASE_DIRECTORY_ENABLED = new ConfigBoolean("customSchematicBaseDirectoryEnabled", false);
        /**
         * Like every ConfigString here, this is free text: loadFromFile passes the file's string
         * to setValueFromString as it stands, and saveToFile writes back whatever getStringValue
         * returns.
         */
        ConfigString DATAFIXER_DEFAULT_SCHEMA = new ConfigString("datafixerDefaultSchema", "1.12.2");
        ConfigString DATAFIXER_MODE = new ConfigString("datafixerMode", "always");
        ConfigString DEBUG_HUD_MODE = new ConfigString("debugHudMode", "off");
        ConfigBoolean DEBUG_HUD_PM_THREADS = new ConfigBoolean("debugHudPmThreads", false);
        ConfigBoolean DEBUG_HUD_WORLD = new ConfigBoolean("debugHudWorld", false);
        ConfigBoolean DEBUG_LOGGING = new ConfigBoolean("debugLogging", false);
        ConfigBoolean DEDUPLICATE_SCHEMATIC_ENTITIES = new ConfigBoolean("deduplicateSchematicEntities", true);
        ConfigBoolean DISPLAY_FILE_OPS_FEEDBACK = new ConfigBoolean("displayFileOpsFeedback", true);
        ConfigBoolean EASY_PLACE_CLICK_ADJACENT = new ConfigBoolean("easyPlaceClickAdjacent", false);
        /**
         * Its name, easyPlaceFirst, is also the name of Hotkeys.EASY_PLACE_FIRST; the two do not
         * collide in the file because each category is written to its own JSON object.
         */
        ConfigBoolean EASY_PLACE_FIRST = new ConfigBoolean("easyPlaceFirst", true);
        ConfigBoolean EASY_PLACE_HOLD_ENABLED = new ConfigBoolean("easyPlaceHoldEnabled", true);
        ConfigBoolean EASY_PLACE_MODE = new ConfigBoolean("easyPlaceMode", false);
        ConfigBoolean EASY_PLACE_POST_REWRITE = new ConfigBoolean("easyPlacePostRewrite", false);
        ConfigString EASY_PLACE_PROTOCOL = new ConfigString("easyPlaceProtocol", "auto");
        ConfigBoolean EASY_PLACE_SP_HANDLING = new ConfigBoolean("easyPlaceSpHandling", true);
        ConfigBoolean EASY_PLACE_SP_VALIDATION = new ConfigBoolean("easyPlaceSpValidation", true);
        ConfigInteger EASY_PLACE_SWAP_INTERVAL = new ConfigInteger("easyPlaceSwapInterval", 0);
        ConfigBoolean EASY_PLACE_SWING_HAND = new ConfigBoolean("easyPlaceSwingHand", true);
        ConfigBoolean EASY_PLACE_VANILLA_REACH = new ConfigBoolean("easyPlaceVanillaReach", false);
        ConfigBoolean ENABLE_DIFFERENT_BLOCKS = new ConfigBoolean("enableDifferentBlocks", true);
        ConfigBoolean ENTITY_DATA_SYNC = new ConfigBoolean("entityDataSync", true);
        ConfigBoolean ENTITY_DATA_SYNC_BACKUP = new ConfigBoolean("entityDataSyncBackup", true);
        ConfigInteger ENTITY_DATA_SYNC_CACHE_TIMEOUT = new ConfigInteger("entityDataSyncCacheTimeout", 30);
        ConfigBoolean EXECUTE_REQUIRE_TOOL = new ConfigBoolean("executeRequireTool", true);
        ConfigBoolean FIX_CHEST_MIRROR = new ConfigBoolean("fixChestMirror", true);
        ConfigBoolean FIX_RAIL_ROTATION = new ConfigBoolean("fixRailRotation", true);
        ConfigBoolean FIX_STAIRS_MIRROR = new ConfigBoolean("fixStairsMirror", true);
        ConfigBoolean GENERATE_LOWERCASE_NAMES = new ConfigBoolean("generateLowercaseNames", false);
        ConfigBoolean HIGHLIGHT_BLOCK_IN_INV = new ConfigBoolean("highlightBlockInInv", false);
        ConfigBoolean ITEM_USE_PACKET_CHECK_BYPASS = new ConfigBoolean("itemUsePacketCheckBypass", true);
        ConfigBoolean LAYER_MODE_DYNAMIC = new ConfigBoolean("layerModeDynamic", false);
        ConfigBoolean MATERIAL_LIST_CONTAINER_SCAN = new ConfigBoolean("materialListContainerScan", false);
        ConfigBoolean MATERIAL_LIST_CONTAINER_SCAN_BUNDLES = new ConfigBoolean("materialListContainerScanBundles", false);
        ConfigBoolean MATERIAL_LIST_CONTAINER_SCAN_SHULKERS = new ConfigBoolean("materialListContainerScanShulkers", false);
        ConfigBoolean MATERIAL_LIST_IGNORE_STATE = new ConfigBoolean("materialListIgnoreState", false);
        ConfigBoolean MATERIAL_LIST_RECIPE_DETAILS = new ConfigBoolean("materialListRecipeDetails", false);
        ConfigBoolean PASTE_ALWAYS_USE_FILL = new ConfigBoolean("pasteAlwaysUseFill", false);
        ConfigBoolean PASTE_IGNORE_BE_ENTIRELY = new ConfigBoolean("pasteIgnoreBeEntirely", false);
        ConfigBoolean PASTE_IGNORE_BE_IN_FILL = new ConfigBoolean("pasteIgnoreBeInFill", false);
        ConfigBoolean PASTE_IGNORE_CMD_LIMIT = new ConfigBoolean("pasteIgnoreCmdLimit", false);
        ConfigBoolean PASTE_IGNORE_ENTITIES = new ConfigBoolean("pasteIgnoreEntities", false);
        ConfigBoolean PASTE_IGNORE_INVENTORY = new ConfigBoolean("pasteIgnoreInventory", false);
        ConfigString PASTE_LAYER_BEHAVIOR = new ConfigString("pasteLayerBehavior", "all");
        ConfigString PASTE_NBT_BEHAVIOR = new ConfigString("pasteNbtBehavior", "none");
        ConfigString PASTE_REPLACE_BEHAVIOR = new ConfigString("pasteReplaceBehavior", "none");
        ConfigBoolean PASTE_TO_MCFUNCTION = new ConfigBoolean("pasteToMcfunction", false);
        ConfigBoolean PASTE_USE_FILL_COMMAND = new ConfigBoolean("pasteUseFillCommand", true);
        ConfigBoolean PASTE_USING_COMMANDS_IN_SP = new ConfigBoolean("pasteUsingCommandsInSp", false);
        /**
         * The constant's Java name plays no part in the file: only getName() and the category's
         * simple name form the key, so a field can be renamed without losing its saved value,
         * while anything that changes getName() does lose it.
         */
        ConfigBoolean PASTE_USING_SERVUX = new ConfigBoolean("pasteUsingServerMod", true);
        /**
         * Several slot numbers live in one string; load and save copy the whole text as one JSON
         * value, and this class never splits it.
         */
        ConfigString PICK_BLOCKABLE_SLOTS = new ConfigString("pickBlockableSlots", "1,2,3,4,5");
        ConfigBoolean PICK_BLOCK_AVOID_DAMAGEABLE = new ConfigBoolean("pickBlockAvoidDamageable", true);
        ConfigBoolean PICK_BLOCK_AVOID_TOOLS = new ConfigBoolean("pickBlockAvoidTools", false);
        ConfigBoolean PICK_BLOCK_ENABLED = new ConfigBoolean("pickBlockEnabled", true);
        ConfigBoolean PICK_BLOCK_SHULKERS = new ConfigBoolean("pickBlockShulkers", false);
        ConfigInteger PLACEMENT_MANAGER_THREAD_COUNT = new ConfigInteger("placementManagerThreadCount", 2);
        ConfigString PLACEMENT_REPLACE_BEHAVIOR = new ConfigString("placementReplaceBehavior", "none");
        ConfigBoolean PLACEMENT_RESTRICTION = new ConfigBoolean("placementRestriction", false);
        ConfigBoolean PLACEMENT_RESTRICTION_WARN = new ConfigBoolean("placementRestrictionWarn", true);
        ConfigBoolean RENDER_MATERIALS_IN_GUI = new ConfigBoolean("renderMaterialsInGui", true);
        ConfigBoolean RENDER_THREAD_NO_TIMEOUT = new ConfigBoolean("renderThreadNoTimeout", false);
        ConfigBoolean REVERSE_OP_MODE_DIRECTION = new ConfigBoolean("reverseOpModeDirection", false);
        ConfigString SCHEMATIC_VCS_DELETE_MODE = new ConfigString("schematicVcsDeleteMode", "placement");
        ConfigString SELECTION_CORNERS_MODE = new ConfigString("selectionCornersMode", "corners");
        ConfigInteger SERVER_NBT_REQUEST_RATE = new ConfigInteger("serverNbtRequestRate", 2);
        ConfigBoolean SIGN_TEXT_PASTE = new ConfigBoolean("signTextPaste", true);
        ConfigString TOOL_ITEM = new ConfigString("toolItem", "minecraft:stick");
        ConfigString TOOL_ITEM_COMPONENTS = new ConfigString("toolItemComponents", "");
        ConfigBoolean TOOL_ITEM_ENABLED = new ConfigBoolean("toolItemEnabled", true);
        ConfigString TRANSLATION_LANGUAGE = new ConfigString("translationLanguage", "en_us");
        ConfigString TRANSLATION_MODE = new ConfigString("translationMode", "game");
        ConfigBoolean UNHIDE_SCHEMATIC_PROJECTS = new ConfigBoolean("unhideSchematicProjects", false);
        ConfigBoolean WORKBENCH_SUPPORT_BLOCKS = new ConfigBoolean("workbenchSupportBlocks", true);
    }

    /**
     * getOptions keeps only fields whose declared type is an IConfigBase, so a constant added here
     * of any other type is neither loaded nor saved.
     */
    public interface Visuals
    {
        ConfigBoolean ENABLE_AREA_SELECTION_RENDERING = new ConfigBoolean("enableAreaSelectionRendering", true);
        ConfigBoolean ENABLE_PLACEMENT_BOXES_RENDERING = new ConfigBoolean("enablePlacementBoxesRendering", true);
        ConfigBoolean ENABLE_RENDERING = new ConfigBoolean("enableRendering", true);
        ConfigBoolean ENABLE_SCHEMATIC_BLOCKS = new ConfigBoolean("enableSchematicBlocks", true);
        ConfigBoolean ENABLE_SCHEMATIC_ENTITY_HITBOXES = new ConfigBoolean("enableSchematicEntityHitboxes", false);
        ConfigBoolean ENABLE_SCHEMATIC_FAKE_LIGHTING = new ConfigBoolean("enableSchematicFakeLighting", true);
        ConfigBoolean ENABLE_SCHEMATIC_FLUIDS = new ConfigBoolean("enableSchematicFluids", true);
        ConfigBoolean ENABLE_SCHEMATIC_OVERLAY = new ConfigBoolean("enableSchematicOverlay", true);
        ConfigBoolean ENABLE_SCHEMATIC_OVERLAY_CULLING = new ConfigBoolean("enableSchematicOverlayCulling", true);
        ConfigBoolean ENABLE_SCHEMATIC_RENDERING = new ConfigBoolean("enableSchematicRendering", true);
        /**
         * Numbers are saved as JSON strings, because saveToFile uses the String form of
         * addProperty; a hand-edited plain number such as 0.75 is still accepted, since
         * getAsString turns a number primitive into its text.
         */
        ConfigDouble GHOST_BLOCK_ALPHA = new ConfigDouble("ghostBlockAlpha", 0.5);
        ConfigString IGNORABLE_EXISTING_BLOCKS = new ConfigString("ignorableExistingBlocks", "");
        ConfigBoolean IGNORE_EXISTING_BLOCKS = new ConfigBoolean("ignoreExistingBlocks", false);
        ConfigBoolean IGNORE_EXISTING_FLUIDS = new ConfigBoolean("ignoreExistingFluids", false);
        ConfigBoolean OVERLAY_REDUCED_INNER_SIDES = new ConfigBoolean("overlayReducedInnerSides", false);
        ConfigDouble PLACEMENT_BOX_SIDE_ALPHA = new ConfigDouble("placementBoxSideAlpha", 0.2);
        ConfigBoolean RENDER_AO_MODERN_ENABLE = new ConfigBoolean("renderAoModernEnable", false);
        ConfigBoolean RENDER_AREA_SELECTION_BOX_SIDES = new ConfigBoolean("renderAreaSelectionBoxSides", true);
        ConfigBoolean RENDER_BLOCKS_AS_TRANSLUCENT = new ConfigBoolean("renderBlocksAsTranslucent", false);
        ConfigBoolean RENDER_COLLIDING_SCHEMATIC_BLOCKS = new ConfigBoolean("renderCollidingSchematicBlocks", false);
        ConfigBoolean RENDER_ENABLE_TRANSLUCENT_RESORTING = new ConfigBoolean("renderEnableTranslucentResorting", false);
        ConfigBoolean RENDER_ERROR_MARKER_CONNECTIONS = new ConfigBoolean("renderErrorMarkerConnections", false);
        ConfigBoolean RENDER_ERROR_MARKER_SIDES = new ConfigBoolean("renderErrorMarkerSides", true);
        ConfigInteger RENDER_FAKE_LIGHTING_LEVEL = new ConfigInteger("renderFakeLightingLevel", 15);
        ConfigBoolean RENDER_PLACEMENT_BOX_SIDES = new ConfigBoolean("renderPlacementBoxSides", false);
        ConfigBoolean RENDER_PLACEMENT_ENCLOSING_BOX = new ConfigBoolean("renderPlacementEnclosingBox", true);
        ConfigBoolean RENDER_PLACEMENT_ENCLOSING_BOX_SIDES = new ConfigBoolean("renderPlacementEnclosingBoxSides", false);
        ConfigBoolean RENDER_SCHEMATIC_ENTITIES = new ConfigBoolean("renderSchematicEntities", true);
        ConfigBoolean RENDER_SCHEMATIC_TILE_ENTITIES = new ConfigBoolean("renderSchematicTileEntities", true);
        ConfigBoolean RENDER_TRANSLUCENT_INNER_SIDES = new ConfigBoolean("renderTranslucentInnerSides", false);
        ConfigBoolean SCHEMATIC_OVERLAY_ENABLE_OUTLINES = new ConfigBoolean("schematicOverlayEnableOutlines", true);
        ConfigBoolean SCHEMATIC_OVERLAY_ENABLE_SIDES = new ConfigBoolean("schematicOverlayEnableSides", true);
        ConfigBoolean SCHEMATIC_OVERLAY_MODEL_OUTLINE = new ConfigBoolean("schematicOverlayModelOutline", true);
        ConfigBoolean SCHEMATIC_OVERLAY_MODEL_SIDES = new ConfigBoolean("schematicOverlayModelSides", false);
        ConfigDouble SCHEMATIC_OVERLAY_OUTLINE_WIDTH = new ConfigDouble("schematicOverlayOutlineWidth", 1.0);
        ConfigDouble SCHEMATIC_OVERLAY_OUTLINE_WIDTH_THROUGH = new ConfigDouble("schematicOverlayOutlineWidthThrough", 3.0);
        ConfigBoolean SCHEMATIC_OVERLAY_RENDER_THROUGH = new ConfigBoolean("schematicOverlayRenderThrough", false);
        ConfigBoolean SCHEMATIC_OVERLAY_TYPE_DIFF_BLOCK = new ConfigBoolean("schematicOverlayTypeDiffBlock", true);
        ConfigBoolean SCHEMATIC_OVERLAY_TYPE_EXTRA = new ConfigBoolean("schematicOverlayTypeExtra", true);
        ConfigBoolean SCHEMATIC_OVERLAY_TYPE_MISSING = new ConfigBoolean("schematicOverlayTypeMissing", true);
        ConfigBoolean SCHEMATIC_OVERLAY_TYPE_WRONG_BLOCK = new ConfigBoolean("schematicOverlayTypeWrongBlock", true);
        ConfigBoolean SCHEMATIC_OVERLAY_TYPE_WRONG_STATE = new ConfigBoolean("schematicOverlayTypeWrongState", true);
    }

    /**
     * An option added to this category needs no registration beyond being declared, since
     * getOptions finds it by reflection when the file is read or written.
     */
    public interface InfoOverlays
    {
        ConfigString BLOCK_INFO_LINES_ALIGNMENT = new ConfigString("blockInfoLinesAlignment", "top_right");
        ConfigBoolean BLOCK_INFO_LINES_ENABLED = new ConfigBoolean("blockInfoLinesEnabled", true);
        ConfigDouble BLOCK_INFO_LINES_FONT_SCALE = new ConfigDouble("blockInfoLinesFontScale", 0.5);
        ConfigInteger BLOCK_INFO_LINES_OFFSET_X = new ConfigInteger("blockInfoLinesOffsetX", 4);
        ConfigInteger BLOCK_INFO_LINES_OFFSET_Y = new ConfigInteger("blockInfoLinesOffsetY", 4);
        ConfigString BLOCK_INFO_OVERLAY_ALIGNMENT = new ConfigString("blockInfoOverlayAlignment", "top_center");
        ConfigBoolean BLOCK_INFO_OVERLAY_ENABLED = new ConfigBoolean("blockInfoOverlayEnabled", true);
        ConfigInteger BLOCK_INFO_OVERLAY_OFFSET_Y = new ConfigInteger("blockInfoOverlayOffsetY", 6);
        ConfigString DEFAULT_SELECTION_MODE = new ConfigString("defaultSelectionMode", "corners");
        ConfigString INFO_HUD_ALIGNMENT = new ConfigString("infoHudAlignment", "bottom_right");
        ConfigInteger INFO_HUD_MAX_LINES = new ConfigInteger("infoHudMaxLines", 10);
        ConfigInteger INFO_HUD_OFFSET_X = new ConfigInteger("infoHudOffsetX", 1);
        ConfigInteger INFO_HUD_OFFSET_Y = new ConfigInteger("infoHudOffsetY", 1);
        ConfigDouble INFO_HUD_SCALE = new ConfigDouble("infoHudScale", 1.0);
        ConfigBoolean INFO_OVERLAYS_TARGET_FLUIDS = new ConfigBoolean("infoOverlaysTargetFluids", false);
        ConfigInteger MATERIAL_LIST_HUD_MAX_LINES = new ConfigInteger("materialListHudMaxLines", 10);
        ConfigDouble MATERIAL_LIST_HUD_SCALE = new ConfigDouble("materialListHudScale", 1.0);
        ConfigBoolean STATUS_INFO_HUD = new ConfigBoolean("statusInfoHud", false);
        ConfigBoolean STATUS_INFO_HUD_AUTO = new ConfigBoolean("statusInfoHudAuto", true);
        ConfigString TOOL_HUD_ALIGNMENT = new ConfigString("toolHudAlignment", "bottom_left");
        ConfigInteger TOOL_HUD_OFFSET_X = new ConfigInteger("toolHudOffsetX", 1);
        ConfigInteger TOOL_HUD_OFFSET_Y = new ConfigInteger("toolHudOffsetY", 1);
        ConfigDouble TOOL_HUD_SCALE = new ConfigDouble("toolHudScale", 1.0);
        ConfigDouble VERIFIER_ERROR_HILIGHT_ALPHA = new ConfigDouble("verifierErrorHilightAlpha", 0.2);
        ConfigInteger VERIFIER_ERROR_HILIGHT_MAX_POSITIONS = new ConfigInteger("verifierErrorHilightMaxPositions", 1000);
        ConfigBoolean VERIFIER_OVERLAY_ENABLED = new ConfigBoolean("verifierOverlayEnabled", true);
        ConfigBoolean WARN_DISABLED_RENDERING = new ConfigBoolean("warnDisabledRendering", true);
    }

    /**
     * Merges the file into the current values instead of resetting them first. Every failure, from
     * I/O to malformed JSON, is caught and logged, so startup never sees an exception from here.
     */
    public static void loadFromFile()
    {
        Path file = getConfigFile();

        // Without a file every option keeps its default.
        if (Files.isRegularFile(file) == false)
        {
            return;
        }

        // Files.newBufferedReader decodes UTF-8, and try-with-resources closes the reader even
        // when parsing throws.
        try (Reader reader = Files.newBufferedReader(file))
        {
            // getAsJsonObject throws when the top level is an array or a primitive; that lands in
            // the catch with every option still untouched.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            for (Class<?> category : CATEGORIES)
            {
                // A category or an option missing from the file keeps its value.
                JsonObject obj = root.has(category.getSimpleName()) ? root.getAsJsonObject(category.getSimpleName()) : new JsonObject();

                for (IConfigBase config : getOptions(category, IConfigBase.class))
                {
                    JsonElement value = obj.get(config.getName());

                    // Arrays, nested objects and JSON null are skipped, since only a primitive has
                    // a single text form; for {"Generic":{"commandLimit":128}} the number arrives
                    // as "128" and is passed to COMMAND_LIMIT, and a boolean true arrives as
                    // "true".
                    if (value != null && value.isJsonPrimitive())
                    {
                        // If setValueFromString throws, the catch below ends the load at this
                        // option, with the same partial result as a bad category.
                        config.setValueFromString(value.getAsString());
                    }
                }
            }
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to read the configs from " + file, e);
        }
    }

    /**
     * Builds the complete document in memory first, so every option of every category is written,
     * and only then touches the disk.
     */
    public static void saveToFile()
    {
        Path file = getConfigFile();
        JsonObject root = new JsonObject();

        for (Class<?> category : CATEGORIES)
        {
            JsonObject obj = new JsonObject();

            for (IConfigBase config : getOptions(category, IConfigBase.class))
            {
                // The String overload of addProperty makes every value a JSON string, booleans and
                // numbers included; loadFromFile reads it back with getAsString, so the round trip
                // is text to text.
                obj.addProperty(config.getName(), config.getStringValue());
            }

            root.add(category.getSimpleName(), obj);
        }

        try
        {
            // Creates the config directory when it does not exist yet; on a fresh game directory
            // the writer would otherwise fail.
            Files.createDirectories(file.getParent());

            // newBufferedWriter with no options creates the file or truncates an existing one, so
            // the old contents are replaced, not merged.
            try (Writer writer = Files.newBufferedWriter(file))
            {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, writer);
            }
        }
        catch (Exception e)
        {
            // The failure is only logged, so a caller cannot tell whether the write succeeded.
            Litematica.LOGGER.error("Failed to write the configs to " + file, e);
        }
    }

    private static Path getConfigFile()
    {
        // Resolved again on every call from the client instance; the result is <game
        // directory>/config/litematica.json.
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("litematica.json");
    }

    /**
     * The constants of a category that are of the given type, in declaration order. Reading them
     * also initializes the category, so no option is missed.
     */
    static <T> List<T> getOptions(Class<?> category, Class<T> type)
    {
        List<T> list = new ArrayList<>();

        try
        {
            // getDeclaredFields returns only the category's own fields, not inherited ones, so an
            // option must be declared directly in a listed interface to be found.
            for (Field field : category.getDeclaredFields())
            {
                // The test uses the declared field type: Hotkeys.HOTKEY_LIST is a List, so it is
                // never picked up, neither as an IConfigBase for the file nor as a ConfigHotkey
                // while Hotkeys builds its list.
                if (type.isAssignableFrom(field.getType()))
                {
                    // field.get(null) reads a static field and initializes the class on first use;
                    // a field whose initializer has not run yet reads as null.
                    list.add(type.cast(field.get(null)));
                }
            }
        }
        catch (IllegalAccessException e)
        {
            // Interface constants are public, so this access is expected to succeed; the checked
            // exception is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }

        // List.copyOf returns an unmodifiable list and throws NullPointerException on a null
        // element, so a field read before it was set fails here instead of later.
        return List.copyOf(list);
    }
}
