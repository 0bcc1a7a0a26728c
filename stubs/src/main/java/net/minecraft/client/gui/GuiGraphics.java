// Stand-in for the game's class of this name: records what one frame draws (fills, strings, texture blits).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class GuiGraphics
{
    private final List<Object> ops = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int argb)
    {
        this.ops.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), argb));
    }

    public void drawString(Font font, String text, int x, int y, int argb)
    {
        this.ops.add(new Text(text, x, y, argb));
    }

    public void blit(RenderPipeline pipeline, Identifier id, int x, int y, float u, float v, int w, int h, int texW, int texH)
    {
        // Keeps only the id and target rectangle; the game's blit also uses the pipeline, UV and
        // texture size.
        this.ops.add(new Blit(id, x, y, w, h));
    }

    public List<Object> ops()
    {
        return Collections.unmodifiableList(this.ops);
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public record Blit(Identifier id, int x, int y, int w, int h) {}
}
