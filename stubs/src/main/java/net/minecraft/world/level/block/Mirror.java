// Stand-in for the game's enum of this name: how a structure is mirrored.
package net.minecraft.world.level.block;

public enum Mirror
{
    NONE,
    LEFT_RIGHT,
    FRONT_BACK
}
