/*
 * Static helper that tells whether a player is in creative mode by asking the player directly; it
 * cannot be instantiated.
 */
package fi.dy.masa.litematica.util;

import net.minecraft.world.entity.player.Player;

public final class EntityUtils
{
    private EntityUtils()
    {
    }

    public static boolean isCreativeMode(Player player)
    {
        return player.isCreative();
    }
}
