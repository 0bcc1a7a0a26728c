// Stand-in for the game's class of this name: a registered block with its id and map colour.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Block
{
    private final String id;
    private final MapColor mapColor;
    private final BlockState defaultState;

    Block(String id, MapColor mapColor)
    {
        this.id = id;
        this.mapColor = mapColor;
        // Has no properties, while the game's default state sets each property to its default.
        this.defaultState = BlockState.of(this, Map.of());
    }

    public String getId()
    {
        return this.id;
    }

    public MapColor defaultMapColor()
    {
        return this.mapColor;
    }

    public BlockState defaultBlockState()
    {
        return this.defaultState;
    }

    @Override
    public String toString()
    {
        return "Block{" + this.id + "}";
    }
}
