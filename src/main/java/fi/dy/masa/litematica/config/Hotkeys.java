/*
 * Defines the mod's ConfigHotkey constants with their default key strings and gathers them into
 * one unmodifiable list, which startup registers with the library's keybind manager. The list is
 * built by Configs.getOptions while this interface is still being initialized, so it has to come
 * after every hotkey. Configs also walks this interface as its "Hotkeys" category, so the same
 * objects are the ones it loads into and saves from.
 */
package fi.dy.masa.litematica.config;

import java.util.List;

import workbenched.llibrary.config.options.ConfigHotkey;

/**
 * The hotkeys, as constants of an interface, each with its default keys. Menus and toggles sit
 * under M held down, so they do not clash with the game's own keys.
 */
public interface Hotkeys
{
    /**
     * Each hotkey is built once, when this interface is initialized; the config load and the
     * keybind manager both work on that one object, so keys read from the file are the ones the
     * manager sees.
     */
    ConfigHotkey OPEN_GUI_MAIN_MENU = new ConfigHotkey("openGuiMainMenu", "M,H");
    ConfigHotkey OPEN_GUI_SETTINGS = new ConfigHotkey("openGuiSettings", "M,C");
    ConfigHotkey OPEN_GUI_SCHEMATIC_PLACEMENTS = new ConfigHotkey("openGuiSchematicPlacements", "M,P");
    ConfigHotkey OPEN_GUI_LOADED_SCHEMATICS = new ConfigHotkey("openGuiLoadedSchematics", "M,S");
    ConfigHotkey OPEN_GUI_MATERIAL_LIST = new ConfigHotkey("openGuiMaterialList", "M,L");
    ConfigHotkey OPEN_GUI_SCHEMATIC_VERIFIER = new ConfigHotkey("openGuiSchematicVerifier", "M,V");
    ConfigHotkey OPEN_GUI_AREA_SETTINGS = new ConfigHotkey("openGuiAreaSettings", "M,A");
    ConfigHotkey OPEN_GUI_PLACEMENT_SETTINGS = new ConfigHotkey("openGuiPlacementSettings", "M,G");
    ConfigHotkey OPEN_GUI_SELECTION_MANAGER = new ConfigHotkey("openGuiSelectionManager", "M,B");
    ConfigHotkey OPEN_GUI_SCHEMATIC_PROJECTS = new ConfigHotkey("openGuiSchematicProjects", "M,J");
    ConfigHotkey UNLOAD_CURRENT_SCHEMATIC = new ConfigHotkey("unloadCurrentSchematic", "M,U");
    ConfigHotkey EASY_PLACE_ACTIVATION = new ConfigHotkey("easyPlaceActivation", "BUTTON_2");
    ConfigHotkey EASY_PLACE_TOGGLE = new ConfigHotkey("easyPlaceToggle", "M,E");
    /**
     * Same name as Configs.Generic.EASY_PLACE_FIRST; they stay apart because each category has its
     * own object in the file.
     */
    ConfigHotkey EASY_PLACE_FIRST = new ConfigHotkey("easyPlaceFirst", "");
    ConfigHotkey PICK_BLOCK_FIRST = new ConfigHotkey("pickBlockFirst", "BUTTON_3");
    ConfigHotkey PICK_BLOCK_LAST = new ConfigHotkey("pickBlockLast", "");
    ConfigHotkey PICK_BLOCK_TOGGLE = new ConfigHotkey("pickBlockToggle", "M,BUTTON_3");
    ConfigHotkey TOOL_ENABLED_TOGGLE = new ConfigHotkey("toolEnabledToggle", "M,T");
    ConfigHotkey OPERATION_MODE_CHANGE_MODIFIER = new ConfigHotkey("operationModeChangeModifier", "LEFT_CONTROL");
    ConfigHotkey EXECUTE_OPERATION = new ConfigHotkey("executeOperation", "M,ENTER");
    ConfigHotkey TOGGLE_PLACEMENT_RESTRICTION = new ConfigHotkey("togglePlacementRestriction", "M,X");
    ConfigHotkey SCHEMATIC_PLACEMENT_ROTATION = new ConfigHotkey("schematicPlacementRotation", "M,RIGHT");
    ConfigHotkey SCHEMATIC_PLACEMENT_MIRROR = new ConfigHotkey("schematicPlacementMirror", "M,UP");
    ConfigHotkey LAYER_NEXT = new ConfigHotkey("layerNext", "PAGE_UP");
    ConfigHotkey LAYER_PREVIOUS = new ConfigHotkey("layerPrevious", "PAGE_DOWN");
    ConfigHotkey LAYER_MODE_NEXT = new ConfigHotkey("layerModeNext", "M,PAGE_UP");
    ConfigHotkey LAYER_MODE_PREVIOUS = new ConfigHotkey("layerModePrevious", "M,PAGE_DOWN");
    ConfigHotkey LAYER_SET_HERE = new ConfigHotkey("layerSetHere", "M,END");
    ConfigHotkey TOGGLE_ALL_RENDERING = new ConfigHotkey("toggleAllRendering", "M,R");
    ConfigHotkey TOGGLE_SCHEMATIC_RENDERING = new ConfigHotkey("toggleSchematicRendering", "M,1");
    ConfigHotkey TOGGLE_SCHEMATIC_BLOCK_RENDERING = new ConfigHotkey("toggleSchematicBlockRendering", "M,2");
    ConfigHotkey TOGGLE_TRANSLUCENT_RENDERING = new ConfigHotkey("toggleTranslucentRendering", "M,3");
    ConfigHotkey TOGGLE_OVERLAY_RENDERING = new ConfigHotkey("toggleOverlayRendering", "M,4");
    ConfigHotkey TOGGLE_OVERLAY_OUTLINE_RENDERING = new ConfigHotkey("toggleOverlayOutlineRendering", "M,5");
    ConfigHotkey TOGGLE_OVERLAY_SIDE_RENDERING = new ConfigHotkey("toggleOverlaySideRendering", "M,6");
    ConfigHotkey TOGGLE_AREA_SELECTION_RENDERING = new ConfigHotkey("toggleAreaSelectionRendering", "M,7");
    ConfigHotkey TOGGLE_PLACEMENT_BOXES_RENDERING = new ConfigHotkey("togglePlacementBoxesRendering", "M,8");
    ConfigHotkey TOGGLE_INFO_OVERLAY_RENDERING = new ConfigHotkey("toggleInfoOverlayRendering", "M,9");
    ConfigHotkey TOGGLE_VERIFIER_OVERLAY_RENDERING = new ConfigHotkey("toggleVerifierOverlayRendering", "M,0");
    ConfigHotkey INVERT_GHOST_BLOCK_RENDER_STATE = new ConfigHotkey("invertGhostBlockRenderState", "");
    ConfigHotkey INVERT_OVERLAY_RENDER_STATE = new ConfigHotkey("invertOverlayRenderState", "");
    ConfigHotkey RENDER_INFO_OVERLAY = new ConfigHotkey("renderInfoOverlay", "I");
    ConfigHotkey RENDER_OVERLAY_THROUGH_BLOCKS = new ConfigHotkey("renderOverlayThroughBlocks", "RIGHT_ALT");
    ConfigHotkey RERENDER_SCHEMATIC = new ConfigHotkey("rerenderSchematic", "M,F");
    ConfigHotkey TOOL_PLACE_CORNER_1 = new ConfigHotkey("toolPlaceCorner1", "BUTTON_1");
    ConfigHotkey TOOL_PLACE_CORNER_2 = new ConfigHotkey("toolPlaceCorner2", "BUTTON_2");
    ConfigHotkey TOOL_SELECT_ELEMENTS = new ConfigHotkey("toolSelectElements", "BUTTON_3");
    ConfigHotkey TOOL_SELECT_MODIFIER_BLOCK_1 = new ConfigHotkey("toolSelectModifierBlock1", "LEFT_ALT");
    ConfigHotkey TOOL_SELECT_MODIFIER_BLOCK_2 = new ConfigHotkey("toolSelectModifierBlock2", "LEFT_SHIFT");
    ConfigHotkey ADD_SELECTION_BOX = new ConfigHotkey("addSelectionBox", "M,N");
    ConfigHotkey DELETE_SELECTION_BOX = new ConfigHotkey("deleteSelectionBox", "M,DELETE");
    ConfigHotkey CLONE_SELECTION = new ConfigHotkey("cloneSelection", "M,D");
    ConfigHotkey MOVE_ENTIRE_SELECTION = new ConfigHotkey("moveEntireSelection", "M,Z");
    ConfigHotkey SET_AREA_ORIGIN = new ConfigHotkey("setAreaOrigin", "M,HOME");
    ConfigHotkey SET_SELECTION_BOX_POSITION_1 = new ConfigHotkey("setSelectionBoxPosition1", "M,COMMA");
    ConfigHotkey SET_SELECTION_BOX_POSITION_2 = new ConfigHotkey("setSelectionBoxPosition2", "M,PERIOD");
    ConfigHotkey SELECTION_MODE_CYCLE = new ConfigHotkey("selectionModeCycle", "M,TAB");
    ConfigHotkey SELECTION_NUDGE_MODIFIER = new ConfigHotkey("selectionNudgeModifier", "RIGHT_CONTROL");
    ConfigHotkey NUDGE_SELECTION_NEGATIVE = new ConfigHotkey("nudgeSelectionNegative", "M,MINUS");
    ConfigHotkey NUDGE_SELECTION_POSITIVE = new ConfigHotkey("nudgeSelectionPositive", "M,EQUAL");
    ConfigHotkey SELECTION_GRAB_MODIFIER = new ConfigHotkey("selectionGrabModifier", "");
    ConfigHotkey SELECTION_GROW_MODIFIER = new ConfigHotkey("selectionGrowModifier", "");
    ConfigHotkey SELECTION_GROW_HOTKEY = new ConfigHotkey("selectionGrowHotkey", "");
    ConfigHotkey SELECTION_SHRINK_HOTKEY = new ConfigHotkey("selectionShrinkHotkey", "");
    ConfigHotkey SAVE_AREA_AS_SCHEMATIC_TO_FILE = new ConfigHotkey("saveAreaAsSchematicToFile", "M,W");
    ConfigHotkey SAVE_AREA_AS_IN_MEMORY_SCHEMATIC = new ConfigHotkey("saveAreaAsInMemorySchematic", "");
    ConfigHotkey SCHEMATIC_EDIT_BREAK_ALL = new ConfigHotkey("schematicEditBreakAll", "");
    ConfigHotkey SCHEMATIC_EDIT_BREAK_ALL_EXCEPT = new ConfigHotkey("schematicEditBreakAllExcept", "");
    ConfigHotkey SCHEMATIC_EDIT_BREAK_DIRECTION = new ConfigHotkey("schematicEditBreakDirection", "");
    ConfigHotkey SCHEMATIC_EDIT_REPLACE_ALL = new ConfigHotkey("schematicEditReplaceAll", "");
    ConfigHotkey SCHEMATIC_EDIT_REPLACE_BLOCK = new ConfigHotkey("schematicEditReplaceBlock", "");
    ConfigHotkey SCHEMATIC_EDIT_REPLACE_DIRECTION = new ConfigHotkey("schematicEditReplaceDirection", "");
    ConfigHotkey SCHEMATIC_EDIT_REPLACE_SELECTION = new ConfigHotkey("schematicEditReplaceSelection", "");
    ConfigHotkey SCHEMATIC_EDIT_MARK_SUPPORT = new ConfigHotkey("schematicEditMarkSupport", "");
    ConfigHotkey SCHEMATIC_VCS_DELETE_BY_PLACEMENT = new ConfigHotkey("schematicVcsDeleteByPlacement", "");
    ConfigHotkey SCHEMATIC_VERSION_CYCLE_MODIFIER = new ConfigHotkey("schematicVersionCycleModifier", "");
    ConfigHotkey SCHEMATIC_VERSION_CYCLE_NEXT = new ConfigHotkey("schematicVersionCycleNext", "");
    ConfigHotkey SCHEMATIC_VERSION_CYCLE_PREVIOUS = new ConfigHotkey("schematicVersionCyclePrevious", "");
    ConfigHotkey TOGGLE_SIGN_TEXT_PASTE = new ConfigHotkey("toggleSignTextPaste", "");

    // Declared last, so every hotkey above is already set when the list is collected.
    List<ConfigHotkey> HOTKEY_LIST = Configs.getOptions(Hotkeys.class, ConfigHotkey.class);
}
