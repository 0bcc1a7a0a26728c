/*
 * Collects named boxes and an optional origin for building a schematic from an area, as the tests
 * do through createEmptySchematic. Boxes go in through addSubRegionBox and come out as a copied
 * list in insertion order. When no origin was set, getEffectiveOrigin falls back to the lowest
 * corner across all boxes.
 */
package fi.dy.masa.litematica.selection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * A named set of boxes that becomes the regions of a schematic.
 */
public class AreaSelection
{
    // Keyed by box name, because the boxes become schematic regions, which are keyed by name.
    private final Map<String, Box> subRegionBoxes = new LinkedHashMap<>();
    private String name = "Unnamed";
    /**
     * Null means no explicit origin, so getEffectiveOrigin computes one from the boxes; setting it
     * back to null restores that behaviour.
     */
    @Nullable private BlockPos explicitOrigin;

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setExplicitOrigin(@Nullable BlockPos origin)
    {
        this.explicitOrigin = origin;
    }

    /**
     * The explicit origin, else the lowest corner of all boxes (ZERO without boxes).
     */
    public BlockPos getEffectiveOrigin()
    {
        if (this.explicitOrigin != null)
        {
            return this.explicitOrigin;
        }

        if (this.subRegionBoxes.isEmpty())
        {
            return BlockPos.ZERO;
        }

        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int z = Integer.MAX_VALUE;

        for (Box box : this.subRegionBoxes.values())
        {
            // Each axis takes the smaller of both corners, because corners may come in any order,
            // and the axes are independent: boxes (2,5,1)-(0,3,4) and (1,0,6)-(3,2,7) give
            // (0,0,1), which is a corner of neither box.
            x = Math.min(x, Math.min(box.getPos1().getX(), box.getPos2().getX()));
            y = Math.min(y, Math.min(box.getPos1().getY(), box.getPos2().getY()));
            z = Math.min(z, Math.min(box.getPos1().getZ(), box.getPos2().getZ()));
        }

        return new BlockPos(x, y, z);
    }

    /**
     * A box with the name of an existing one replaces it. There are no selection tools here, so
     * nothing reads which box is selected.
     */
    public void addSubRegionBox(Box box, boolean select)
    {
        // Replacing an entry of a LinkedHashMap keeps that entry's old place in the order, so a
        // replaced box keeps its position in getAllSubRegionBoxes.
        this.subRegionBoxes.put(box.getName(), box);
    }

    public List<Box> getAllSubRegionBoxes()
    {
        // A new list on every call, so callers can change it without touching the selection; the
        // Box objects themselves are shared.
        return new ArrayList<>(this.subRegionBoxes.values());
    }
}
