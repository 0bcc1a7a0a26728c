/*
 * Opens the placement viewer for one placement under its own screen type, adding no behaviour of
 * its own.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;

/**
 * The configuration screen of one placement: the viewer's precise move, rotate, mirror and scale.
 */
public class GuiPlacementConfiguration extends GuiPlacementViewer
{
    public GuiPlacementConfiguration(SchematicPlacement placement)
    {
        super(placement);
    }
}
