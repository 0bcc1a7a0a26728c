/*
 * Writes small gzipped NBT files into a JUnit temp folder and reads them back through WorldUtils
 * and LitematicaSchematic.createFromFile. Three formats are covered: legacy Schematica files with
 * numeric ids, vanilla structure files with a palette and a block list, and Sponge files of
 * versions 2 and 3, whose block data is varint-encoded. The helpers c, size, ints and write build
 * and save the compounds; size fixes Length at 1, so every schematic here spans only x and y.
 */
package fi.dy.masa.litematica.util;

import static org.junit.jupiter.api.Assertions.*;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldUtilsTest
{
    /**
     * A full state string used both to write palettes and to compare results, so block properties
     * must survive the reading.
     */
    private static final String STAIRS = "minecraft:oak_stairs[facing=east,half=bottom]";

    @TempDir
    Path dir;

    @Test
    void schematicaIdsMapThroughMappingOrLegacyTable() throws IOException
    {
        // Ids 1, 0x1C8, 0x1C8: AddBlocks holds high nibbles, even index first.
        this.write("legacy.schematic", size(c(), 3, 1).putByteArray("Blocks", new byte[] { 1, (byte) 0xC8, (byte) 0xC8 })
                .putByteArray("AddBlocks", new byte[] { 0x01, 0x10 }).putByteArray("Data", new byte[3]));
        // Collects the converter's messages; exactly one is expected for this file.
        List<String> feedback = new ArrayList<>();
        // The region is named after the file's base name, here legacy.
        LitematicaBlockStateContainer legacy = WorldUtils.convertSchematicaSchematicToLitematicaSchematic(this.dir, "legacy.schematic", false, feedback::add)
                .getSubRegionContainer("legacy");
        // Index 0 has id 1 with no high nibble and must read as stone; index 2, id 0x1C8, must
        // read as air.
        assertEquals(Blocks.STONE, legacy.get(0, 0, 0).getBlock());
        assertTrue(legacy.get(2, 0, 0).isAir());
        assertEquals(1, feedback.size());

        // Width 1 and height 2 put index 0 at y 0 and index 1 at y 1. The file maps oak_planks to
        // id 7, and id 1, which became stone in the legacy file above, must give air here because
        // the mapping is used instead of the legacy table.
        this.write("mapped.schematic", size(c(), 1, 2).putByteArray("Blocks", new byte[] { 1, 7 }).putByteArray("Data", new byte[2])
                .put("SchematicaMapping", c().putShort("minecraft:oak_planks", (short) 7).build()));
        // Read through the general file loader by base name and file type rather than through
        // WorldUtils directly.
        LitematicaSchematic mapped = LitematicaSchematic.createFromFile(this.dir, "mapped", FileType.SCHEMATICA_SCHEMATIC);
        assertTrue(mapped.getSubRegionContainer("mapped").get(0, 0, 0).isAir());
        assertEquals(Blocks.OAK_PLANKS, mapped.getSubRegionContainer("mapped").get(0, 1, 0).getBlock());
    }

    @Test
    void structurePaletteEntriesArePlaced() throws IOException
    {
        CompoundBinaryTag stairs = c().putString("Name", "minecraft:oak_stairs")
                .put("Properties", c().putString("facing", "east").putString("half", "bottom").build()).build();
        // A 2×1×1 structure: palette index 0 is air and 1 is the stairs, and the single block
        // entry puts state 1 at (1, 0, 0).
        this.write("hut.nbt", c().put("size", ints(2, 1, 1)).put("palette", ListBinaryTag.from(List.of(c().putString("Name", "minecraft:air").build(), stairs)))
                .put("blocks", ListBinaryTag.from(List.of(c().put("pos", ints(1, 0, 0)).putInt("state", 1).build()))));
        LitematicaSchematic schematic = LitematicaSchematic.createFromFile(this.dir, "hut", FileType.VANILLA_STRUCTURE);
        assertEquals(BlockState.parse(STAIRS), schematic.getSubRegionContainer("hut").get(1, 0, 0));
        // (0, 0, 0) has no block entry, so it must read as air.
        assertTrue(schematic.getSubRegionContainer("hut").get(0, 0, 0).isAir());
    }

    @Test
    void spongeVersionsTwoAndThreeDecodeVarints() throws IOException
    {
        // Palette index 200 takes two varint bytes.
        CompoundBinaryTag palette = c().putInt("minecraft:air", 0).putInt(STAIRS, 1).putInt("minecraft:stone", 200).build();
        // Varints in x order: 1 is the stairs at x 0. 0xC8 has its high bit set, so its low bits
        // 0x48 = 72 plus 0x01 × 128 make 200, stone at x 1. The final 0 is air at x 2.
        byte[] data = { 1, (byte) 0xC8, 0x01, 0 };
        // Version 2 keeps Palette and BlockData at the root of the file.
        this.write("two.schem", size(c(), 3, 1).putInt("Version", 2).put("Palette", palette).putByteArray("BlockData", data));
        // Version 3 nests everything in a Schematic compound, with Palette and Data inside Blocks;
        // the same bytes must decode the same way.
        this.write("three.schem", c().put("Schematic", size(c(), 3, 1).putInt("Version", 3)
                .put("Blocks", c().put("Palette", palette).putByteArray("Data", data).build()).build()));

        for (String name : List.of("two", "three"))
        {
            // Each region is named after the file's base name, two or three.
            LitematicaSchematic schematic = WorldUtils.convertSpongeSchematicToLitematicaSchematic(this.dir, name + ".schem");
            LitematicaBlockStateContainer blocks = schematic.getSubRegionContainer(name);
            assertEquals(BlockState.parse(STAIRS), blocks.get(0, 0, 0));
            assertEquals(Blocks.STONE, blocks.get(1, 0, 0).getBlock());
            assertTrue(blocks.get(2, 0, 0).isAir());
        }
    }

    private static CompoundBinaryTag.Builder c()
    {
        return CompoundBinaryTag.builder();
    }

    private static CompoundBinaryTag.Builder size(CompoundBinaryTag.Builder tag, int width, int height)
    {
        // Length is always 1, so every file here has a single layer in z.
        return tag.putShort("Width", (short) width).putShort("Height", (short) height).putShort("Length", (short) 1);
    }

    private static ListBinaryTag ints(int x, int y, int z)
    {
        // Integer list, the form used for size and pos in structure files.
        return ListBinaryTag.from(List.of(IntBinaryTag.intBinaryTag(x), IntBinaryTag.intBinaryTag(y), IntBinaryTag.intBinaryTag(z)));
    }

    private void write(String file, CompoundBinaryTag.Builder root) throws IOException
    {
        // Every file is written gzip-compressed, the compression all three readers are given here.
        BinaryTagIO.writer().write(root.build(), this.dir.resolve(file), BinaryTagIO.Compression.GZIP);
    }
}
