package fi.dy.masa.litematica.render;

import com.mojang.blaze3d.platform.NativeImage;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.SchematicBlockRole;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.PositionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * CPU voxel splat renderer that rasterizes a schematic into a
 * {@link NativeImage}. It only writes ARGB pixels into the image.
 *
 * <p><b>Responsibilities kept here:</b>
 * <ul>
 *   <li>Extract renderable voxels from a {@link LitematicaSchematic} (one
 *       {@link Voxel} per non-air block, with its color, position, and
 *       semantic role id).</li>
 *   <li>Clear the image to transparent, then paint a far-to-near depth-sorted
 *       splat of each voxel — the depth sort happens on the already-projected
 *       coords, a painter's algorithm costing O(n log n) per frame instead of
 *       a full depth buffer.</li>
 * </ul>
 */
public final class SchematicPreviewRenderer
{
    /** Cap on the number of voxels extracted, to keep the CPU splat cost
     *  bounded. Extraction stops once the cap is reached. */
    private static final int MAX_VOXELS = 120_000;

    /** Per-axis cap on the voxel grid. If a schematic is bigger than this we
     *  subsample (stride > 1) to keep each axis <= MAX_EDGE. */
    private static final int MAX_EDGE = 96;

    /** Padding in blocks added around the placement box in scene previews. */
    private static final int SCENE_PAD = 2;

    /**
     * The class holds only static members and is never instantiated.
     */
    private SchematicPreviewRenderer() {}

    /** Sentinel target used by the renderer + manager to mean "show every layer". */
    public static final int LAYER_ALL = Integer.MIN_VALUE;

    /** Sentinel roleId meaning "real world block already present" (drawn dim)
     *  — used by placement previews. */
    public static final byte ROLE_WORLD = -2;

    /** One block with its color, position, and semantic role id. */
    public record Voxel(short x, short y, short z, int argb, byte roleId) {}

    /** Snapshot of the cloud to rasterize. */
    public record VoxelData(List<Voxel> voxels, int sizeX, int sizeY, int sizeZ, int totalNonAir, boolean hasRoleTints)
    {
        public int maxEdge()
        {
            return Math.max(sizeX, Math.max(sizeY, sizeZ));
        }
    }

