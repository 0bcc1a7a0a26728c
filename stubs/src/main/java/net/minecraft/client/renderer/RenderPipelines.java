// Stand-in for the game's class of this name: the render pipelines the mod names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class RenderPipelines
{
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("minecraft:pipeline/gui_textured");
}
