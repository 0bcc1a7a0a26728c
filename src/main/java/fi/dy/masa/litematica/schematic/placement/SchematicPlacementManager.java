/*
 * Keeps the client's list of placements and the one selected among them. Placements come in
 * through addSchematicPlacement or createPlacementAtPlayer and leave through
 * removeSchematicPlacement, which also clears the selection when it pointed at the removed
 * placement. Each of these can redraw the whole world through SchematicWorldRefresher. The
 * selection is set on its own and is not checked against the list.
 */
package fi.dy.masa.litematica.schematic.placement;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.util.SchematicWorldRefresher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * The schematic placements in the world and the one selected for editing.
 */
public class SchematicPlacementManager
{
    private final List<SchematicPlacement> schematicPlacements = new ArrayList<>();
    @Nullable private SchematicPlacement selectedPlacement;

    public List<SchematicPlacement> getAllSchematicPlacements()
    {
        // Callers get a read-only view, so all changes go through add and remove; the view still
        // reflects later changes to the list.
        return Collections.unmodifiableList(this.schematicPlacements);
    }

    @Nullable
    public SchematicPlacement getSelectedSchematicPlacement()
    {
        return this.selectedPlacement;
    }

    public void setSelectedSchematicPlacement(@Nullable SchematicPlacement placement)
    {
        this.selectedPlacement = placement;
    }

    /** With update, the world is redrawn so that the new placement shows. */
    public void addSchematicPlacement(SchematicPlacement placement, boolean update)
    {
        // SchematicPlacement does not override equals, so a placement counts as a duplicate only
        // when the same object is already in the list; a duplicate is neither added nor triggers a
        // redraw.
        if (this.schematicPlacements.contains(placement) == false)
        {
            this.schematicPlacements.add(placement);

            if (update)
            {
                SchematicWorldRefresher.INSTANCE.updateAll();
            }
        }
    }

    public void removeSchematicPlacement(SchematicPlacement placement, boolean update)
    {
        // When the placement was not in the list, nothing changes and no redraw happens.
        if (this.schematicPlacements.remove(placement) == false)
        {
            return;
        }

        // A removed placement can no longer be the one being edited.
        if (this.selectedPlacement == placement)
        {
            this.selectedPlacement = null;
        }

        if (update)
        {
            SchematicWorldRefresher.INSTANCE.updateAll();
        }
    }

    /** A new placement at the player's feet, or null when no player is in a world. */
    @Nullable
    public SchematicPlacement createPlacementAtPlayer(LitematicaSchematic schematic, boolean select)
    {
        Player player = Minecraft.getInstance().player;

        if (player == null)
        {
            return null;
        }

        // The origin is the block the player stands in, and the placement is enabled and named
        // after the schematic's metadata name.
        SchematicPlacement placement = SchematicPlacement.createFor(schematic, player.blockPosition(),
                                                                    schematic.getMetadata().getName(), true, true);
        // Added with update set to true, so the world redraws before the selection changes.
        this.addSchematicPlacement(placement, true);

        if (select)
        {
            this.setSelectedSchematicPlacement(placement);
        }

        return placement;
    }
}
