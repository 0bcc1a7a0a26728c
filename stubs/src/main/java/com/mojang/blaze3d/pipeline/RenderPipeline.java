// Stand-in for the game's class of this name: a named render pipeline (only the name is kept).
package com.mojang.blaze3d.pipeline;

public class RenderPipeline
{
    private final String name;

    public RenderPipeline(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
