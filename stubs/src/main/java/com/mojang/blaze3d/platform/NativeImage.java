// Stand-in for the game's class of this name: an ARGB pixel buffer in memory, written out as PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class NativeImage
{
    private final int width;
    private final int height;
    private final int[] pixels;

    // A Java array always starts cleared, so the flag changes nothing here.
    public NativeImage(int width, int height, boolean clear)
    {
        // Sizes are not checked in this stub, while the game's class throws
        // IllegalArgumentException when a width or height is not positive.
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setPixel(int x, int y, int argb)
    {
        this.pixels[this.index(x, y)] = argb;
    }

    private int index(int x, int y)
    {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height)
        {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of the image");
        }

        return y * this.width + x;
    }

    public void writeToFile(Path file) throws IOException
    {
        BufferedImage image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, this.width, this.height, this.pixels, 0, this.width);

        if (ImageIO.write(image, "png", file.toFile()) == false)
        {
            throw new IOException("No PNG writer for " + file);
        }
    }
}
