/*
 * A single shared instance whose updateAll asks the game's level renderer to rebuild everything,
 * so any change redraws the whole world and not just part of it.
 */
package fi.dy.masa.litematica.util;

import net.minecraft.client.Minecraft;

/**
 * Redraws the world after a change to what the schematics show (render options, layers, placements).
 */
public class SchematicWorldRefresher
{
    public static final SchematicWorldRefresher INSTANCE = new SchematicWorldRefresher();

    private SchematicWorldRefresher()
    {
    }

    public void updateAll()
    {
        Minecraft.getInstance().levelRenderer.allChanged();
    }
}
