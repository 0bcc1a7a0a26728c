// Replacement of the workbenched.llibrary class of this name: notifications for the player.
package workbenched.llibrary.util;

import net.minecraft.client.Minecraft;

import workbenched.llibrary.gui.Message.MessageType;

public final class InfoUtils
{
    private InfoUtils()
    {
    }

    public static void showNotification(MessageType type, String key, Object... args)
    {
        // The line goes to the game's chat at once, so it outlives a screen that is closed right after.
        Minecraft.getInstance().gui.addChatMessage(StringUtils.translate(key, args));
    }

    public static void showNotification(MessageType type, long durationMs, String key, Object... args)
    {
        // The chat keeps every line, so the duration has nothing to limit there.
        showNotification(type, key, args);
    }
}
