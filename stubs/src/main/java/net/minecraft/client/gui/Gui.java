// Stand-in for the game's class of this name: the in-game overlay, with the open screen and the chat lines.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;

public class Gui
{
    private final Supplier<Screen> screen;
    private final List<String> chat = new CopyOnWriteArrayList<>();

    public Gui(Supplier<Screen> screen)
    {
        this.screen = screen;
    }

    @Nullable
    public Screen screen()
    {
        return this.screen.get();
    }

    public void addChatMessage(String text)
    {
        this.chat.add(text);
    }

    public List<String> getChatMessages()
    {
        return List.copyOf(this.chat);
    }
}
