// Stand-in for the game's class of this name: a texture made from pixels in memory; upload() has nothing to do, as no GPU exists
// and the pixels are read where they are.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture
{
    private final NativeImage pixels;

    /**
     * Ignores the label, which the game gives its GPU texture.
     */
    public DynamicTexture(Supplier<String> label, NativeImage pixels)
    {
        this.pixels = pixels;
    }

    public NativeImage getPixels()
    {
        return this.pixels;
    }

    public void upload()
    {
    }
}
