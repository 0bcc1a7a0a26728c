// Stand-in for the game's class of this name: a texture the texture manager holds.
package net.minecraft.client.renderer.texture;

/**
 * Empty, unlike the game's class, which holds the GPU texture and can be closed.
 */
public abstract class AbstractTexture
{
}
