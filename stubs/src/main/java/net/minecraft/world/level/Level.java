// Stand-in for the game's class of this name: a flat world (bedrock, two dirt layers, grass) loaded around 0,0.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level
{
    /**
     * Chunks -8 to 8 on each axis, which is blocks -128 to 143, always count as loaded.
     */
    public boolean hasChunk(int chunkX, int chunkZ)
    {
        return Math.abs(chunkX) <= 8 && Math.abs(chunkZ) <= 8;
    }

    public BlockState getBlockState(BlockPos pos)
    {
        return switch (pos.getY())
        {
            case -64 -> Blocks.BEDROCK.defaultBlockState();
            case -63, -62 -> Blocks.DIRT.defaultBlockState();
            case -61 -> Blocks.GRASS_BLOCK.defaultBlockState();
            default -> Blocks.AIR.defaultBlockState();
        };
    }
}
