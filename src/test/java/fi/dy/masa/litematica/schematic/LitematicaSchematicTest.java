/*
 * Round-trips schematics through the .litematic format and checks the preview renderer built on
 * them. Some tests write with createEmptySchematic and writeToFile. Others build the NBT by hand
 * with the Adventure NBT library, gzip it, and read it back with createFromFile. Cases cover
 * multi-region layouts with packed palettes, regions with negative sizes, and per-block workbench
 * roles that tint preview voxels and survive a save. The last test renders one stone block into an
 * image and scans its alpha channel for holes.
 */
package fi.dy.masa.litematica.schematic;

import static org.junit.jupiter.api.Assertions.*;

import fi.dy.masa.litematica.render.SchematicPreviewRenderer;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.FileType;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LitematicaSchematicTest
{
    /**
     * A state with properties, so reading it back checks that facing and half survive along with
     * the block.
     */
    private static final BlockState STAIRS = BlockState.parse("minecraft:oak_stairs[facing=east,half=bottom]");

    @TempDir
    Path dir;

    @Test
    void twoRegionsSurviveWriteAndRead()
    {
        AreaSelection area = new AreaSelection();
        area.setName("house");
        // Region positions are stored relative to this origin.
        area.setExplicitOrigin(new BlockPos(10, 0, 10));
        // Base is 5 x 3 x 2, or 30 cells, which the loop fills exactly.
        area.addSubRegionBox(new Box(new BlockPos(10, 0, 10), new BlockPos(14, 2, 11), "base"), true);
        // The corners are given high to low, and the region still covers x 11..13, y 3..5 and z 9.
        area.addSubRegionBox(new Box(new BlockPos(13, 5, 9), new BlockPos(11, 3, 9), "roof"), false);
        LitematicaSchematic schematic = LitematicaSchematic.createEmptySchematic(area, "me");
        // Six palette entries take 3 bits, so some entries span two longs.
        BlockState[] kinds = { STAIRS, Blocks.STONE.defaultBlockState(), Blocks.DIRT.defaultBlockState(),
                               Blocks.GLASS.defaultBlockState(), Blocks.SAND.defaultBlockState(), Blocks.AIR.defaultBlockState() };

        for (int i = 0; i < 30; i++)
        {
            // Each i maps to a distinct cell with x = i % 5, y = i / 10 and z = (i / 5) % 2; for
            // example, i 17 gives (2, 1, 1) with kinds[5], which is air.
            schematic.getSubRegionContainer("base").set(i % 5, i / 10, (i / 5) % 2, kinds[i % 6]);
        }

        schematic.getSubRegionContainer("roof").set(2, 2, 0, STAIRS);
        assertTrue(schematic.writeToFile(this.dir, "house", false));

        LitematicaSchematic read = LitematicaSchematic.createFromFile(this.dir, "house", FileType.LITEMATICA_SCHEMATIC);
        assertEquals(Set.of("base", "roof"), read.getAreas().keySet());
        // The roof's low corner (11, 3, 9) minus the origin (10, 0, 10) gives (1, 3, -1).
        assertEquals(new BlockPos(1, 3, -1), read.getSubRegionPosition("roof"));
        LitematicaBlockStateContainer roof = read.getSubRegionContainer("roof");
        assertEquals(new Vec3i(3, 3, 1), roof.getSize());
        assertEquals(STAIRS, roof.get(2, 2, 0));

        for (int i = 0; i < 30; i++)
        {
            assertEquals(kinds[i % 6], read.getSubRegionContainer("base").get(i % 5, i / 10, (i / 5) % 2));
        }
    }

    @Test
    void negativeSizeReachesFromPositionTowardNegativeSide() throws IOException
    {
        // A hand-written file whose root holds only Regions, with two palette entries and negative
        // x and z sizes.
        CompoundBinaryTag region = CompoundBinaryTag.builder().put("Position", vec(5, 0, 5)).put("Size", vec(-2, 1, -3))
                .put("BlockStatePalette", ListBinaryTag.from(List.of(name("minecraft:air"), name("minecraft:stone"))))
                // (1, 0, 2) is entry 5, 2 bits each: index 1 at bit 10.
                .putLongArray("BlockStates", new long[] { 1L << 10 }).build();
        this.write("neg.litematic", CompoundBinaryTag.builder().put("Regions", CompoundBinaryTag.builder().put("r", region).build()).build());

        LitematicaSchematic neg = LitematicaSchematic.createFromFile(this.dir, "neg.litematic", FileType.LITEMATICA_SCHEMATIC);
        // On the negative axes the position is Position plus size plus one: x is 5 - 2 + 1 = 4 and
        // z is 5 - 3 + 1 = 3.
        assertEquals(new BlockPos(4, 0, 3), neg.getSubRegionPosition("r"));
        // The stored Position becomes the far corner.
        assertEquals(new BlockPos(5, 0, 5), neg.getAreas().get("r").getPos2());
        // Only entry 5 holds palette index 1, so (1, 0, 2) reads stone and every other cell reads
        // index 0, air.
        assertEquals(Blocks.STONE, neg.getSubRegionContainer("r").get(1, 0, 2).getBlock());
    }

    @Test
    void workbenchRolesTintPreviewVoxelsAndAreWrittenBack() throws IOException
    {
        AreaSelection area = new AreaSelection();
        // Two blocks along x, both stairs, so only their roles tell them apart.
        area.addSubRegionBox(new Box(BlockPos.ZERO, new BlockPos(1, 0, 0), "r"), true);
        LitematicaSchematic plain = LitematicaSchematic.createEmptySchematic(area, "me");
        plain.getSubRegionContainer("r").set(0, 0, 0, STAIRS);
        plain.getSubRegionContainer("r").set(1, 0, 0, STAIRS);
        assertTrue(plain.writeToFile(this.dir, "w", false));

        CompoundBinaryTag root = BinaryTagIO.unlimitedReader().read(this.dir.resolve("w.litematic"), BinaryTagIO.Compression.GZIP);
        CompoundBinaryTag regions = root.getCompound("Regions");
        // One role byte per block in container order: the first block gets role 0 and the second
        // gets SUPPORT.
        byte[] roles = { 0, SchematicBlockRole.SUPPORT.getId() };
        // The raw tag is rewritten with the role array and saved under the workbench file name.
        this.write("w.workbench", root.put("Regions", regions.put("r", regions.getCompound("r").putByteArray("BlockRoles", roles))));

        LitematicaSchematic schematic = LitematicaSchematic.createFromFile(this.dir, "w.workbench", FileType.WORKBENCH_SCHEMATIC);
        SchematicPreviewRenderer.VoxelData data = SchematicPreviewRenderer.extractVoxels(schematic);
        assertTrue(data.hasRoleTints());
        // The voxel role ids follow the stored bytes, block by block.
        assertEquals(List.of((byte) 0, roles[1]), data.voxels().stream().map(v -> v.roleId()).toList());

        assertTrue(schematic.writeToFile(this.dir, "w2", false));
        // Writing and reading back as a plain .litematic keeps the SUPPORT role on the second
        // block.
        assertEquals(SchematicBlockRole.SUPPORT, LitematicaSchematic.createFromFile(this.dir, "w2", FileType.LITEMATICA_SCHEMATIC).getBlockRole("r", 1, 0, 0));
    }

    @Test
    void previewCubesHaveNoGapBetweenTopAndSides() throws IOException
    {
        AreaSelection area = new AreaSelection();
        area.addSubRegionBox(new Box(BlockPos.ZERO, BlockPos.ZERO, "r"), true);
        LitematicaSchematic schematic = LitematicaSchematic.createEmptySchematic(area, "me");
        schematic.getSubRegionContainer("r").set(0, 0, 0, Blocks.STONE.defaultBlockState());
        NativeImage image = new NativeImage(40, 40, true);
        // One block in 40 pixels gives a cube of 15 pixels.
        SchematicPreviewRenderer.renderToImage(SchematicPreviewRenderer.extractVoxels(schematic), image, 45f, 28f, 1f);
        image.writeToFile(this.dir.resolve("cube.png"));
        BufferedImage png = ImageIO.read(this.dir.resolve("cube.png").toFile());

        // Each column of the cube is one unbroken run of pixels.
        for (int x = 0; x < 40; x++)
        {
            StringBuilder column = new StringBuilder();

            for (int y = 0; y < 40; y++)
            {
                // The top byte of each ARGB pixel is its alpha, and zero marks an empty pixel.
                column.append((png.getRGB(x, y) >>> 24) == 0 ? '.' : '#');
            }

            // An opaque pixel, then a run of empty ones, then another opaque pixel would be a gap
            // in the cube.
            assertFalse(column.toString().matches(".*#\\.+#.*"), "column " + x + ": " + column);
        }
    }

    private static CompoundBinaryTag name(String id)
    {
        return CompoundBinaryTag.builder().putString("Name", id).build();
    }

    private static CompoundBinaryTag vec(int x, int y, int z)
    {
        return CompoundBinaryTag.builder().putInt("x", x).putInt("y", y).putInt("z", z).build();
    }

    private void write(String file, CompoundBinaryTag root) throws IOException
    {
        // Written with GZIP, the same compression the test uses to read writeToFile output.
        BinaryTagIO.writer().write(root, this.dir.resolve(file), BinaryTagIO.Compression.GZIP);
    }
}
