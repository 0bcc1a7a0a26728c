/*
 * Stores one region's blocks as palette indices packed into longs in y, z, x order. Each index
 * uses bits bits and may run across two longs. A palette list maps indices to states, and
 * paletteIds maps states back to indices for set. A new container is all index 0, which is air.
 * set grows the palette and widens the packing when a new state needs more bits. fromPacked adopts
 * a file's palette and array as given.
 */
package fi.dy.masa.litematica.schematic.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks of one region: palette indices packed into longs exactly as the file keeps them
 * (low bits first, an entry may span two longs), so reading and writing copy the array as it is.
 */
public class LitematicaBlockStateContainer
{
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    private final Vec3i size;
    private final int volume;
    private final List<BlockState> palette = new ArrayList<>();
    private final Map<BlockState, Integer> paletteIds = new HashMap<>();
    /**
     * Two bits per entry until the palette passes four states.
     */
    private int bits = 2;
    private long[] data;

    public LitematicaBlockStateContainer(int sizeX, int sizeY, int sizeZ)
    {
        this.size = new Vec3i(sizeX, sizeY, sizeZ);
        this.volume = sizeX * sizeY * sizeZ;
        // A new Java long array is all zeros, which is index 0, so every block starts as air.
        this.data = new long[longCount(this.volume, this.bits)];
        // Entry 0 is air, so a new container is all air.
        this.addToPalette(AIR);
    }

    /**
     * A container over a palette and packed array read from a file.
     */
    public static LitematicaBlockStateContainer fromPacked(int sizeX, int sizeY, int sizeZ, List<BlockState> palette, long[] data)
    {
        LitematicaBlockStateContainer container = new LitematicaBlockStateContainer(sizeX, sizeY, sizeZ);

        if (palette.isEmpty())
        {
            // An empty palette gives the all-air container and ignores the given array.
            return container;
        }

        container.palette.clear();
        container.paletteIds.clear();
        // A state that appears twice keeps its first index for set, while both list entries stay,
        // so indices still match the file.
        palette.forEach(container::addToPalette);
        container.bits = bitsFor(palette.size());

        if (data.length < longCount(container.volume, container.bits))
        {
            throw new IllegalArgumentException("BlockStates holds " + data.length + " longs, too few for " + container.volume + " blocks");
        }

        // The array is kept, not copied, so the caller and getBackingArray share it.
        container.data = data;
        return container;
    }

    public Vec3i getSize()
    {
        return this.size;
    }

    public BlockState get(int x, int y, int z)
    {
        int id = getId(this.data, this.bits, this.index(x, y, z));
        // An index past the palette (a damaged file) reads as air.
        return id < this.palette.size() ? this.palette.get(id) : AIR;
    }

    public void set(int x, int y, int z, BlockState state)
    {
        Integer id = this.paletteIds.get(state);

        if (id == null)
        {
            id = this.palette.size();
            this.addToPalette(state);

            if (bitsFor(this.palette.size()) > this.bits)
            {
                // The palette grows by one state at a time, so the bits needed rise by at most one
                // and a single step is enough. The fifth state needs 3 bits.
                this.repack(this.bits + 1);
            }
        }

        // For an existing state only the one entry is rewritten, with no repacking.
        setId(this.data, this.bits, this.index(x, y, z), id);
    }

    public List<BlockState> getPalette()
    {
        // The live list is returned, and its order is the one the packed indices refer to.
        return this.palette;
    }

    public long[] getBackingArray()
    {
        return this.data;
    }

    private void addToPalette(BlockState state)
    {
        this.paletteIds.putIfAbsent(state, this.palette.size());
        this.palette.add(state);
    }

    private int index(int x, int y, int z)
    {
        // The same order as the file and getBlockRole: in a 4 × 3 × 2 region, (1, 2, 1) is entry
        // 21.
        return (y * this.size.getZ() + z) * this.size.getX() + x;
    }

    private void repack(int newBits)
    {
        long[] wider = new long[longCount(this.volume, newBits)];

        // Every entry is copied at its old width into a new array sized for the new width.
        for (int i = 0; i < this.volume; i++)
        {
            setId(wider, newBits, i, getId(this.data, this.bits, i));
        }

        this.bits = newBits;
        this.data = wider;
    }

    private static int getId(long[] data, int bits, int index)
    {
        long bit = (long) index * bits;
        int i = (int) (bit >>> 6);
        int offset = (int) (bit & 63);
        // With 3 bits, entry 21 starts at bit 63: i = 0 and offset = 63. The low bit comes from
        // the top of data[0] and the rest from data[1] shifted left by 1.
        long value = data[i] >>> offset;

        if (offset + bits > 64)
        {
            value |= data[i + 1] << (64 - offset);
        }

        // The mask drops bits above the entry that the shifts brought in from neighbouring
        // entries.
        return (int) (value & ((1L << bits) - 1));
    }

    private static void setId(long[] data, int bits, int index, int id)
    {
        long bit = (long) index * bits;
        int i = (int) (bit >>> 6);
        int offset = (int) (bit & 63);
        long mask = (1L << bits) - 1;
        // Clears the entry's bits that fall in data[i] and writes the matching low bits of id into
        // them.
        data[i] = (data[i] & ~(mask << offset)) | ((id & mask) << offset);

        if (offset + bits > 64)
        {
            int done = 64 - offset;
            // The bits that did not fit are written into the bottom of data[i + 1]. With offset 63
            // and 3 bits, done = 1 and the upper two bits of id go there.
            data[i + 1] = (data[i + 1] & ~(mask >>> done)) | ((id & mask) >>> done);
        }
    }

    /**
     * Bits per entry for a palette of this size: enough for its highest index, at least 2.
     */
    private static int bitsFor(int paletteSize)
    {
        // A palette of 5 has highest index 4 and needs 3 bits. A palette of 1 or 4 still gets the
        // floor of 2.
        return Math.max(2, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    private static int longCount(int volume, int bits)
    {
        // The total bits are rounded up to whole longs: 100 entries at 3 bits is 300 bits, which
        // needs 5 longs. The long arithmetic keeps large volumes from overflowing before the
        // division.
        return (int) (((long) volume * bits + 63) / 64);
    }
}
