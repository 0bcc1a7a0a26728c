/*
 * Builds the ordered row lists for four config screens. Each builder makes a new list and
 * alternates section headers from section() with option rows. The option rows come from add(),
 * which filters by expert mode, from addAll(), which never filters, or from addHotkeys(). Each
 * builder reads the expert flag once and passes it down, so one list is always built under a
 * single mode. When expert mode is off, add() keeps only options found in one of the three static
 * beginner sets, and the expert-only blocks are skipped entirely.
 */
package fi.dy.masa.litematica.config;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import workbenched.llibrary.config.IConfigBase;
import workbenched.llibrary.config.options.ConfigHotkey;
import workbenched.llibrary.gui.ExpertMode;
import workbenched.llibrary.gui.GuiConfigsBase.ConfigOptionWrapper;
import workbenched.llibrary.util.StringUtils;

/**
 * Builds the four config screens (Tweaks/Visuals/Overlays/Hotkeys) out of
 * grouped sections.
 *
 * In beginner mode the expert-only sections are left out entirely, and the
 * always-present sections only show the options from the curated beginner subsets.
 */
public final class ConfigGuiLayout
{
    /**
     * The class has only static members, so the private constructor stops anyone from creating an
     * instance.
     */
    private ConfigGuiLayout() {}

    public static boolean isShowExpert()
    {
        // Delegates to the library's global expert-mode flag. Each builder below samples it
        // exactly once, so changing the flag only affects lists built after the change.
        return ExpertMode.isEnabled();
    }

    /** Curated beginner subsets shown when expert mode is off. */
    private static final Set<IConfigBase> TWEAKS_BEGINNER = ImmutableSet.of(
            Configs.Generic.EASY_PLACE_MODE, Configs.Generic.EASY_PLACE_HOLD_ENABLED, Configs.Generic.EASY_PLACE_FIRST,
            Configs.Generic.TOOL_ITEM_ENABLED, Configs.Generic.TOOL_ITEM, Configs.Generic.PICK_BLOCK_ENABLED,
            Configs.Generic.PICK_BLOCKABLE_SLOTS, Configs.Generic.PLACEMENT_RESTRICTION, Configs.Generic.EXECUTE_REQUIRE_TOOL,
            Configs.Generic.LAYER_MODE_DYNAMIC, Configs.Generic.RENDER_MATERIALS_IN_GUI, Configs.Generic.HIGHLIGHT_BLOCK_IN_INV,
            Configs.Generic.SELECTION_CORNERS_MODE, Configs.Generic.SIGN_TEXT_PASTE,
            Configs.Generic.TRANSLATION_LANGUAGE, Configs.Generic.TRANSLATION_MODE);

    /**
     * ImmutableSet.of fails on null elements. If any referenced Configs field is still null when
     * this class initializes, class loading throws. The set contents must be option instances that
     * are also passed to add(), because membership is checked by contains() on the same objects.
     */
    private static final Set<IConfigBase> VISUALS_BEGINNER = ImmutableSet.of(
            Configs.Visuals.ENABLE_RENDERING, Configs.Visuals.ENABLE_SCHEMATIC_RENDERING, Configs.Visuals.ENABLE_SCHEMATIC_BLOCKS,
            Configs.Visuals.GHOST_BLOCK_ALPHA, Configs.Visuals.RENDER_BLOCKS_AS_TRANSLUCENT, Configs.Visuals.ENABLE_SCHEMATIC_OVERLAY,
            Configs.Visuals.ENABLE_AREA_SELECTION_RENDERING, Configs.Visuals.ENABLE_PLACEMENT_BOXES_RENDERING,
            Configs.Visuals.RENDER_PLACEMENT_ENCLOSING_BOX);

