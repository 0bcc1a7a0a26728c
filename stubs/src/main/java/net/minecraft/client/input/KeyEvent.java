// Stand-in for the game's record of this name: a key press handed to a screen.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers)
{
}
