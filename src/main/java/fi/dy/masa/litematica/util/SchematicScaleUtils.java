/*
 * Makes a copy of a schematic enlarged by a whole-number factor, turning each non-air block into a
 * cube of factor³ identical blocks. A first pass builds an AreaSelection with one box per source
 * sub-region, scaling its position and size, and creates an empty schematic from it. A second pass
 * matches the regions by name and fills each target container from the source blocks. At the end
 * the metadata name, block count and timestamps are set.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds a scaled integer-factor copy of a {@link LitematicaSchematic}.
 * Uses an {@link AreaSelection} with explicit origin at {@code x=y=z=0}, then
 * {@link LitematicaSchematic#createEmptySchematic(AreaSelection, String)}
 * and block placement at {@code pos * factor} + intra-block offset for {@code dx,dy,dz < factor}.
 */
public final class SchematicScaleUtils
{
    private SchematicScaleUtils()
    {
    }

    /**
     * @param factor integer &gt;= 1; {@code 1} returns the same instance
     * @return a new schematic, or {@code null} if source is invalid or build fails
     */
    @Nullable
    public static LitematicaSchematic scaleInteger(LitematicaSchematic source, int factor)
    {
        if (source == null)
        {
            return null;
        }

        // Zero or negative factors are treated as 1, which means the source instance itself is
        // returned, not a copy.
        if (factor < 1)
        {
            factor = 1;
        }

        if (factor == 1)
        {
            return source;
        }

        AreaSelection area = new AreaSelection();
        String baseName = source.getMetadata().getName();
        area.setName(baseName + " (×" + factor + ")");
        area.setExplicitOrigin(BlockPos.ZERO);

        for (Map.Entry<String, Box> entry : source.getAreas().entrySet())
        {
            String regionName = entry.getKey();
            LitematicaBlockStateContainer container = source.getSubRegionContainer(regionName);
            BlockPos origin = source.getSubRegionPosition(regionName);

            // Regions without a container or a position are left out of the new selection, so they
            // also drop out of the second pass.
            if (container == null || origin == null)
            {
                continue;
            }

            Vec3i size = container.getSize();
            // Each region position is scaled about 0,0,0; for example, origin (2, 0, -1) with
            // factor 3 becomes (6, 0, -3).
            BlockPos newOrigin = new BlockPos(
                    origin.getX() * factor,
                    origin.getY() * factor,
                    origin.getZ() * factor);
            // The sign of the size is dropped, so every box grows in the positive direction from
            // the new origin; a size of (4, 2, 5) at factor 2 gives a box spanning origin to
            // origin + (7, 3, 9), and a zero dimension still yields one block.
            int sx = Math.max(1, Math.abs(size.getX()) * factor);
            int sy = Math.max(1, Math.abs(size.getY()) * factor);
            int sz = Math.max(1, Math.abs(size.getZ()) * factor);
            Box box = new Box(newOrigin, newOrigin.offset(sx - 1, sy - 1, sz - 1), regionName);
            area.addSubRegionBox(box, true);
        }

        // If every region was skipped, there is nothing to build and the result is null.
        if (area.getAllSubRegionBoxes().isEmpty())
        {
            return null;
        }

        LitematicaSchematic out = LitematicaSchematic.createEmptySchematic(area, source.getMetadata().getAuthor());

        if (out == null)
        {
            return null;
        }

        int totalBlocks = 0;

        for (String regionName : source.getAreas().keySet())
        {
            LitematicaBlockStateContainer srcContainer = source.getSubRegionContainer(regionName);
            // The target container is looked up by the same region name given to its box in the
            // first pass.
            LitematicaBlockStateContainer dstContainer = out.getSubRegionContainer(regionName);

            if (srcContainer == null || dstContainer == null)
            {
                continue;
            }

            Vec3i size = srcContainer.getSize();

            for (int y = 0; y < size.getY(); y++)
            {
                for (int z = 0; z < size.getZ(); z++)
                {
                    for (int x = 0; x < size.getX(); x++)
                    {
                        BlockState state = srcContainer.get(x, y, z);

                        // Air variants and structure voids are not written, so those cells keep
                        // whatever the freshly created container holds.
                        if (state == null || state.isAir()
                            || state.getBlock() == Blocks.AIR
                            || state.getBlock() == Blocks.CAVE_AIR
                            || state.getBlock() == Blocks.VOID_AIR
                            || state.getBlock() == Blocks.STRUCTURE_VOID)
                        {
                            continue;
                        }

                        for (int dy = 0; dy < factor; dy++)
                        {
                            for (int dz = 0; dz < factor; dz++)
                            {
                                for (int dx = 0; dx < factor; dx++)
                                {
                                    // Source block (1, 0, 3) at factor 2 fills x 2..3, y 0..1 and
                                    // z 6..7, and adds 8 to totalBlocks, since every written cell
                                    // is counted.
                                    dstContainer.set(x * factor + dx, y * factor + dy, z * factor + dz, state);
                                    totalBlocks++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The name becomes the source name plus the factor suffix, for example "House (×3)".
        out.getMetadata().setName(area.getName());
        out.getMetadata().setTotalBlocks(totalBlocks);
        out.getMetadata().setTimeModifiedToNow();
        out.getMetadata().setTimeCreated(System.currentTimeMillis());

        return out;
    }
}
