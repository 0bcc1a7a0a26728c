/*
 * Runs once at client start: it restores saved options and data, registers a schematic service and
 * a server listener, puts the main menu key into the game's key list with a tick callback, and
 * hands the hotkey list to the library's keybind manager.
 */
package fi.dy.masa.litematica;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.config.Hotkeys;
import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.event.ServerListener;
import fi.dy.masa.litematica.input.VanillaKeybinds;
import fi.dy.masa.litematica.service.WorkbenchedSchematicService;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import workbenched.llibrary.event.InputEventHandler;
import workbenched.llibrary.event.ServerHandler;
import workbenched.llibrary.event.TickHandler;

/**
 * The client entry point that fabric.mod.json names: loads the saved state and joins the mod's
 * parts to the game and the library.
 */
public class Litematica implements ClientModInitializer
{
    public static final String MOD_ID = "litematica";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient()
    {
        Minecraft mc = Minecraft.getInstance();

        // Configs and data load before anything is registered, so the hotkeys handed over at the
        // end already carry the keys read from the file.
        Configs.loadFromFile();
        DataManager.load();
        WorkbenchedSchematicService.register();
        ServerHandler.getInstance().registerServerHandler(new ServerListener());

        // The main menu key goes into the game's own key list, so the game counts its presses.
        VanillaKeybinds.bootstrap();
        mc.options.keyMappings = VanillaKeybinds.appendTo(mc.options.keyMappings);
        TickHandler.getInstance().registerClientTickHandler(VanillaKeybinds::onClientTick);

        InputEventHandler.getKeybindManager().registerHotkeys(Hotkeys.HOTKEY_LIST);
    }
}
