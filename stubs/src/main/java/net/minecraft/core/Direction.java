// Stand-in for the game's enum of this name: the six directions (north is -Z, east is +X).
package net.minecraft.core;

public enum Direction
{
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ)
    {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX()
    {
        return this.stepX;
    }

    public int getStepY()
    {
        return this.stepY;
    }

    public int getStepZ()
    {
        return this.stepZ;
    }

    public Direction getOpposite()
    {
        return values()[this.ordinal() ^ 1];
    }

    public Direction getClockWise()
    {
        return switch (this)
        {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            // Prints UP or DOWN here, since this stub keeps the enum's default toString; the
            // game's Direction prints its lower-case name.
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }
}
