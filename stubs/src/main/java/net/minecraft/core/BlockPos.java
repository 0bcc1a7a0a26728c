// Stand-in for the game's class of this name: an immutable block position; every change gives a new one.
package net.minecraft.core;

public class BlockPos extends Vec3i
{
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    /**
     * Always a new object, even for 0,0,0, where the game's BlockPos returns this.
     */
    public BlockPos offset(int dx, int dy, int dz)
    {
        return new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    public BlockPos offset(Vec3i v)
    {
        return this.offset(v.getX(), v.getY(), v.getZ());
    }

    public BlockPos subtract(Vec3i v)
    {
        return this.offset(-v.getX(), -v.getY(), -v.getZ());
    }

    public BlockPos relative(Direction dir, int distance)
    {
        return this.offset(dir.getStepX() * distance, dir.getStepY() * distance, dir.getStepZ() * distance);
    }
}
