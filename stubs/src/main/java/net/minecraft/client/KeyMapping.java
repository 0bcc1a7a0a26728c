// Stand-in for the game's class of this name: a named key binding that counts its clicks until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping
{
    private final InputConstants.Type type;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category)
    {
        // The name and category are dropped here; the game's class keeps them and registers the
        // mapping under its name.
        this.type = type;
        this.key = key;
    }

    // Clicks are kept until consumed, so a press is not lost while nobody reads the mapping.
    public boolean consumeClick()
    {
        if (this.clickCount == 0)
        {
            return false;
        }

        this.clickCount--;
        return true;
    }

    public static void click(int key)
    {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings)
        {
            if (mapping.type == InputConstants.Type.KEYSYM && mapping.key == key)
            {
                mapping.clickCount++;
            }
        }
    }

    public record Category(Identifier id)
    {
        public static Category register(Identifier id)
        {
            return new Category(id);
        }
    }
}