    /**
     * Because isBeginner() checks all three sets together, placing an option here makes it visible
     * in beginner mode on whichever screen lists it. The placement does not depend on which set's
     * name matches that screen.
     */
    private static final Set<IConfigBase> OVERLAYS_BEGINNER = ImmutableSet.of(
            Configs.InfoOverlays.DEFAULT_SELECTION_MODE, Configs.InfoOverlays.TOOL_HUD_ALIGNMENT, Configs.InfoOverlays.INFO_HUD_ALIGNMENT,
            Configs.InfoOverlays.STATUS_INFO_HUD, Configs.InfoOverlays.STATUS_INFO_HUD_AUTO,
            Configs.InfoOverlays.VERIFIER_OVERLAY_ENABLED, Configs.InfoOverlays.WARN_DISABLED_RENDERING,
            Configs.InfoOverlays.BLOCK_INFO_OVERLAY_ENABLED, Configs.InfoOverlays.BLOCK_INFO_LINES_ENABLED);

    // -------------------------------------------------------------------------
    // Tweaks (Generic)
    // -------------------------------------------------------------------------

    public static List<ConfigOptionWrapper> tweaks()
    {
        List<ConfigOptionWrapper> list = new ArrayList<>();
        // Sampled once, so every section in this list sees the same mode. This value also picks
        // between filtered add() calls and the expert-only blocks further down.
        boolean expert = isShowExpert();

        // This is the first header on an empty list, so section() adds no leading spacer above it.
        section(list, "litematica.config.section.easy_place");
        // In beginner mode only EASY_PLACE_MODE, EASY_PLACE_HOLD_ENABLED and EASY_PLACE_FIRST
        // pass, because they are in TWEAKS_BEGINNER. The other eight rows are dropped, but the
        // section header still appears.
        add(list, expert, Configs.Generic.EASY_PLACE_MODE, Configs.Generic.EASY_PLACE_HOLD_ENABLED,
                Configs.Generic.EASY_PLACE_FIRST,
                Configs.Generic.EASY_PLACE_CLICK_ADJACENT, Configs.Generic.EASY_PLACE_POST_REWRITE,
                Configs.Generic.EASY_PLACE_PROTOCOL, Configs.Generic.EASY_PLACE_SP_HANDLING,
                Configs.Generic.EASY_PLACE_SP_VALIDATION, Configs.Generic.EASY_PLACE_SWAP_INTERVAL,
                Configs.Generic.EASY_PLACE_SWING_HAND, Configs.Generic.EASY_PLACE_VANILLA_REACH);

        section(list, "litematica.config.section.tool_pick");
        // In beginner mode this section keeps TOOL_ITEM_ENABLED, TOOL_ITEM, EXECUTE_REQUIRE_TOOL,
        // PICK_BLOCK_ENABLED and PICK_BLOCKABLE_SLOTS. The components and pick-block avoidance
        // options are hidden.
        add(list, expert, Configs.Generic.TOOL_ITEM_ENABLED, Configs.Generic.TOOL_ITEM,
                Configs.Generic.TOOL_ITEM_COMPONENTS, Configs.Generic.EXECUTE_REQUIRE_TOOL,
                Configs.Generic.PICK_BLOCK_ENABLED, Configs.Generic.PICK_BLOCKABLE_SLOTS,
                Configs.Generic.PICK_BLOCK_AVOID_DAMAGEABLE, Configs.Generic.PICK_BLOCK_AVOID_TOOLS,
                Configs.Generic.PICK_BLOCK_SHULKERS);

        section(list, "litematica.config.section.build");
        add(list, expert, Configs.Generic.PLACEMENT_RESTRICTION, Configs.Generic.PLACEMENT_RESTRICTION_WARN,
                Configs.Generic.PLACEMENT_REPLACE_BEHAVIOR,
                Configs.Generic.LAYER_MODE_DYNAMIC, Configs.Generic.REVERSE_OP_MODE_DIRECTION,
                Configs.Generic.HIGHLIGHT_BLOCK_IN_INV, Configs.Generic.RENDER_MATERIALS_IN_GUI,
                Configs.Generic.SIGN_TEXT_PASTE, Configs.Generic.SELECTION_CORNERS_MODE,
                Configs.Generic.CHANGE_SELECTED_CORNER, Configs.Generic.CLONE_AT_ORIGINAL_POS);

        // Everything inside this block uses addAll(), which does no filtering. Each section here
        // is either fully shown or not emitted at all, header included, so beginner mode never
        // shows an empty expert section.
        if (expert)
        {
            // A new option added inside this block appears only in expert mode, even if it is also
            // listed in TWEAKS_BEGINNER.
            section(list, "litematica.config.section.paste");
            addAll(list, Configs.Generic.PASTE_REPLACE_BEHAVIOR, Configs.Generic.PASTE_LAYER_BEHAVIOR,
                    Configs.Generic.PASTE_NBT_BEHAVIOR, Configs.Generic.PASTE_USE_FILL_COMMAND,
                    Configs.Generic.PASTE_ALWAYS_USE_FILL,
                    Configs.Generic.PASTE_USING_SERVUX, Configs.Generic.PASTE_USING_COMMANDS_IN_SP,
                    Configs.Generic.PASTE_IGNORE_ENTITIES, Configs.Generic.PASTE_IGNORE_INVENTORY,
                    Configs.Generic.PASTE_IGNORE_BE_ENTIRELY, Configs.Generic.PASTE_IGNORE_BE_IN_FILL,
                    Configs.Generic.PASTE_IGNORE_CMD_LIMIT, Configs.Generic.PASTE_TO_MCFUNCTION);

            section(list, "litematica.config.section.commands");
            addAll(list, Configs.Generic.COMMAND_USE_WORLDEDIT, Configs.Generic.COMMAND_USE_STRICT,
                    Configs.Generic.COMMAND_DISABLE_FEEDBACK,
                    Configs.Generic.COMMAND_LIMIT, Configs.Generic.COMMAND_TASK_INTERVAL,
                    Configs.Generic.COMMAND_FILL_MAX_VOLUME, Configs.Generic.COMMAND_FILL_NO_CHUNK_CLAMP,
                    Configs.Generic.COMMAND_NAME_CLONE, Configs.Generic.COMMAND_NAME_FILL,
                    Configs.Generic.COMMAND_NAME_SETBLOCK, Configs.Generic.COMMAND_NAME_SUMMON);

            section(list, "litematica.config.section.materials_data");
            addAll(list, Configs.Generic.MATERIAL_LIST_IGNORE_STATE, Configs.Generic.MATERIAL_LIST_RECIPE_DETAILS,
                    Configs.Generic.MATERIAL_LIST_CONTAINER_SCAN, Configs.Generic.MATERIAL_LIST_CONTAINER_SCAN_SHULKERS,
                    Configs.Generic.MATERIAL_LIST_CONTAINER_SCAN_BUNDLES,
                    Configs.Generic.ENTITY_DATA_SYNC, Configs.Generic.ENTITY_DATA_SYNC_BACKUP,
                    Configs.Generic.ENTITY_DATA_SYNC_CACHE_TIMEOUT, Configs.Generic.SERVER_NBT_REQUEST_RATE,
                    Configs.Generic.DATAFIXER_MODE, Configs.Generic.DATAFIXER_DEFAULT_SCHEMA);

            section(list, "litematica.config.section.fixes_misc");
            addAll(list, Configs.Generic.FIX_RAIL_ROTATION, Configs.Generic.FIX_STAIRS_MIRROR, Configs.Generic.FIX_CHEST_MIRROR,
                    Configs.Generic.ENABLE_DIFFERENT_BLOCKS, Configs.Generic.ITEM_USE_PACKET_CHECK_BYPASS,
                    Configs.Generic.DEDUPLICATE_SCHEMATIC_ENTITIES, Configs.Generic.GENERATE_LOWERCASE_NAMES,
                    Configs.Generic.AREAS_PER_WORLD, Configs.Generic.CUSTOM_SCHEMATIC_BASE_DIRECTORY_ENABLED,
                    Configs.Generic.CUSTOM_SCHEMATIC_BASE_DIRECTORY, Configs.Generic.UNHIDE_SCHEMATIC_PROJECTS,
                    Configs.Generic.SCHEMATIC_VCS_DELETE_MODE, Configs.Generic.DISPLAY_FILE_OPS_FEEDBACK,
                    Configs.Generic.RENDER_THREAD_NO_TIMEOUT, Configs.Generic.PLACEMENT_MANAGER_THREAD_COUNT,
                    Configs.Generic.WORKBENCH_SUPPORT_BLOCKS, Configs.Generic.DEBUG_LOGGING,
                    Configs.Generic.DEBUG_HUD_MODE, Configs.Generic.DEBUG_HUD_WORLD, Configs.Generic.DEBUG_HUD_PM_THREADS);
        }

        section(list, "litematica.config.section.language");
        // Passing true bypasses the beginner filter. Both language options therefore show in every
        // mode, even though they also appear in TWEAKS_BEGINNER.
        add(list, true, Configs.Generic.TRANSLATION_LANGUAGE, Configs.Generic.TRANSLATION_MODE);
        // Row order is exactly the order of the section() and add calls above. The caller receives
        // a freshly built mutable list.
        return list;
    }

