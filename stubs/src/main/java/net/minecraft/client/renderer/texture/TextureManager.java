// Stand-in for the game's class of this name: the textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.Identifier;

public class TextureManager
{
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture)
    {
        this.textures.put(id, texture);
    }

    public void release(Identifier id)
    {
        this.textures.remove(id);
    }

    /**
     * Unknown ids give null here; the game's manager loads one instead.
     */
    @Nullable
    public AbstractTexture getTexture(Identifier id)
    {
        return this.textures.get(id);
    }
}
