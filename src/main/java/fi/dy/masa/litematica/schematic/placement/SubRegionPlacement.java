/*
 * Holds one region offset, fixed at creation, that SchematicPlacement fills in createFor and reads
 * when it builds its enclosing box.
 */
package fi.dy.masa.litematica.schematic.placement;

import net.minecraft.core.BlockPos;

/**
 * One region of a placed schematic: where the region sits relative to the schematic's origin,
 * before the placement's mirror and rotation.
 */
public class SubRegionPlacement
{
    private final BlockPos pos;

    public SubRegionPlacement(BlockPos pos)
    {
        this.pos = pos;
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    /**
     * RequiredEnabled has only ANY, so this is true for ANY and false only for null.
     */
    public boolean matchesRequirement(RequiredEnabled required)
    {
        return required == RequiredEnabled.ANY;
    }

    public enum RequiredEnabled
    {
        ANY
    }
}
