// Stand-in for the game's class of this name: an immutable integer position or size.
package net.minecraft.core;

public class Vec3i
{
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public int getZ()
    {
        return this.z;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3i v && v.x == this.x && v.y == this.y && v.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + "{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }
}
