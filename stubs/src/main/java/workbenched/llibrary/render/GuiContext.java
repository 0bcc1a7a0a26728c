// Replacement of the workbenched.llibrary class of this name: the drawing calls of a GUI frame, on the game's GuiGraphics.
package workbenched.llibrary.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public class GuiContext
{
    private final GuiGraphics graphics;

    public GuiContext(GuiGraphics graphics)
    {
        this.graphics = graphics;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb)
    {
        this.graphics.fill(x1, y1, x2, y2, argb);
    }

    public void drawString(String text, int x, int y, int argb)
    {
        this.graphics.drawString(Minecraft.getInstance().font, text, x, y, argb);
    }

    public void blit(RenderPipeline pipeline, Identifier id, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight)
    {
        this.graphics.blit(pipeline, id, x, y, u, v, width, height, texWidth, texHeight);
    }
}
