// Stand-in for the game's class of this name: draws nothing; it counts the world rebuilds asked for.
package net.minecraft.client.renderer;

public class LevelRenderer
{
    private int rebuildCount;

    public void allChanged()
    {
        this.rebuildCount++;
    }

    public int getRebuildCount()
    {
        return this.rebuildCount;
    }
}
