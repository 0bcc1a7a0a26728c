// Stand-in for the game's class of this name: the game's key mappings, to which mods add their own.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options
{
    private static final KeyMapping.Category MISC = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "misc"));

    /**
     * Only two mappings here; the game lists every vanilla binding.
     */
    public KeyMapping[] keyMappings = {
            new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E, MISC),
            new KeyMapping("key.chat", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_T, MISC) };
}
