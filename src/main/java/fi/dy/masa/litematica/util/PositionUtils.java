/*
 * Static helpers that step through rotations and mirrors, and that move a block position by a
 * mirror and a rotation about the origin. SchematicPlacement applies getTransformedBlockPos to
 * region corners to build its world box.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public final class PositionUtils
{
    private PositionUtils()
    {
    }

    /** The next rotation clockwise, or counterclockwise when reverse, wrapping around. */
    public static Rotation cycleRotation(Rotation rotation, boolean reverse)
    {
        return cycle(Rotation.values(), rotation.ordinal(), reverse);
    }

    public static Mirror cycleMirror(Mirror mirror, boolean reverse)
    {
        return cycle(Mirror.values(), mirror.ordinal(), reverse);
    }

    private static <T> T cycle(T[] values, int index, boolean reverse)
    {
        // Going back adds length minus one instead of subtracting one, which keeps the index
        // non-negative before the modulo; with four rotations, reverse from index 0 gives (0 + 3)
        // % 4 = 3, the last value.
        return values[(index + (reverse ? values.length - 1 : 1)) % values.length];
    }

    /**
     * The game's convention: the mirror is applied before the rotation, and both turn around
     * the origin, so a transformed box is spanned by its two transformed corners.
     */
    public static BlockPos getTransformedBlockPos(BlockPos pos, Mirror mirror, Rotation rotation)
    {
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();

        if (mirror == Mirror.LEFT_RIGHT)
        {
            // LEFT_RIGHT negates z and FRONT_BACK negates x; Mirror.NONE leaves both as they are.
            z = -z;
        }
        else if (mirror == Mirror.FRONT_BACK)
        {
            x = -x;
        }

        return switch (rotation)
        {
            // A clockwise quarter turn maps (x, z) to (-z, x), so (1,0,0) becomes (0,0,1); the
            // counterclockwise case is its inverse, and y never changes.
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
            // Covers Rotation.NONE.
            default -> new BlockPos(x, y, z);
        };
    }

    /**
     * A block position inside a sub-region, turned by the placement. The sub-regions keep no
     * rotation or mirror of their own, so only the placement's apply.
     */
    public static BlockPos getTransformedPlacementPosition(BlockPos pos, SchematicPlacement placement, SubRegionPlacement subRegion)
    {
        return getTransformedBlockPos(pos, placement.getMirror(), placement.getRotation());
    }
}
