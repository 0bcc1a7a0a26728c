// Stand-in for the game's enum of this name: how a structure is rotated around the Y axis.
package net.minecraft.world.level.block;

public enum Rotation
{
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90
}
