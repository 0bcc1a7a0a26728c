/*
 * Reads gzip-compressed NBT files in three other schematic formats and copies their blocks into a
 * new single-region schematic made by createForConversion. Each converter reads the root tag,
 * builds a palette or an id map, fills the region container at the decoded x, y and z, skips air,
 * and stores the number of placed blocks in the metadata. Any exception while reading or decoding
 * is caught inside each converter, logged, and turned into a null result, so callers get null
 * instead of a thrown error.
 */
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.Litematica;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.annotation.Nullable;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import workbenched.llibrary.interfaces.IStringConsumer;

/**
 * Converters from the other schematic formats. Each gives a new schematic with one region named
 * after the file, or null (logged) when the file cannot be read.
 */
public final class WorldUtils
{
    private WorldUtils()
    {
    }

    /**
     * Schematica/MCEdit .schematic. Block ids go through the file's SchematicaMapping when it has
     * one, else through the game's legacy id table; ids that neither maps stay air and are
     * reported once. The schematic model keeps no entities, so ignoreEntities has nothing to drop.
     */
    @Nullable
    public static LitematicaSchematic convertSchematicaSchematicToLitematicaSchematic(Path dir, String fileName, boolean ignoreEntities, IStringConsumer feedback)
    {
        Path file = dir.resolve(fileName);

        try
        {
            CompoundBinaryTag root = read(file);
            // The sizes are stored as signed shorts; masking with 0xFFFF reads them as unsigned,
            // so a stored -1 gives 65535 and not a negative size.
            int width = root.getShort("Width") & 0xFFFF;
            int height = root.getShort("Height") & 0xFFFF;
            int length = root.getShort("Length") & 0xFFFF;
            byte[] blocks = root.getByteArray("Blocks");
            // When AddBlocks or Data are shorter than the block count, the loop below uses 0 for
            // the missing high bits or metadata.
            byte[] add = root.getByteArray("AddBlocks");
            byte[] meta = root.getByteArray("Data");
            CompoundBinaryTag mappingTag = root.getCompound("SchematicaMapping");
            // The file keys its mapping by block name with the id as a short value, and lookups
            // here go by id, so the map is inverted; if two names share an id, the one put last
            // wins.
            Map<Integer, String> mapping = new HashMap<>();

            for (String name : mappingTag.keySet())
            {
                mapping.put(mappingTag.getShort(name) & 0xFFFF, name);
            }

            LitematicaSchematic schematic = LitematicaSchematic.createForConversion(file, width, height, length);
            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(schematic.getMetadata().getName());
            // A TreeSet keeps the unknown ids sorted and unique, so the message lists each id
            // once, in ascending order.
            TreeSet<Integer> unknown = new TreeSet<>();
            int count = 0;

            // Stops at the shorter of the Blocks array and width*height*length, so extra bytes are
            // ignored and a short array leaves the remaining cells empty.
            for (int i = 0; i < blocks.length && i < width * height * length; i++)
            {
                // AddBlocks holds the high four bits of each id, two blocks per byte, even index first.
                int high = i >> 1 < add.length ? (add[i >> 1] >> ((i & 1) == 0 ? 4 : 0)) & 0xF : 0;
                // For block 5, the nibble comes from the low half of AddBlocks[2]; with high
                // nibble 1 and a Blocks byte of 0x2A, the id is 0x12A = 298. The 0xFF mask stops a
                // negative byte from spreading sign bits into the id.
                int id = (high << 8) | (blocks[i] & 0xFF);

                // Id 0 is skipped before any lookup, so it counts neither as unknown nor as
                // placed.
                if (id == 0)
                {
                    continue;
                }

                // Without a mapping tag, the legacy table is used together with the Data nibble;
                // with a mapping, the metadata is ignored and the named block's default state is
                // used, and an id missing from the mapping becomes null, so it is recorded as
                // unknown.
                BlockState state = mapping.isEmpty() ? Blocks.fromLegacyId(id, i < meta.length ? meta[i] & 0xF : 0)
                                   : mapping.containsKey(id) ? Blocks.byName(mapping.get(id)).defaultBlockState() : null;

                if (state == null)
                {
                    unknown.add(id);
                }
                else if (!state.isAir())
                {
                    // The index runs x fastest, then z, then y: with width 4 and length 3, i = 22
                    // gives x = 2, y = 1, z = 2.
                    container.set(i % width, i / (width * length), (i / width) % length, state);
                    count++;
                }
            }

            if (!unknown.isEmpty())
            {
                // Sent once per file, after the loop, and the schematic is still returned.
                feedback.setString("Unknown block ids left as air in " + fileName + ": " + unknown);
            }

            // The count covers only non-air blocks actually set, not the length of the block
            // array.
            schematic.getMetadata().setTotalBlocks(count);
            return schematic;
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to convert Schematica schematic " + file, e);
            return null;
        }
    }

