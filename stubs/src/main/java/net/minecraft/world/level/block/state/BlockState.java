// Stand-in for the game's class of this name: a block with its property values, written "minecraft:id[key=value,...]".
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockState
{
    private final Block block;
    private final Map<String, String> properties;

    private BlockState(Block block, Map<String, String> properties)
    {
        this.block = block;
        this.properties = properties;
    }

    public static BlockState of(Block block, Map<String, String> properties)
    {
        return new BlockState(block, Collections.unmodifiableSortedMap(new TreeMap<>(properties)));
    }

    /**
     * Any property name or value is kept and an unknown block is registered on the spot, while the
     * game's parser throws for both.
     */
    public static BlockState parse(String text)
    {
        int open = text.indexOf('[');
        Map<String, String> properties = new TreeMap<>();

        if (open >= 0)
        {
            for (String entry : text.substring(open + 1, text.lastIndexOf(']')).split(","))
            {
                int eq = entry.indexOf('=');

                if (eq > 0)
                {
                    properties.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
                }
            }
        }

        return of(Blocks.byName(open >= 0 ? text.substring(0, open) : text), properties);
    }

    public Block getBlock()
    {
        return this.block;
    }

    public Map<String, String> getProperties()
    {
        return this.properties;
    }

    public boolean isAir()
    {
        return this.block == Blocks.AIR || this.block == Blocks.CAVE_AIR || this.block == Blocks.VOID_AIR;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BlockState s && s.block == this.block && s.properties.equals(this.properties);
    }

    @Override
    public int hashCode()
    {
        return this.block.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public String toString()
    {
        // Gives for example minecraft:oak_stairs[facing=east,half=top], while the game's
        // BlockState prints its block as Block{minecraft:oak_stairs} in front.
        if (this.properties.isEmpty())
        {
            return this.block.getId();
        }

        StringBuilder sb = new StringBuilder(this.block.getId()).append('[');
        this.properties.forEach((k, v) -> sb.append(k).append('=').append(v).append(','));
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }
}
