/*
 * Holds one placed schematic: the schematic, a world origin, the rotation and mirror applied to
 * it, and a map of region offsets filled once in createFor. The setters change the origin,
 * rotation or mirror and then ask SchematicWorldRefresher to redraw the whole world, so each
 * change shows at once. getEclosingBox reads the same region map, the schematic's region
 * containers and PositionUtils.getTransformedBlockPos to find the world box that the placement
 * covers under its current transform. The name, schematic, enabled flag and region map are fixed
 * after creation; only the origin and the transform change.
 */
package fi.dy.masa.litematica.schematic.placement;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.PositionUtils;
import fi.dy.masa.litematica.util.SchematicWorldRefresher;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

import workbenched.llibrary.interfaces.IStringConsumer;

/**
 * A schematic put into the world at an origin, turned by a rotation and a mirror.
 */
public class SchematicPlacement
{
    private final LitematicaSchematic schematic;
    private final String name;
    private final boolean enabled;
    /**
     * Entries are added only in createFor, in the order of schematic.getAreas().keySet(), and
     * getEclosingBox visits them in that same order.
     */
    private final Map<String, SubRegionPlacement> relativeSubRegionPlacements = new LinkedHashMap<>();
    private BlockPos origin;
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;

    /**
     * Private so that placements come only from createFor, which also fills the region map; a bare
     * instance would have no regions and a null enclosing box.
     */
    private SchematicPlacement(LitematicaSchematic schematic, BlockPos origin, String name, boolean enabled)
    {
        this.schematic = schematic;
        this.origin = origin;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * The schematic world draws every placement alike, so there is no per-placement render
     * switch to keep from renderingEnabled.
     */
    public static SchematicPlacement createFor(LitematicaSchematic schematic, BlockPos origin, String name,
                                               boolean enabled, boolean renderingEnabled)
    {
        SchematicPlacement placement = new SchematicPlacement(schematic, origin, name, enabled);

        for (String region : schematic.getAreas().keySet())
        {
            BlockPos pos = schematic.getSubRegionPosition(region);

            // A region whose position the schematic cannot give is left out of the map, so
            // getRelativeSubRegionPlacement returns null for it and getEclosingBox never sees it.
            if (pos != null)
            {
                placement.relativeSubRegionPlacements.put(region, new SubRegionPlacement(pos));
            }
        }

        return placement;
    }

    public String getName()
    {
        return this.name;
    }

    public LitematicaSchematic getSchematic()
    {
        return this.schematic;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public BlockPos getOrigin()
    {
        return this.origin;
    }

    public Rotation getRotation()
    {
        return this.rotation;
    }

    public Mirror getMirror()
    {
        return this.mirror;
    }

    // The feedback consumer is where a refused change would be told; none of these changes is
    // refused, so it gets no message.
    public void setOrigin(BlockPos origin, IStringConsumer feedback)
    {
        this.origin = origin;
        // The field is set before the redraw, so the redraw already sees the new origin.
        SchematicWorldRefresher.INSTANCE.updateAll();
    }

    public void setRotation(Rotation rotation, IStringConsumer feedback)
    {
        this.rotation = rotation;
        SchematicWorldRefresher.INSTANCE.updateAll();
    }

    public void setMirror(Mirror mirror, IStringConsumer feedback)
    {
        this.mirror = mirror;
        SchematicWorldRefresher.INSTANCE.updateAll();
    }

    @Nullable
    public SubRegionPlacement getRelativeSubRegionPlacement(String regionName)
    {
        // Null for any name that createFor did not put in the map.
        return this.relativeSubRegionPlacements.get(regionName);
    }

    /**
     * The world box holding every region after the mirror and rotation, or null without regions.
     * The name keeps the spelling that its callers use.
     */
    @Nullable
    public Box getEclosingBox()
    {
        BlockPos min = null;
        BlockPos max = null;

        for (Map.Entry<String, SubRegionPlacement> entry : this.relativeSubRegionPlacements.entrySet())
        {
            LitematicaBlockStateContainer container = this.schematic.getSubRegionContainer(entry.getKey());

            if (container == null)
            {
                // A region whose container is missing adds nothing to the box; if every region is
                // skipped, the result is null.
                continue;
            }

            Vec3i size = container.getSize();
            BlockPos pos = entry.getValue().getPos();
            BlockPos a = PositionUtils.getTransformedBlockPos(pos, this.mirror, this.rotation);
            // The far corner is size minus one on each axis because corners are inclusive: a 3x1x2
            // region at (0,0,0) spans (0,0,0) to (2,0,1). Both corners are transformed before min
            // and max are taken, since a rotation can swap which one is lower; with CLOCKWISE_90,
            // (2,0,1) becomes (-1,0,2), giving min (-1,0,0) and max (0,0,2).
            BlockPos b = PositionUtils.getTransformedBlockPos(pos.offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1), this.mirror, this.rotation);
            min = min(min(min, a), b);
            max = max(max(max, a), b);
        }

        // The origin is added after the transform, so regions turn around the placement origin and
        // not around world zero.
        return min != null ? new Box(min.offset(this.origin), max.offset(this.origin), this.name) : null;
    }

    private static BlockPos min(@Nullable BlockPos a, BlockPos b)
    {
        // A null a means no corner has been seen yet, so the first corner becomes the start value;
        // the result is taken per axis, so it can mix coordinates from both positions.
        return a == null ? b : new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
    }

    private static BlockPos max(@Nullable BlockPos a, BlockPos b)
    {
        return a == null ? b : new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }
}