    /**
     * Vanilla structure .nbt: size, a palette of {Name, Properties} and blocks of {pos, state}.
     */
    @Nullable
    public static LitematicaSchematic convertStructureToLitematicaSchematic(Path dir, String fileName)
    {
        Path file = dir.resolve(fileName);

        try
        {
            CompoundBinaryTag root = read(file);
            ListBinaryTag size = root.getList("size");
            List<BlockState> palette = new ArrayList<>();

            // Each block's state field is an index into this list, so entries must be added in the
            // file's list order.
            for (BinaryTag entry : root.getList("palette"))
            {
                palette.add(LitematicaSchematic.readBlockState((CompoundBinaryTag) entry));
            }

            LitematicaSchematic schematic = LitematicaSchematic.createForConversion(file, size.getInt(0), size.getInt(1), size.getInt(2));
            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(schematic.getMetadata().getName());
            int count = 0;

            for (BinaryTag entry : root.getList("blocks"))
            {
                CompoundBinaryTag block = (CompoundBinaryTag) entry;
                ListBinaryTag pos = block.getList("pos");
                // An index past the end of the palette throws in get, and the whole conversion
                // returns null through the catch.
                BlockState state = palette.get(block.getInt("state"));

                // Air entries are skipped, so they neither overwrite a cell nor add to the count.
                if (!state.isAir())
                {
                    container.set(pos.getInt(0), pos.getInt(1), pos.getInt(2), state);
                    count++;
                }
            }

            schematic.getMetadata().setTotalBlocks(count);
            return schematic;
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to convert structure " + file, e);
            return null;
        }
    }

    /**
     * Sponge .schem, version 2 (Palette and BlockData at the top) and version 3 (under
     * Schematic, in Blocks {Palette, Data}). Block data are varints in x, z, y order.
     */
    @Nullable
    public static LitematicaSchematic convertSpongeSchematicToLitematicaSchematic(Path dir, String fileName)
    {
        Path file = dir.resolve(fileName);

        try
        {
            CompoundBinaryTag root = read(file);
            // When the root holds a compound named Schematic, that inner tag is read; otherwise
            // the root itself is.
            CompoundBinaryTag tag = root.get("Schematic") instanceof CompoundBinaryTag inner ? inner : root;
            CompoundBinaryTag blocks = tag.getCompound("Blocks");
            // The layout is told apart by whether Blocks is a compound; when it is not, the
            // top-level Palette and BlockData are read instead.
            boolean v3 = tag.get("Blocks") instanceof CompoundBinaryTag;
            CompoundBinaryTag paletteTag = v3 ? blocks.getCompound("Palette") : tag.getCompound("Palette");
            byte[] data = v3 ? blocks.getByteArray("Data") : tag.getByteArray("BlockData");
            int width = tag.getShort("Width") & 0xFFFF;
            int height = tag.getShort("Height") & 0xFFFF;
            int length = tag.getShort("Length") & 0xFFFF;
            // Palette keys are block-state strings and their values are the indices used in the
            // data, so the map is inverted to look states up by index.
            Map<Integer, BlockState> palette = new HashMap<>();

            for (String key : paletteTag.keySet())
            {
                palette.put(paletteTag.getInt(key), BlockState.parse(key));
            }

            LitematicaSchematic schematic = LitematicaSchematic.createForConversion(file, width, height, length);
            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(schematic.getMetadata().getName());
            int count = 0;
            int pos = 0;

            // One varint per block, read in sequence; pos carries the byte offset across blocks
            // because varints vary in length.
            for (int i = 0; i < width * height * length; i++)
            {
                int value = 0;
                int shift = 0;
                byte b;

                do
                {
                    // If the data run out before every block is read, the array access throws, and
                    // the catch turns that into a null result.
                    b = data[pos++];
                    // Each byte adds its low seven bits, least significant group first, and a set
                    // top bit means another byte follows: bytes 0x81 0x01 give 1 + (1 << 7) = 129.
                    value |= (b & 0x7F) << shift;
                    shift += 7;
                }
                while ((b & 0x80) != 0);

                BlockState state = palette.get(value);

                if (state == null)
                {
                    // An index with no palette entry aborts the whole file instead of leaving that
                    // block as air.
                    throw new IOException("Palette index " + value + " missing");
                }

                if (!state.isAir())
                {
                    // Uses the same x-fastest, then z, then y order as the .schematic converter.
                    container.set(i % width, i / (width * length), (i / width) % length, state);
                    count++;
                }
            }

            schematic.getMetadata().setTotalBlocks(count);
            return schematic;
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to convert Sponge schematic " + file, e);
            return null;
        }
    }

    private static CompoundBinaryTag read(Path file) throws IOException
    {
        // The reader is created with no size limit on the data it reads, and every format is read
        // as gzip.
        return BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP);
    }
}
