/*
 * Holds a schematic as named regions. Each region has its lowest corner relative to the origin, a
 * block container of positive size, and optional per-block roles. createFromFile hands foreign
 * formats to WorldUtils converters and reads the rest as gzip NBT, with regions in name order.
 * createEmptySchematic builds air regions from an area selection in box order. writeToFile turns
 * the regions back into NBT and works out the metadata totals on the way. The file field records
 * where the schematic was last read or written, or the source of a conversion.
 */
package fi.dy.masa.litematica.schematic;

import fi.dy.masa.litematica.Litematica;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.FileType;
import fi.dy.masa.litematica.util.WorldUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A schematic of named regions, each kept at its lowest corner (relative to the schematic origin)
 * with a positive size. Reads .litematic and .workbench files (gzip NBT) and writes .litematic.
 */
public class LitematicaSchematic
{
    /**
     * This is written as the "Version" key of every saved file.
     */
    private static final int FILE_VERSION = 6;
    // The game data version that written files declare.
    private static final int MINECRAFT_DATA_VERSION = 4189;

    private final SchematicMetadata metadata = new SchematicMetadata();
    /**
     * A LinkedHashMap keeps regions in insertion order, which getAreas and the written file both
     * follow.
     */
    private final Map<String, Region> regions = new LinkedHashMap<>();
    /**
     * Null until the schematic is read, written or made by createForConversion.
     */
    @Nullable private Path file;

    /**
     * roles holds one SchematicBlockRole id per block in the container's index order, or is null.
     */
    private record Region(BlockPos pos, LitematicaBlockStateContainer container, @Nullable byte[] roles) {}

    private LitematicaSchematic()
    {
    }