    /**
     * Walks all subregions of the schematic and emits a voxel per non-air
     * block. Colors are derived from each block's {@link MapColor} with a
     * role-specific tint so the semantic role highlights stand out against
     * the geometry.
     *
     * @return voxel snapshot, or null if the schematic is null or has no area data
     */
    @javax.annotation.Nullable
    public static VoxelData extractVoxels(LitematicaSchematic schematic)
    {
        if (schematic == null)
        {
            return null;
        }

        Map<String, Box> areas = schematic.getAreas();

        if (areas.isEmpty())
        {
            return null;
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;

        for (Map.Entry<String, Box> entry : areas.entrySet())
        {
            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(entry.getKey());
            BlockPos origin = schematic.getSubRegionPosition(entry.getKey());

            // Subregions lacking a container or origin are ignored in both the bounds pass and the
            // voxel pass.
            if (container == null || origin == null)
            {
                continue;
            }

            Vec3i size = container.getSize();
            minX = Math.min(minX, origin.getX());
            minY = Math.min(minY, origin.getY());
            minZ = Math.min(minZ, origin.getZ());
            // The max corner is inclusive: a region at origin 5 with size 3 covers 5..7.
            maxX = Math.max(maxX, origin.getX() + size.getX() - 1);
            maxY = Math.max(maxY, origin.getY() + size.getY() - 1);
            maxZ = Math.max(maxZ, origin.getZ() + size.getZ() - 1);
        }

        // minX is still at its start value only when no subregion had both a container and an
        // origin.
        if (minX == Integer.MAX_VALUE)
        {
            return null;
        }

        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        int maxEdge = Math.max(sizeX, Math.max(sizeY, sizeZ));
        // This stride keeps every axis at or under MAX_EDGE cells. For example, a 200-block edge
        // gives ceil(200/96) = 3 and 67 grid cells, and anything up to 96 keeps step 1.
        int step = Math.max(1, (int) Math.ceil(maxEdge / (double) MAX_EDGE));

        List<Voxel> voxels = new ArrayList<>();
        int totalNonAir = 0;
        boolean hasRoleTints = false;

        for (Map.Entry<String, Box> entry : areas.entrySet())
        {
            String regionName = entry.getKey();
            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(regionName);
            BlockPos origin = schematic.getSubRegionPosition(regionName);

            if (container == null || origin == null)
            {
                continue;
            }

            Vec3i size = container.getSize();

            for (int y = 0; y < size.getY(); y += step)
            {
                for (int z = 0; z < size.getZ(); z += step)
                {
                    for (int x = 0; x < size.getX(); x += step)
                    {
                        BlockState state = container.get(x, y, z);

                        if (isAir(state))
                        {
                            continue;
                        }

                        // Only sampled non-air blocks are counted, so with step > 1 this is
                        // smaller than the real block count. It is counted even when no voxel is
                        // added.
                        totalNonAir++;
                        int wx = origin.getX() + x - minX;
                        int wy = origin.getY() + y - minY;
                        int wz = origin.getZ() + z - minZ;
                        SchematicBlockRole role = schematic.getBlockRole(regionName, x, y, z);
                        int color = colorFor(state, role);

                        if (role != SchematicBlockRole.NORMAL)
                        {
                            hasRoleTints = true;
                        }

                        if (color != 0)
                        {
                            // Grid coords are world offsets divided by the stride. Samples from
                            // different subregions can share a cell, and the list keeps both.
                            voxels.add(new Voxel((short) (wx / step), (short) (wy / step), (short) (wz / step), color, role.getId()));
                        }

                        // This is checked after each sample, so the list never exceeds MAX_VOXELS
                        // entries and later subregions are not visited.
                        if (voxels.size() >= MAX_VOXELS)
                        {
                            // Cap reached; return what has been collected so far.
                            final int outX = (sizeX + step - 1) / step;
                            final int outY = (sizeY + step - 1) / step;
                            final int outZ = (sizeZ + step - 1) / step;
                            return new VoxelData(voxels, outX, outY, outZ, totalNonAir, hasRoleTints);
                        }
                    }
                }
            }
        }

        // Each output axis is at least 1 cell.
        final int outX = Math.max(1, (sizeX + step - 1) / step);
        final int outY = Math.max(1, (sizeY + step - 1) / step);
        final int outZ = Math.max(1, (sizeZ + step - 1) / step);

        return new VoxelData(voxels, outX, outY, outZ, totalNonAir, hasRoleTints);
    }

    /**
     * Builds a single merged <b>whole-placement</b> isometric scene whose cells
     * are <b>global world block coordinates</b> — the placement AABB plus
     * {@link #SCENE_PAD} blocks of padding — rather than schematic-local cubes.
     *
     * <p>Background filler uses <b>map colors</b> from
     * {@link Level#getBlockState}, darkened. Schematic voxels are keyed by
     * their global cell, so a later voxel replaces an earlier one in the same
     * cell.
     *
     * @return merged scene, the plain schematic voxels when the placement has
     *         no enclosing box, or null when there is no placement or schematic
     */
    @javax.annotation.Nullable
    public static VoxelData extractPlacementScene(SchematicPlacement placement, @javax.annotation.Nullable Level level)
    {
        if (placement == null || placement.getSchematic() == null)
        {
            return null;
        }
        // Placement AABB in *world* space (multi-volume placements merge inside the box).
        Box box = placement.getEclosingBox();

        // Without a usable box there is no world frame, so the schematic-local voxels are returned
        // and the level is not read.
        if (box == null || box.getPos1() == null || box.getPos2() == null)
        {
            return extractVoxels(placement.getSchematic());
        }

        BlockPos a = box.getPos1();
        BlockPos b = box.getPos2();
        // Sizes and stride use the padded box, so a placement spanning 10 blocks (0..9) covers
        // -2..11, which is 14 cells.
        final int minX = Math.min(a.getX(), b.getX()) - SCENE_PAD;
        final int minY = Math.min(a.getY(), b.getY()) - SCENE_PAD;
        final int minZ = Math.min(a.getZ(), b.getZ()) - SCENE_PAD;
        final int maxX = Math.max(a.getX(), b.getX()) + SCENE_PAD;
        final int maxY = Math.max(a.getY(), b.getY()) + SCENE_PAD;
        final int maxZ = Math.max(a.getZ(), b.getZ()) + SCENE_PAD;
        final int sizeX = maxX - minX + 1;
        final int sizeY = maxY - minY + 1;
        final int sizeZ = maxZ - minZ + 1;

        final int maxEdge = Math.max(sizeX, Math.max(sizeY, sizeZ));
        final int step = Math.max(1, (int) Math.ceil(maxEdge / (double) MAX_EDGE));

        // Global cell key -> voxel (insertion order kept).
        Map<Long, Voxel> merged = new LinkedHashMap<>();
        int totalNonAir = 0;

        // Backing fill: existing world blocks inside the padded box, darkened.
        if (level != null)
        {
            worldFill:
            for (int y = minY; y <= maxY; y += step)
            {
                for (int z = minZ; z <= maxZ; z += step)
                {
                    for (int x = minX; x <= maxX; x += step)
                    {
                        // Chunk coordinates are block coordinates shifted right by 4, which floors
                        // (x = -1 gives chunk -1). Cells in chunks the level does not have are
                        // left empty.
                        if (!level.hasChunk(x >> 4, z >> 4))
                        {
                            continue;
                        }

                        BlockState bs = level.getBlockState(new BlockPos(x, y, z));

                        if (isAir(bs))
                        {
                            continue;
                        }

                        // World fill keeps 52% brightness, e.g. a channel of 200 becomes 104.
                        int col = shade(mapColorArgb(bs), 0.52f);

                        if (col != 0)
                        {
                            // Global coords -> downsampled grid cell.
                            final int rx = (x - minX) / step;
                            final int ry = (y - minY) / step;
                            final int rz = (z - minZ) / step;
                            merged.put(packKey(rx, ry, rz), new Voxel((short) rx, (short) ry, (short) rz, col, ROLE_WORLD));
                            totalNonAir++;

                            // The world fill stops at half the cap, so the schematic voxels still
                            // have room in dense terrain.
                            if (merged.size() >= MAX_VOXELS / 2)
                            {
                                break worldFill;
                            }
                        }
                    }
                }
            }
        }

        // World fill is inserted before schematic voxels, so a schematic block in the same cell
        // key replaces the darkened world block. LinkedHashMap keeps that cell at its first
        // insertion position.
        LitematicaSchematic schematic = placement.getSchematic();

        for (String regionName : schematic.getAreas().keySet())
        {
            SubRegionPlacement sub = placement.getRelativeSubRegionPlacement(regionName);

            // Subregions with no placement entry, or that fail the ANY requirement, are skipped.
            if (sub == null || sub.matchesRequirement(SubRegionPlacement.RequiredEnabled.ANY) == false)
            {
                continue;
            }

            LitematicaBlockStateContainer container = schematic.getSubRegionContainer(regionName);

            if (container == null)
            {
                continue;
            }

            Vec3i size = container.getSize();
            // World region origin = transformed(relative) + placement.origin.
            BlockPos regionPosTransformed = PositionUtils.getTransformedBlockPos(sub.getPos(), placement.getMirror(), placement.getRotation());
            BlockPos worldRegionOrigin = regionPosTransformed.offset(placement.getOrigin());

            for (int y = 0; y < size.getY(); y += step)
            {
                for (int z = 0; z < size.getZ(); z += step)
                {
                    for (int x = 0; x < size.getX(); x += step)
                    {
                        BlockState state = container.get(x, y, z);

                        // Structure voids are skipped here in addition to air.
                        if (isAir(state) || state.getBlock() == Blocks.STRUCTURE_VOID)
                        {
                            continue;
                        }

                        // Area-local block -> transformed world cell.
                        BlockPos local = PositionUtils.getTransformedPlacementPosition(new BlockPos(x, y, z), placement, sub);
                        BlockPos worldPos = local.offset(worldRegionOrigin);

                        // Blue tint marks schematic blocks against the world fill.
                        int color = blend(mapColorArgb(state), 0xFF5B8DEF, 0.28f);

                        if (color != 0)
                        {
                            final int rx = (worldPos.getX() - minX) / step;
                            final int ry = (worldPos.getY() - minY) / step;
                            final int rz = (worldPos.getZ() - minZ) / step;

                            // Negative cells are dropped before packKey, whose 20-bit mask would
                            // otherwise fold them onto unrelated cells. Integer division truncates
                            // toward zero, so offsets from -(step-1) to -1 still land in cell 0.
                            if (rx < 0 || ry < 0 || rz < 0)
                            {
                                continue;
                            }

                            SchematicBlockRole role = schematic.getBlockRole(regionName, x, y, z);
                            long key = packKey(rx, ry, rz);
                            merged.put(key, new Voxel((short) rx, (short) ry, (short) rz, color, role.getId()));
                            // Every put is counted, including ones that replace a world-fill voxel
                            // in the same cell, so this can exceed the number of voxels returned.
                            totalNonAir++;

                            if (merged.size() >= MAX_VOXELS)
                            {
                                return toVoxelData(merged, sizeX, sizeY, sizeZ, step, totalNonAir);
                            }
                        }
                    }
                }
            }
        }

        return toVoxelData(merged, sizeX, sizeY, sizeZ, step, totalNonAir);
    }

    private static VoxelData toVoxelData(Map<Long, Voxel> merged, int sizeX, int sizeY, int sizeZ, int step, int totalNonAir)
    {
        final int outX = Math.max(1, (sizeX + step - 1) / step);
        final int outY = Math.max(1, (sizeY + step - 1) / step);
        final int outZ = Math.max(1, (sizeZ + step - 1) / step);

        boolean hasRoleTints = false;

        for (Voxel v : merged.values())
        {
            // World-fill voxels and NORMAL voxels do not count as role tints.
            if (v.roleId() != SchematicBlockRole.NORMAL.getId() && v.roleId() != ROLE_WORLD)
            {
                hasRoleTints = true;
                break;
            }
        }

        // The result is a new list of the map values in insertion order.
        return new VoxelData(new ArrayList<>(merged.values()), outX, outY, outZ, totalNonAir, hasRoleTints);
    }

    /** Pack small grid integer coords into a unique long for map key. */
    private static long packKey(int x, int y, int z)
    {
        // Each axis keeps 20 bits, so cells 0 to 1,048,575 pack without collision. A negative
        // value would wrap under the mask, which is why callers drop negative cells first.
        return (x & 0xFFFFFL) | ((y & 0xFFFFFL) << 20) | ((z & 0xFFFFFL) << 40);
    }

    private static boolean isAir(BlockState state)
    {
        return state == null
            || state.isAir()
            || state.getBlock() == Blocks.AIR
            || state.getBlock() == Blocks.CAVE_AIR
            || state.getBlock() == Blocks.VOID_AIR;
    }

    /** Blends the block's map color with the role tint. */
    private static int colorFor(BlockState state, SchematicBlockRole role)
    {
        int base = mapColorArgb(state);
        int tint = role.getPreviewTintArgb();

        // A zero tint means the role has no preview tint, so the plain map color is used.
        if (tint == 0)
        {
            return base;
        }

        // Linear blend toward the role tint keeps material identity readable.
        return blend(base, tint, 0.58f);
    }

    /** Approximates the block's main map color as ARGB. */
    private static int mapColorArgb(BlockState state)
    {
        // The result is always opaque and never 0; a missing or NONE map color gives gray
        // 0xFF7A7A7A.
        MapColor mapColor = state.getBlock().defaultMapColor();

        if (mapColor == null || mapColor == MapColor.NONE)
        {
            return 0xFF7A7A7A;
        }

        // When the packed color comes out black, fall back to the raw RGB
        // value instead of drawing the block black.
        int packed = mapColor.calculateARGBColor(MapColor.Brightness.NORMAL);

        // Alpha is forced to 0xFF whatever the packed alpha was.
        if ((packed & 0xFFFFFF) != 0)
        {
            return 0xFF000000 | (packed & 0x00FFFFFF);
        }

        int rgb = mapColor.col;

        return rgb == 0 ? 0xFF7A7A7A : (0xFF000000 | rgb);
    }

    private static int blend(int baseArgb, int tintArgb, float tintAmount)
    {
        float t = Math.max(0.0f, Math.min(1.0f, tintAmount));
        float u = 1.0f - t;
        // This is a truncating blend: black toward white at 0.58 gives 255 * 0.58 = 147.9, stored
        // as 147. The result alpha is always 0xFF, and the tint's alpha is ignored.
        int r = (int) (((baseArgb >>> 16) & 0xFF) * u + ((tintArgb >>> 16) & 0xFF) * t);
        int g = (int) (((baseArgb >>> 8) & 0xFF) * u + ((tintArgb >>> 8) & 0xFF) * t);
        int b = (int) ((baseArgb & 0xFF) * u + (tintArgb & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Renders the voxel cloud into the given image (cleared to transparent
     * first). {@code yawDeg}/{@code pitchDeg} apply a simple orthographic
     * rotation around the schematic's center.
     *
     * <p>Pixels not covered by voxels stay transparent.
     */
    public static void renderToImage(VoxelData data, NativeImage image, float yawDeg, float pitchDeg, float zoom)
    {
        renderToImage(data, image, yawDeg, pitchDeg, zoom, LAYER_ALL, 0.0f, 0.0f);
    }

    /** Convenience overload — no pan. */
    public static void renderToImage(VoxelData data, NativeImage image, float yawDeg, float pitchDeg, float zoom, int layerY)
    {
        renderToImage(data, image, yawDeg, pitchDeg, zoom, layerY, 0.0f, 0.0f);
    }

    /**
     * Renders the oblique isometric-style view of the cloud into {@code image}.
     *
     * @param layerY {@link #LAYER_ALL} to show every layer, otherwise only the
     *               voxels whose grid Y equals {@code layerY} (cross-section).
     * @param panX   horizontal pan offset in image pixels
     * @param panY   vertical pan offset in image pixels
     */
    public static void renderToImage(VoxelData data, NativeImage image, float yawDeg, float pitchDeg, float zoom, int layerY, float panX, float panY)
    {
        final int w = image.getWidth();
        final int h = image.getHeight();

        // Clear with transparency — no background fill.
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                image.setPixel(x, y, 0x00000000);
            }
        }

        // The image is cleared before this check, so null or empty data still leaves a fully
        // transparent image.
        if (data == null || data.voxels().isEmpty())
        {
            return;
        }

        double yaw = Math.toRadians(yawDeg);
        // Pitch is clamped to ±80° so cosP stays above about 0.17 and the view never turns
        // edge-on.
        double pitch = Math.toRadians(Math.max(-80.0f, Math.min(80.0f, pitchDeg)));
        double cosY = Math.cos(yaw);
        double sinY = Math.sin(yaw);
        double cosP = Math.cos(pitch);
        double sinP = Math.sin(pitch);

        double cx = data.sizeX() * 0.5;
        double cy = data.sizeY() * 0.5;
        double cz = data.sizeZ() * 0.5;

        // Orthographic projection scale that fits the cloud inside the image.
        double scale = zoom * Math.min(w, h) / (data.maxEdge() * 2.2 + 1e-6);

        // Per-voxel cube size in pixels.
        int cube = Math.max(1, (int) Math.round(scale * 0.85));

        record Projected(int sx, int sy, double depth, int color) {}

        List<Projected> projected = new ArrayList<>(data.voxels().size());

        for (Voxel v : data.voxels())
        {
            // Layer cross-section: skip everything except the requested Y.
            if (layerY != LAYER_ALL && v.y() != layerY)
            {
                continue;
            }

            double x = v.x() - cx;
            double y = v.y() - cy;
            double z = v.z() - cz;

            // Yaw around Y (vertical axis).
            double x1 = x * cosY - z * sinY;
            double z1 = x * sinY + z * cosY;
            // Pitch around X so we see a slightly top-down iso view.
            double y1 = y * cosP - z1 * sinP;
            double z2 = y * sinP + z1 * cosP;

            // Pan translates the isometric origin of the cloud.
            int sx = (int) Math.round(w * 0.5 + x1 * scale + panX);
            // Screen Y is subtracted because image rows grow downward. The 0.55 factor puts the
            // cloud center slightly below mid-image.
            int sy = (int) Math.round(h * 0.55 - y1 * scale + panY);
            projected.add(new Projected(sx, sy, z2, v.argb()));
        }

        // Far-to-near — higher z2 = closer to the camera, so draw later.
        projected.sort(Comparator.comparingDouble(Projected::depth));

        // List.sort is stable, so voxels with equal depth keep their list order; for scenes that
        // is the map insertion order.
        for (Projected p : projected)
        {
            drawCube(image, p.sx(), p.sy(), cube, p.color());
        }
    }

    /**
     * Paints a flat three-face isometric cube (top, left, right) centered on
     * (cx, cy), each face with its own shade.
     */
    private static void drawCube(NativeImage image, int cx, int cy, int size, int argb)
    {
        int top = shade(argb, 1.18f);
        int left = shade(argb, 0.72f);
        int right = shade(argb, 0.90f);

        // For example, size 4 gives hx = hy = 2. Size 1 still gives 1, so the smallest cube spans
        // 3 pixels across.
        int hx = Math.max(1, size / 2);
        int hy = Math.max(1, size / 2);

        // Top face: rows widening downward above the center.
        for (int dy = -hy; dy <= 0; dy++)
        {
            int ww = hx - Math.abs(dy) * hx / Math.max(1, hy);
            // Top rows run from cy - hy - 1 to cy - 1 with half-width growing from 0 to hx, so the
            // top face sits right on the side faces.
            fillRow(image, cx - ww, cx + ww, cy + dy - 1, top);
        }

        // Left face: rows from cy to cy + hy, narrowing toward the left edge.
        for (int dy = 0; dy <= hy; dy++)
        {
            int x0 = cx - hx;
            int x1 = cx - (dy * hx / Math.max(1, hy));
            fillRow(image, x0, x1, cy + dy, left);
        }

        // Right face: mirrored.
        for (int dy = 0; dy <= hy; dy++)
        {
            int x0 = cx + (dy * hx / Math.max(1, hy));
            int x1 = cx + hx;
            fillRow(image, x0, x1, cy + dy, right);
        }
    }

    private static void fillRow(NativeImage image, int x0, int x1, int y, int argb)
    {
        if (y < 0 || y >= image.getHeight())
        {
            return;
        }

        // Endpoints may come in either order. The span is clipped to the image width, and rows
        // outside the height were already dropped above.
        int min = Math.max(0, Math.min(x0, x1));
        int max = Math.min(image.getWidth() - 1, Math.max(x0, x1));

        for (int x = min; x <= max; x++)
        {
            image.setPixel(x, y, argb);
        }
    }

    /** Shade an ARGB by a multiplier — alpha preserved. */
    private static int shade(int argb, float factor)
    {
        // Each channel is clamped to 0..255 after truncation, e.g. 230 * 1.18 = 271.4 becomes 255.
        int a = (argb >>> 24) & 0xFF;
        int r = Math.min(255, Math.max(0, (int) (((argb >>> 16) & 0xFF) * factor)));
        int g = Math.min(255, Math.max(0, (int) (((argb >>> 8) & 0xFF) * factor)));
        int b = Math.min(255, Math.max(0, (int) ((argb & 0xFF) * factor)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
