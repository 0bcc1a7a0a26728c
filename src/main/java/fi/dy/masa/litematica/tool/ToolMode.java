/*
 * Plain constants with no fields or behaviour; because they are saved by name, renaming one
 * changes what saved data must contain.
 */
package fi.dy.masa.litematica.tool;

/**
 * The tools that the tool intents switch between (see {@link ToolIntent}). Saved by name in data.json.
 */
public enum ToolMode
{
    SCHEMATIC_PLACEMENT,
    AREA_SELECTION,
    REBUILD,
    FILL,
    REPLACE_BLOCK,
    PASTE_SCHEMATIC,
    GRID_PASTE,
    MOVE,
    DELETE
}
