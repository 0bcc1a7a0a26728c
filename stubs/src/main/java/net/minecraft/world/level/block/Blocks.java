// Stand-in for the game's class of this name: the block registry by id, a few common blocks and the old numeric ids.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Blocks
{
    private static final Map<String, Block> REGISTRY = new ConcurrentHashMap<>();
    private static final String[] WOODS = { "oak", "spruce", "birch", "jungle", "acacia", "dark_oak" };
    private static final String[] COLORS = { "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black" };
    private static final String[] STAIR_FACINGS = { "east", "west", "south", "north" };

    public static final Block AIR = register("air", MapColor.NONE);
    public static final Block CAVE_AIR = register("cave_air", MapColor.NONE);
    public static final Block VOID_AIR = register("void_air", MapColor.NONE);
    public static final Block STRUCTURE_VOID = register("structure_void", MapColor.NONE);
    public static final Block STONE = register("stone", MapColor.STONE);
    public static final Block GRASS_BLOCK = register("grass_block", MapColor.GRASS);
    public static final Block DIRT = register("dirt", MapColor.DIRT);
    public static final Block COBBLESTONE = register("cobblestone", MapColor.STONE);
    public static final Block OAK_PLANKS = register("oak_planks", MapColor.WOOD);
    public static final Block BEDROCK = register("bedrock", MapColor.STONE);
    public static final Block WATER = register("water", MapColor.WATER);
    public static final Block SAND = register("sand", MapColor.SAND);
    public static final Block OAK_LOG = register("oak_log", MapColor.WOOD);
    public static final Block GLASS = register("glass", MapColor.NONE);
    public static final Block WHITE_WOOL = register("white_wool", MapColor.WOOL);
    public static final Block OAK_STAIRS = register("oak_stairs", MapColor.WOOD);

    private static Block register(String path, MapColor color)
    {
        Block block = new Block("minecraft:" + path, color);
        REGISTRY.put(block.getId(), block);
        return block;
    }

    // An id the registry does not know yet is registered without a map colour, so no block of a file is lost.
    public static Block byName(String id)
    {
        String key = id.indexOf(':') < 0 ? "minecraft:" + id : id;
        return REGISTRY.computeIfAbsent(key, k -> new Block(k, MapColor.NONE));
    }

    // The block ids and meta values of files written before blocks had names.
    @Nullable
    public static BlockState fromLegacyId(int id, int meta)
    {
        // Only the blocks registered above have a map colour; lava, gravel, sandstone, bricks and
        // the other new names here come from byName with MapColor.NONE, where the game colours
        // them.
        String state = switch (id)
        {
            case 0 -> "air";
            case 1 -> "stone";
            case 2 -> "grass_block";
            case 3 -> "dirt";
            case 4 -> "cobblestone";
            case 5 -> WOODS[meta % WOODS.length] + "_planks";
            case 7 -> "bedrock";
            case 8, 9 -> "water";
            case 10, 11 -> "lava";
            case 12 -> meta == 1 ? "red_sand" : "sand";
            case 13 -> "gravel";
            case 17 -> WOODS[meta & 3] + "_log";
            case 20 -> "glass";
            case 24 -> "sandstone";
            case 35 -> COLORS[meta & 15] + "_wool";
            case 45 -> "bricks";
            case 53 -> "oak_stairs[facing=" + STAIR_FACINGS[meta & 3] + ",half=" + ((meta & 4) != 0 ? "top" : "bottom") + "]";
            case 98 -> "stone_bricks";
            default -> null;
        };
        return state == null ? null : BlockState.parse(state);
    }
}
