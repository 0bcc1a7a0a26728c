/*
 * Scales a one-region schematic by two and checks the copy's name, block count, region position
 * and region size. It also checks that each source cell became a solid 2×2×2 cube of the same
 * state, and that a factor of one returns the very same object.
 */
package fi.dy.masa.litematica.util;

import static org.junit.jupiter.api.Assertions.*;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class SchematicScaleUtilsTest
{
    @Test
    void scalingByTwoMultipliesRegionsAndFillsCubes()
    {
        AreaSelection area = new AreaSelection();
        area.setName("src");
        area.setExplicitOrigin(BlockPos.ZERO);
        // A 2×1×1 region from (1, 0, -1) to (2, 0, -1); only its first cell gets a block, and the
        // other stays empty.
        area.addSubRegionBox(new Box(new BlockPos(1, 0, -1), new BlockPos(2, 0, -1), "r"), true);
        LitematicaSchematic source = LitematicaSchematic.createEmptySchematic(area, "me");
        BlockState stairs = BlockState.parse("minecraft:oak_stairs[facing=east,half=bottom]");
        source.getSubRegionContainer("r").set(0, 0, 0, stairs);

        LitematicaSchematic scaled = SchematicScaleUtils.scaleInteger(source, 2);
        assertEquals("src (×2)", scaled.getMetadata().getName());
        // Only the stairs count: their 2×2×2 cube gives 8, and the empty cell's cube adds nothing.
        assertEquals(8, scaled.getMetadata().getTotalBlocks());
        // The region position is multiplied too: (1, 0, -1) × 2 = (2, 0, -2).
        assertEquals(new BlockPos(2, 0, -2), scaled.getSubRegionPosition("r"));
        LitematicaBlockStateContainer blocks = scaled.getSubRegionContainer("r");
        // The size (2, 1, 1) × 2 gives (4, 2, 2).
        assertEquals(new Vec3i(4, 2, 2), blocks.getSize());

        for (int i = 0; i < 16; i++)
        {
            // i walks all 16 cells as x = i % 4, y = i / 8, z = (i / 4) % 2. Columns x 0 and 1
            // come from the stairs cell and x 2 and 3 from the empty one: i = 13 is (1, 1, 1) and
            // holds the same stairs state, while i = 6 is (2, 0, 1) and does not.
            assertEquals(i % 4 < 2, stairs.equals(blocks.get(i % 4, i / 8, (i / 4) % 2)), "cell " + i);
        }

        // A factor of 1 must return the source itself, not a copy.
        assertSame(source, SchematicScaleUtils.scaleInteger(source, 1));
    }
}
