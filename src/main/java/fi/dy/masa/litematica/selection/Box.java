/*
 * Holds two corners and a name, unsorted and never changed after construction. Readers such as
 * getEffectiveOrigin take the minimum per axis themselves, and SchematicPlacement builds one to
 * report its world extent.
 */
package fi.dy.masa.litematica.selection;

import net.minecraft.core.BlockPos;

/**
 * A named box between two inclusive corners, in any order.
 */
public class Box
{
    private final BlockPos pos1;
    private final BlockPos pos2;
    private final String name;

    public Box(BlockPos pos1, BlockPos pos2, String name)
    {
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.name = name;
    }

    public BlockPos getPos1()
    {
        return this.pos1;
    }

    public BlockPos getPos2()
    {
        return this.pos2;
    }

    public String getName()
    {
        return this.name;
    }
}
