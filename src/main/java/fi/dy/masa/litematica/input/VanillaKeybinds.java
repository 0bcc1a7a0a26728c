/*
 * Defines a key mapping, bound to M by default under a litematica category, that opens the main
 * menu. Both are built and registered when the class loads, so `bootstrap` only has to be called
 * to trigger that. `appendTo` adds the key to a key list, and `onClientTick` handles its presses
 * each tick.
 */
package fi.dy.masa.litematica.input;

import com.mojang.blaze3d.platform.InputConstants;

import fi.dy.masa.litematica.gui.GuiMainMenu;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.apache.commons.lang3.ArrayUtils;
import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.GuiBase;

public final class VanillaKeybinds
{
    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("litematica", "main"));

    public static final KeyMapping OPEN_MAIN_MENU =
            new KeyMapping(
                    "key.litematica.open_main_menu",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_M,
                    CATEGORY
            );

    private VanillaKeybinds() {}

    public static void bootstrap()
    {
        // Static initialization ensures key + category registration.
    }

    /**
     * Checks by identity, so repeated calls never add a duplicate: a 3-key array already holding
     * the key comes back unchanged, otherwise a new 4-key array is returned.
     */
    public static KeyMapping[] appendTo(KeyMapping[] existing)
    {
        for (KeyMapping key : existing)
        {
            if (key == OPEN_MAIN_MENU)
                return existing;
        }

        return ArrayUtils.add(existing, OPEN_MAIN_MENU);
    }

    public static void onClientTick(Minecraft mc)
    {
        // Without a player, presses are not read and no menu is opened.
        if (mc.player == null)
            return;

        // Drains every pending click in one tick; clicks made while any screen is open are
        // consumed without opening the menu.
        while (OPEN_MAIN_MENU.consumeClick())
        {
            if (mc.gui.screen() == null)
            {
                GuiBase.openGui(new GuiMainMenu());
            }
        }
    }
}