    /**
     * Loads any type that FileType names; fileName may come with or without its extension.
     * Gives null (logged) for a missing, unreadable or unknown file.
     */
    @Nullable
    public static LitematicaSchematic createFromFile(Path dir, String fileName, FileType type)
    {
        String ext = FileType.getFileExt(type);
        // The check assumes ext is lower case. A name like "house" is completed through
        // withExtension, which can find "house.LITEMATIC".
        String name = fileName.toLowerCase(Locale.ROOT).endsWith(ext) ? fileName : withExtension(dir, fileName, ext);

        switch (type)
        {
            case SCHEMATICA_SCHEMATIC:
                return WorldUtils.convertSchematicaSchematicToLitematicaSchematic(dir, name, false, Litematica.LOGGER::warn);
            case VANILLA_STRUCTURE:
                return WorldUtils.convertStructureToLitematicaSchematic(dir, name);
            case SPONGE_SCHEMATIC:
                return WorldUtils.convertSpongeSchematicToLitematicaSchematic(dir, name);
            case UNKNOWN:
                Litematica.LOGGER.error("Unsupported schematic file type: {}", dir.resolve(name));
                return null;
            default:
                // Every other type falls through to the NBT reader below.
                break;
        }

        Path file = dir.resolve(name);

        try
        {
            CompoundBinaryTag root = BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP);

            if (!(root.get("Regions") instanceof CompoundBinaryTag regions))
            {
                throw new IOException("No Regions compound");
            }

            LitematicaSchematic schematic = new LitematicaSchematic();
            // Metadata is read before the regions, so a failing region still throws before
            // anything is returned.
            schematic.metadata.readFromTag(root.getCompound("Metadata"));

            // The NBT library keeps no key order, so regions are read in name order.
            for (String regionName : new TreeSet<>(regions.keySet()))
            {
                schematic.readRegion(regionName, regions.getCompound(regionName));
            }

            // The file is set only after every region has read, so a failed load leaves no
            // half-built schematic.
            schematic.file = file;
            return schematic;
        }
        catch (Exception e)
        {
            Litematica.LOGGER.error("Failed to read schematic " + file, e);
            return null;
        }
    }

    /**
     * The name of the file in dir that is baseName followed by ext in any case, so that
     * "CAPS" finds "CAPS.LITEMATIC"; baseName + ext when there is none.
     */
    private static String withExtension(Path dir, String baseName, String ext)
    {
        String name = baseName + ext;

        if (Files.exists(dir.resolve(name)))
        {
            return name;
        }

        try (Stream<Path> files = Files.list(dir))
        {
            // Only the extension may differ in case, since startsWith keeps baseName exact. "CAPS"
            // finds "CAPS.LITEMATIC" but not "caps.litematic".
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.equalsIgnoreCase(name) && n.startsWith(baseName))
                    .findFirst().orElse(name);
        }
        catch (IOException e)
        {
            // A directory that cannot be listed gives the plain baseName + ext, and the reader
            // then fails on it.
            return name;
        }
    }

    /**
     * One region of air per box of the area, placed relative to the area's origin.
     */
    public static LitematicaSchematic createEmptySchematic(AreaSelection area, String author)
    {
        LitematicaSchematic schematic = new LitematicaSchematic();
        BlockPos origin = area.getEffectiveOrigin();

        for (Box box : area.getAllSubRegionBoxes())
        {
            BlockPos a = box.getPos1();
            BlockPos b = box.getPos2();
            // Pos1 (5, 70, 3) and Pos2 (2, 72, 3) give min (2, 70, 3) and size 4 × 3 × 1. With
            // origin (2, 70, 0) the region sits at (0, 0, 3).
            BlockPos min = new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
            LitematicaBlockStateContainer container = new LitematicaBlockStateContainer(
                    Math.abs(a.getX() - b.getX()) + 1, Math.abs(a.getY() - b.getY()) + 1, Math.abs(a.getZ() - b.getZ()) + 1);
            // Roles are null, so every block reads as NORMAL. A later box with the same name
            // replaces the earlier region.
            schematic.regions.put(box.getName(), new Region(min.subtract(origin), container, null));
        }

        schematic.metadata.setName(area.getName());
        schematic.metadata.setAuthor(author);
        schematic.metadata.setTimeCreated(System.currentTimeMillis());
        schematic.metadata.setTimeModifiedToNow();
        return schematic;
    }

    /**
     * An air-filled schematic with one region at the origin, named after the file it is
     * converted from.
     */
    public static LitematicaSchematic createForConversion(Path file, int sizeX, int sizeY, int sizeZ)
    {
        String name = file.getFileName().toString();
        // "house.schem" gives "house". A name whose only dot is its first character, such as
        // ".hidden", is kept whole.
        name = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        AreaSelection area = new AreaSelection();
        area.setName(name);
        area.setExplicitOrigin(BlockPos.ZERO);
        // The box runs from 0 to size − 1 on each axis, so the container is exactly sizeX × sizeY
        // × sizeZ.
        area.addSubRegionBox(new Box(BlockPos.ZERO, new BlockPos(sizeX - 1, sizeY - 1, sizeZ - 1), name), true);
        LitematicaSchematic schematic = createEmptySchematic(area, "");
        // The schematic reports the source file, so a duplicate check on files treats it as that
        // file.
        schematic.file = file;
        return schematic;
    }

    public SchematicMetadata getMetadata()
    {
        return this.metadata;
    }

    @Nullable
    public Path getFile()
    {
        return this.file;
    }

    /**
     * Each region's box relative to the schematic origin, in region order.
     */
    public Map<String, Box> getAreas()
    {
        // A new map is built on every call, so changing it does not touch the regions.
        Map<String, Box> areas = new LinkedHashMap<>();

        this.regions.forEach((name, region) -> {
            Vec3i size = region.container().getSize();
            areas.put(name, new Box(region.pos(), region.pos().offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1), name));
        });

        return areas;
    }

    @Nullable
    public LitematicaBlockStateContainer getSubRegionContainer(String region)
    {
        Region r = this.regions.get(region);
        return r != null ? r.container() : null;
    }

    @Nullable
    public BlockPos getSubRegionPosition(String region)
    {
        Region r = this.regions.get(region);
        return r != null ? r.pos() : null;
    }

    public SchematicBlockRole getBlockRole(String region, int x, int y, int z)
    {
        Region r = this.regions.get(region);

        if (r == null || r.roles() == null)
        {
            return SchematicBlockRole.NORMAL;
        }

        Vec3i size = r.container().getSize();
        // The index matches the container's order, y then z then x. In a 4 × 3 × 2 region, (1, 2,
        // 1) gives (2 × 2 + 1) × 4 + 1 = 21.
        return SchematicBlockRole.fromId(r.roles()[(y * size.getZ() + z) * size.getX() + x]);
    }

    /**
     * Writes dir/name.litematic; false when it exists and override is false, or on an I/O error.
     */
    public boolean writeToFile(Path dir, String name, boolean override)
    {
        Path file = dir.resolve(name + FileType.getFileExt(FileType.LITEMATICA_SCHEMATIC));

        if (!override && Files.exists(file))
        {
            Litematica.LOGGER.error("Schematic file already exists: {}", file);
            return false;
        }

        try
        {
            // Missing parent directories are created before writing.
            Files.createDirectories(dir);
            BinaryTagIO.writer().write(this.writeToTag(), file, BinaryTagIO.Compression.GZIP);
            // After a successful write, getFile points at the new file.
            this.file = file;
            return true;
        }
        catch (IOException e)
        {
            Litematica.LOGGER.error("Failed to write schematic " + file, e);
            return false;
        }
    }

    /**
     * The {Name, Properties} form that the file palettes use.
     */
    public static BlockState readBlockState(CompoundBinaryTag tag)
    {
        Map<String, String> properties = new HashMap<>();
        // A state without Properties gets an empty property map.
        CompoundBinaryTag props = tag.getCompound("Properties");

        for (String key : props.keySet())
        {
            properties.put(key, props.getString(key));
        }

        return BlockState.of(Blocks.byName(tag.getString("Name")), properties);
    }

    private void readRegion(String name, CompoundBinaryTag tag) throws IOException
    {
        BlockPos pos = readVec(tag.getCompound("Position"));
        BlockPos size = readVec(tag.getCompound("Size"));
        // A negative size reaches from Position toward the negative side.
        BlockPos min = new BlockPos(lowest(pos.getX(), size.getX()), lowest(pos.getY(), size.getY()), lowest(pos.getZ(), size.getZ()));
        int sizeX = Math.abs(size.getX());
        int sizeY = Math.abs(size.getY());
        int sizeZ = Math.abs(size.getZ());
        List<BlockState> palette = new ArrayList<>();

        for (BinaryTag entry : tag.getList("BlockStatePalette"))
        {
            // Each palette entry must be a compound; any other tag fails the cast and the whole
            // load.
            palette.add(readBlockState((CompoundBinaryTag) entry));
        }

        LitematicaBlockStateContainer container = LitematicaBlockStateContainer.fromPacked(sizeX, sizeY, sizeZ, palette, tag.getLongArray("BlockStates"));
        byte[] roles = tag.get("BlockRoles") instanceof ByteArrayBinaryTag array ? array.value() : null;

        // Roles are indexed like the container, so their count must equal the volume; 4 × 3 × 2
        // needs 24 bytes.
        if (roles != null && roles.length != sizeX * sizeY * sizeZ)
        {
            throw new IOException("BlockRoles of region '" + name + "' does not match its size");
        }

        // Stored at its lowest corner with a positive size, so a region read with a negative size
        // is written back with a positive one.
        this.regions.put(name, new Region(min, container, roles));
    }

    private CompoundBinaryTag writeToTag()
    {
        CompoundBinaryTag.Builder regionsTag = CompoundBinaryTag.builder();
        BlockPos min = null;
        BlockPos max = null;
        int volume = 0;

        for (Map.Entry<String, Region> entry : this.regions.entrySet())
        {
            Region region = entry.getValue();
            LitematicaBlockStateContainer container = region.container();
            Vec3i size = container.getSize();
            BlockPos end = region.pos().offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1);
            ListBinaryTag.Builder<BinaryTag> palette = ListBinaryTag.builder();

            for (BlockState state : container.getPalette())
            {
                palette.add(writeBlockState(state));
            }

            CompoundBinaryTag.Builder tag = CompoundBinaryTag.builder()
                    .put("Position", writeVec(region.pos()))
                    .put("Size", writeVec(size))
                    .put("BlockStatePalette", palette.build())
                    .putLongArray("BlockStates", container.getBackingArray())
                    .put("TileEntities", ListBinaryTag.empty())
                    .put("Entities", ListBinaryTag.empty())
                    .put("PendingBlockTicks", ListBinaryTag.empty())
                    .put("PendingFluidTicks", ListBinaryTag.empty());

            if (region.roles() != null)
            {
                tag.putByteArray("BlockRoles", region.roles());
            }

            regionsTag.put(entry.getKey(), tag.build());
            volume += size.getX() * size.getY() * size.getZ();
            // Min and max grow over every region's corners. Regions (0, 0, 0) of 2 × 2 × 2 and (5,
            // 0, 0) of 1 × 1 × 1 give min (0, 0, 0), max (5, 1, 1), an enclosing size of 6 × 2 × 2
            // and a volume of 9.
            min = min == null ? region.pos() : new BlockPos(Math.min(min.getX(), region.pos().getX()), Math.min(min.getY(), region.pos().getY()), Math.min(min.getZ(), region.pos().getZ()));
            max = max == null ? end : new BlockPos(Math.max(max.getX(), end.getX()), Math.max(max.getY(), end.getY()), Math.max(max.getZ(), end.getZ()));
        }

        // Every write stamps the modified time, even when nothing changed.
        this.metadata.setTimeModifiedToNow();
        // A schematic with no regions declares an enclosing size of 0 × 0 × 0.
        Vec3i enclosing = min == null ? new Vec3i(0, 0, 0) : new Vec3i(max.getX() - min.getX() + 1, max.getY() - min.getY() + 1, max.getZ() - min.getZ() + 1);
        CompoundBinaryTag metadataTag = this.metadata.writeToTag()
                .putInt("RegionCount", this.regions.size())
                .putInt("TotalVolume", volume)
                .put("EnclosingSize", writeVec(enclosing))
                .build();

        return CompoundBinaryTag.builder()
                .putInt("Version", FILE_VERSION)
                .putInt("MinecraftDataVersion", MINECRAFT_DATA_VERSION)
                .put("Metadata", metadataTag)
                .put("Regions", regionsTag.build())
                .build();
    }

    private static CompoundBinaryTag writeBlockState(BlockState state)
    {
        CompoundBinaryTag.Builder tag = CompoundBinaryTag.builder().putString("Name", state.getBlock().getId());

        // Properties are left out when there are none, and readBlockState reads a missing compound
        // as no properties.
        if (!state.getProperties().isEmpty())
        {
            CompoundBinaryTag.Builder props = CompoundBinaryTag.builder();
            state.getProperties().forEach(props::putString);
            tag.put("Properties", props.build());
        }

        return tag.build();
    }

    private static int lowest(int pos, int size)
    {
        // Shifts Position to the lowest block when the size is negative and keeps it otherwise.
        return size < 0 ? pos + size + 1 : pos;
    }

    private static BlockPos readVec(CompoundBinaryTag tag)
    {
        return new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }

    private static CompoundBinaryTag writeVec(Vec3i vec)
    {
        return CompoundBinaryTag.builder().putInt("x", vec.getX()).putInt("y", vec.getY()).putInt("z", vec.getZ()).build();
    }
}
