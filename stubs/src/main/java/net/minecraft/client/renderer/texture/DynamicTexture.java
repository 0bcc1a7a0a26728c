// Stand-in for the game's class of this name: a texture made from pixels in memory; upload() only counts, as no GPU exists.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture
{
    private final NativeImage pixels;
    private int uploadCount;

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
        this.uploadCount++;
    }

    public int getUploadCount()
    {
        return this.uploadCount;
    }
}