    // -------------------------------------------------------------------------
    // Visuals
    // -------------------------------------------------------------------------

    public static List<ConfigOptionWrapper> visuals()
    {
        List<ConfigOptionWrapper> list = new ArrayList<>();
        // Same single sampling of the expert flag as in tweaks(), kept for the whole Visuals list.
        boolean expert = isShowExpert();

        section(list, "litematica.config.section.rendering");
        // In beginner mode five of the fifteen rendering options survive: the three enable
        // toggles, GHOST_BLOCK_ALPHA and RENDER_BLOCKS_AS_TRANSLUCENT.
        add(list, expert, Configs.Visuals.ENABLE_RENDERING, Configs.Visuals.ENABLE_SCHEMATIC_RENDERING,
                Configs.Visuals.ENABLE_SCHEMATIC_BLOCKS, Configs.Visuals.ENABLE_SCHEMATIC_FLUIDS,
                Configs.Visuals.ENABLE_SCHEMATIC_ENTITY_HITBOXES, Configs.Visuals.ENABLE_SCHEMATIC_FAKE_LIGHTING,
                Configs.Visuals.GHOST_BLOCK_ALPHA, Configs.Visuals.RENDER_BLOCKS_AS_TRANSLUCENT,
                Configs.Visuals.RENDER_ENABLE_TRANSLUCENT_RESORTING, Configs.Visuals.RENDER_TRANSLUCENT_INNER_SIDES,
                Configs.Visuals.RENDER_COLLIDING_SCHEMATIC_BLOCKS, Configs.Visuals.RENDER_AO_MODERN_ENABLE,
                Configs.Visuals.RENDER_FAKE_LIGHTING_LEVEL, Configs.Visuals.RENDER_SCHEMATIC_ENTITIES,
                Configs.Visuals.RENDER_SCHEMATIC_TILE_ENTITIES);

        section(list, "litematica.config.section.boxes_overlay");
        // The header is always emitted. In beginner mode the section keeps only the two
        // enable-rendering toggles, RENDER_PLACEMENT_ENCLOSING_BOX and ENABLE_SCHEMATIC_OVERLAY.
        add(list, expert, Configs.Visuals.ENABLE_AREA_SELECTION_RENDERING, Configs.Visuals.ENABLE_PLACEMENT_BOXES_RENDERING,
                Configs.Visuals.RENDER_AREA_SELECTION_BOX_SIDES, Configs.Visuals.RENDER_PLACEMENT_BOX_SIDES,
                Configs.Visuals.RENDER_PLACEMENT_ENCLOSING_BOX, Configs.Visuals.RENDER_PLACEMENT_ENCLOSING_BOX_SIDES,
                Configs.Visuals.PLACEMENT_BOX_SIDE_ALPHA, Configs.Visuals.ENABLE_SCHEMATIC_OVERLAY,
                Configs.Visuals.ENABLE_SCHEMATIC_OVERLAY_CULLING, Configs.Visuals.OVERLAY_REDUCED_INNER_SIDES,
                Configs.Visuals.SCHEMATIC_OVERLAY_ENABLE_OUTLINES, Configs.Visuals.SCHEMATIC_OVERLAY_ENABLE_SIDES,
                Configs.Visuals.SCHEMATIC_OVERLAY_MODEL_OUTLINE, Configs.Visuals.SCHEMATIC_OVERLAY_MODEL_SIDES,
                Configs.Visuals.SCHEMATIC_OVERLAY_RENDER_THROUGH, Configs.Visuals.SCHEMATIC_OVERLAY_OUTLINE_WIDTH,
                Configs.Visuals.SCHEMATIC_OVERLAY_OUTLINE_WIDTH_THROUGH);

        // The overlay-type and ignore-existing options form a section that exists only in expert
        // mode. Nothing in it is consulted against VISUALS_BEGINNER.
        if (expert)
        {
            section(list, "litematica.config.section.overlay_types");
            addAll(list, Configs.Visuals.SCHEMATIC_OVERLAY_TYPE_MISSING, Configs.Visuals.SCHEMATIC_OVERLAY_TYPE_EXTRA,
                    Configs.Visuals.SCHEMATIC_OVERLAY_TYPE_WRONG_BLOCK, Configs.Visuals.SCHEMATIC_OVERLAY_TYPE_WRONG_STATE,
                    Configs.Visuals.SCHEMATIC_OVERLAY_TYPE_DIFF_BLOCK, Configs.Visuals.IGNORE_EXISTING_FLUIDS,
                    Configs.Visuals.IGNORE_EXISTING_BLOCKS, Configs.Visuals.IGNORABLE_EXISTING_BLOCKS,
                    Configs.Visuals.RENDER_ERROR_MARKER_CONNECTIONS, Configs.Visuals.RENDER_ERROR_MARKER_SIDES);
        }

        // In beginner mode this list always ends after the boxes and overlay section, since no
        // unconditional section follows the expert block.
        return list;
    }

