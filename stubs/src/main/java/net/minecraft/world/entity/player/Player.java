// Stand-in for the game's class of this name: the local player, with a block position and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;

public class Player
{
    private final BlockPos pos;
    private final boolean creative;

    public Player(BlockPos pos, boolean creative)
    {
        this.pos = pos;
        this.creative = creative;
    }

    public BlockPos blockPosition()
    {
        return this.pos;
    }

    public boolean isCreative()
    {
        return this.creative;
    }
}
