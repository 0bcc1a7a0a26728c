// Stand-in for the game's class of this name: the base of every screen; ESCAPE closes it unless a subclass says otherwise.
package net.minecraft.client.gui.screens;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class Screen
{
    protected final Minecraft minecraft = Minecraft.getInstance();
    public int width;
    public int height;

    public final void init(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.init();
    }

    protected void init()
    {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
    }

    public boolean keyPressed(KeyEvent event)
    {
        // Only ESCAPE is handled here; the game's Screen also moves focus with Tab and the arrow
        // keys.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE)
        {
            this.minecraft.setScreen(null);
            return true;
        }

        return false;
    }

    public boolean charTyped(char chr, int modifiers)
    {
        return false;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick)
    {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event)
    {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical)
    {
        return false;
    }

    public void removed()
    {
    }

    public void tick()
    {
    }

    public String getTitle()
    {
        return "";
    }
}