    // -------------------------------------------------------------------------
    // Overlays (InfoOverlays + verifier HUD)
    // -------------------------------------------------------------------------

    public static List<ConfigOptionWrapper> overlays()
    {
        List<ConfigOptionWrapper> list = new ArrayList<>();
        // This flag decides which of the two verifier branches below runs, as well as how the
        // first two sections are filtered.
        boolean expert = isShowExpert();

        section(list, "litematica.config.section.hud");
        // In beginner mode only the selection-mode, alignment, status-HUD and rendering-warning
        // options remain. All offset, scale and line-limit options are hidden.
        add(list, expert, Configs.InfoOverlays.DEFAULT_SELECTION_MODE, Configs.InfoOverlays.TOOL_HUD_ALIGNMENT,
                Configs.InfoOverlays.TOOL_HUD_OFFSET_X, Configs.InfoOverlays.TOOL_HUD_OFFSET_Y,
                Configs.InfoOverlays.TOOL_HUD_SCALE, Configs.InfoOverlays.INFO_HUD_ALIGNMENT,
                Configs.InfoOverlays.INFO_HUD_OFFSET_X, Configs.InfoOverlays.INFO_HUD_OFFSET_Y,
                Configs.InfoOverlays.INFO_HUD_SCALE, Configs.InfoOverlays.INFO_HUD_MAX_LINES,
                Configs.InfoOverlays.STATUS_INFO_HUD, Configs.InfoOverlays.STATUS_INFO_HUD_AUTO,
                Configs.InfoOverlays.WARN_DISABLED_RENDERING);

        section(list, "litematica.config.section.block_info");
        // In beginner mode only the two enable toggles, BLOCK_INFO_OVERLAY_ENABLED and
        // BLOCK_INFO_LINES_ENABLED, are kept from this section.
        add(list, expert, Configs.InfoOverlays.BLOCK_INFO_OVERLAY_ENABLED, Configs.InfoOverlays.BLOCK_INFO_OVERLAY_ALIGNMENT,
                Configs.InfoOverlays.BLOCK_INFO_OVERLAY_OFFSET_Y, Configs.InfoOverlays.BLOCK_INFO_LINES_ENABLED,
                Configs.InfoOverlays.BLOCK_INFO_LINES_ALIGNMENT, Configs.InfoOverlays.BLOCK_INFO_LINES_FONT_SCALE,
                Configs.InfoOverlays.BLOCK_INFO_LINES_OFFSET_X, Configs.InfoOverlays.BLOCK_INFO_LINES_OFFSET_Y,
                Configs.InfoOverlays.INFO_OVERLAYS_TARGET_FLUIDS);

        // The verifier HUD master-toggle stays visible in beginner mode; the
        // other rows only appear in expert mode.
        if (expert)
        {
            // The expert branch lists all five verifier and material HUD rows unfiltered. Both
            // branches emit the same header, so the section title is present in both modes.
            section(list, "litematica.config.section.verifier_hud");
            addAll(list, Configs.InfoOverlays.VERIFIER_OVERLAY_ENABLED, Configs.InfoOverlays.VERIFIER_ERROR_HILIGHT_ALPHA,
                    Configs.InfoOverlays.VERIFIER_ERROR_HILIGHT_MAX_POSITIONS,
                    Configs.InfoOverlays.MATERIAL_LIST_HUD_MAX_LINES, Configs.InfoOverlays.MATERIAL_LIST_HUD_SCALE);
        }
        else
        {
            section(list, "litematica.config.section.verifier_hud");
            // Passing false forces the beginner filter. VERIFIER_OVERLAY_ENABLED survives only
            // because it is in OVERLAYS_BEGINNER. Removing it from that set would leave this
            // section as a bare header.
            add(list, false, Configs.InfoOverlays.VERIFIER_OVERLAY_ENABLED);
        }

        // Every overlays list ends with the verifier section, whichever branch ran.
        return list;
    }

