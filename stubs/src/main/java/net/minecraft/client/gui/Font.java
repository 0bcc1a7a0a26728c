// Stand-in for the game's class of this name: a fixed-width font (6 px a character; § colour codes take no room).
package net.minecraft.client.gui;

public class Font
{
    public int width(String text)
    {
        int chars = 0;

        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == '§')
            {
                i++;
            }
            else
            {
                chars++;
            }
        }

        return chars * 6;
    }
}
