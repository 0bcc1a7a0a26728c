// Stand-in for the game's class of this name: the map colours of blocks, with the game's RGB values and shading.
package net.minecraft.world.level.material;

public final class MapColor
{
    public static final MapColor NONE = new MapColor(0x000000);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor WOOL = new MapColor(0xC7C7C7);
    public static final MapColor DIRT = new MapColor(0x976D4D);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor WATER = new MapColor(0x4040FF);
    public static final MapColor WOOD = new MapColor(0x8F7748);

    public final int col;

    private MapColor(int col)
    {
        this.col = col;
    }

    // NONE has no colour at all; the others are shaded channel by channel, as on a map.
    public int calculateARGBColor(Brightness brightness)
    {
        if (this == NONE)
        {
            return 0;
        }

        int m = brightness.modifier;
        int r = (this.col >> 16 & 0xFF) * m / 255;
        int g = (this.col >> 8 & 0xFF) * m / 255;
        int b = (this.col & 0xFF) * m / 255;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    public enum Brightness
    {
        LOW(180),
        NORMAL(220),
        HIGH(255),
        LOWEST(135);

        final int modifier;

        Brightness(int modifier)
        {
            this.modifier = modifier;
        }
    }
}
