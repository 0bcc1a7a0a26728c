// Stand-in for the game's class of this name: a window with no native handle; it keeps the GUI size and the keys held.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Window
{
    private final Set<Integer> keysDown = ConcurrentHashMap.newKeySet();
    private final int guiWidth;
    private final int guiHeight;

    public Window(int guiWidth, int guiHeight)
    {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    /**
     * The size is fixed at construction here; the game derives it from the framebuffer size and
     * the GUI scale.
     */
    public int getGuiScaledWidth()
    {
        return this.guiWidth;
    }

    public int getGuiScaledHeight()
    {
        return this.guiHeight;
    }

    // No native window exists, so no GLFW function may ever be handed a handle.
    public long handle()
    {
        return 0L;
    }

    public boolean isKeyDown(int key)
    {
        return this.keysDown.contains(key);
    }

    public void setKeyDown(int key, boolean down)
    {
        if (down)
        {
            this.keysDown.add(key);
        }
        else
        {
            this.keysDown.remove(key);
        }
    }
}