    // -------------------------------------------------------------------------
    // Hotkeys - menus/build/layers/selection/edit, always fully visible
    // -------------------------------------------------------------------------

    public static List<ConfigOptionWrapper> hotkeys()
    {
        // No expert flag is read here. Every hotkey listed is shown in both modes.
        List<ConfigOptionWrapper> list = new ArrayList<>();

        // Hotkey rows are grouped by purpose. Each group goes through section(), so the same
        // spacer and divider layout applies as on the other screens.
        section(list, "litematica.config.section.hotkeys.menus");
        addHotkeys(list, Hotkeys.OPEN_GUI_MAIN_MENU, Hotkeys.OPEN_GUI_SETTINGS, Hotkeys.OPEN_GUI_SCHEMATIC_PLACEMENTS,
                Hotkeys.OPEN_GUI_LOADED_SCHEMATICS, Hotkeys.OPEN_GUI_MATERIAL_LIST, Hotkeys.OPEN_GUI_SCHEMATIC_VERIFIER,
                Hotkeys.OPEN_GUI_AREA_SETTINGS, Hotkeys.OPEN_GUI_PLACEMENT_SETTINGS, Hotkeys.OPEN_GUI_SELECTION_MANAGER,
                Hotkeys.OPEN_GUI_SCHEMATIC_PROJECTS, Hotkeys.UNLOAD_CURRENT_SCHEMATIC);

        section(list, "litematica.config.section.hotkeys.build");
        // Argument order is display order, and no check guards against duplicates. Listing the
        // same hotkey twice would produce two rows for it.
        addHotkeys(list, Hotkeys.EASY_PLACE_ACTIVATION, Hotkeys.EASY_PLACE_TOGGLE, Hotkeys.EASY_PLACE_FIRST,
                Hotkeys.PICK_BLOCK_FIRST, Hotkeys.PICK_BLOCK_LAST, Hotkeys.PICK_BLOCK_TOGGLE,
                Hotkeys.TOOL_ENABLED_TOGGLE, Hotkeys.OPERATION_MODE_CHANGE_MODIFIER, Hotkeys.EXECUTE_OPERATION,
                Hotkeys.TOGGLE_PLACEMENT_RESTRICTION, Hotkeys.SCHEMATIC_PLACEMENT_ROTATION,
                Hotkeys.SCHEMATIC_PLACEMENT_MIRROR);

        section(list, "litematica.config.section.hotkeys.layers_render");
        addHotkeys(list, Hotkeys.LAYER_NEXT, Hotkeys.LAYER_PREVIOUS, Hotkeys.LAYER_MODE_NEXT, Hotkeys.LAYER_MODE_PREVIOUS,
                Hotkeys.LAYER_SET_HERE, Hotkeys.TOGGLE_ALL_RENDERING, Hotkeys.TOGGLE_SCHEMATIC_RENDERING,
                Hotkeys.TOGGLE_SCHEMATIC_BLOCK_RENDERING, Hotkeys.TOGGLE_TRANSLUCENT_RENDERING,
                Hotkeys.TOGGLE_OVERLAY_RENDERING, Hotkeys.TOGGLE_OVERLAY_OUTLINE_RENDERING,
                Hotkeys.TOGGLE_OVERLAY_SIDE_RENDERING, Hotkeys.TOGGLE_AREA_SELECTION_RENDERING,
                Hotkeys.TOGGLE_PLACEMENT_BOXES_RENDERING, Hotkeys.TOGGLE_INFO_OVERLAY_RENDERING,
                Hotkeys.TOGGLE_VERIFIER_OVERLAY_RENDERING, Hotkeys.INVERT_GHOST_BLOCK_RENDER_STATE,
                Hotkeys.INVERT_OVERLAY_RENDER_STATE, Hotkeys.RENDER_INFO_OVERLAY, Hotkeys.RENDER_OVERLAY_THROUGH_BLOCKS,
                Hotkeys.RERENDER_SCHEMATIC);

        section(list, "litematica.config.section.hotkeys.selection");
        addHotkeys(list, Hotkeys.TOOL_PLACE_CORNER_1, Hotkeys.TOOL_PLACE_CORNER_2, Hotkeys.TOOL_SELECT_ELEMENTS,
                Hotkeys.TOOL_SELECT_MODIFIER_BLOCK_1, Hotkeys.TOOL_SELECT_MODIFIER_BLOCK_2, Hotkeys.ADD_SELECTION_BOX,
                Hotkeys.DELETE_SELECTION_BOX, Hotkeys.CLONE_SELECTION, Hotkeys.MOVE_ENTIRE_SELECTION,
                Hotkeys.SET_AREA_ORIGIN, Hotkeys.SET_SELECTION_BOX_POSITION_1, Hotkeys.SET_SELECTION_BOX_POSITION_2,
                Hotkeys.SELECTION_MODE_CYCLE, Hotkeys.SELECTION_NUDGE_MODIFIER, Hotkeys.NUDGE_SELECTION_NEGATIVE,
                Hotkeys.NUDGE_SELECTION_POSITIVE, Hotkeys.SELECTION_GRAB_MODIFIER, Hotkeys.SELECTION_GROW_MODIFIER,
                Hotkeys.SELECTION_GROW_HOTKEY, Hotkeys.SELECTION_SHRINK_HOTKEY,
                Hotkeys.SAVE_AREA_AS_SCHEMATIC_TO_FILE, Hotkeys.SAVE_AREA_AS_IN_MEMORY_SCHEMATIC);

        section(list, "litematica.config.section.hotkeys.edit_ops");
        addHotkeys(list, Hotkeys.SCHEMATIC_EDIT_BREAK_ALL, Hotkeys.SCHEMATIC_EDIT_BREAK_ALL_EXCEPT,
                Hotkeys.SCHEMATIC_EDIT_BREAK_DIRECTION, Hotkeys.SCHEMATIC_EDIT_REPLACE_ALL,
                Hotkeys.SCHEMATIC_EDIT_REPLACE_BLOCK, Hotkeys.SCHEMATIC_EDIT_REPLACE_DIRECTION,
                Hotkeys.SCHEMATIC_EDIT_REPLACE_SELECTION, Hotkeys.SCHEMATIC_EDIT_MARK_SUPPORT,
                Hotkeys.SCHEMATIC_VCS_DELETE_BY_PLACEMENT, Hotkeys.SCHEMATIC_VERSION_CYCLE_MODIFIER,
                Hotkeys.SCHEMATIC_VERSION_CYCLE_NEXT, Hotkeys.SCHEMATIC_VERSION_CYCLE_PREVIOUS,
                Hotkeys.TOGGLE_SIGN_TEXT_PASTE);

        return list;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static void section(List<ConfigOptionWrapper> list, String translationKey)
    {
        if (!list.isEmpty())
        {
            // The spacer is added only when something is already in the list. The first section of
            // every screen therefore starts at the top with no blank row, and later sections get
            // one gap row above their header.
            list.add(new ConfigOptionWrapper(""));
        }

        // The translation key is resolved through StringUtils.translate at build time. The
        // translated text is prefixed with §-style formatting codes and added as a non-editable
        // label row.
        list.add(new ConfigOptionWrapper("§e§l" + StringUtils.translate(translationKey)));
        // A fixed divider label follows every header. Each section therefore costs two rows, or
        // three after the first, before any options.
        list.add(new ConfigOptionWrapper("§8-------------------------------------------------------------------"));
    }

    private static void add(List<ConfigOptionWrapper> list, boolean expert, IConfigBase... configs)
    {
        for (IConfigBase config : configs)
        {
            // This line is the whole beginner rule. With expert true every config passes.
            // Otherwise a config passes only if isBeginner() finds it in one of the three sets.
            // Example: PLACEMENT_RESTRICTION_WARN is in no set, so it is skipped unless expert is
            // true.
            if (expert || isBeginner(config))
            {
                list.add(new ConfigOptionWrapper(config));
            }
        }
    }

    private static void addAll(List<ConfigOptionWrapper> list, IConfigBase... configs)
    {
        // Adds every config unconditionally. It is called only inside expert-only blocks, so the
        // expert check has already been made by the caller.
        for (IConfigBase config : configs)
        {
            list.add(new ConfigOptionWrapper(config));
        }
    }

    private static void addHotkeys(List<ConfigOptionWrapper> list, ConfigHotkey... hotkeys)
    {
        // Separate from addAll() only in accepting ConfigHotkey directly. It also never filters,
        // matching the rule that hotkeys stay fully visible.
        for (ConfigHotkey hotkey : hotkeys)
        {
            list.add(new ConfigOptionWrapper(hotkey));
        }
    }

    private static boolean isBeginner(IConfigBase config)
    {
        // All three sets are checked together rather than just the one for the current screen. Set
        // membership uses the config objects' equals/hashCode, so the instances passed to add()
        // must match those stored in the sets.
        return TWEAKS_BEGINNER.contains(config) || VISUALS_BEGINNER.contains(config) ||
                OVERLAYS_BEGINNER.contains(config);
    }
}
