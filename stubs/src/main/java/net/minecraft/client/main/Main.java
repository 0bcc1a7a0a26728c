// Stand-in for the game's launcher of this name: boots the client, starts each fabric.mod.json's client entry points
// as the mod loader does, then runs text commands (see README.md), each followed by one client tick.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.Identifier;

public class Main
{
    private static final StringBuilder OUT = new StringBuilder();
    private static boolean booted;
    private static int chatLinesShown;

    public static void main(String[] args) throws IOException
    {
        boot(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (String line = in.readLine(); line != null && line.trim().equals("quit") == false; line = in.readLine())
        {
            try
            {
                if (line.isBlank() == false)
                {
                    exec(line);
                }
            }
            catch (RuntimeException e)
            {
                System.out.println("error: " + e);
            }
        }

        // Background work of the mods must not keep the process alive.
        System.exit(0);
    }

    public static synchronized void boot(String... args)
    {
        if (booted)
        {
            return;
        }

        booted = true;
        String gameDir = "run";
        String[] size = { "427", "240" };

        // Takes only --gameDir and --size WxH and throws on any other option, while the game's
        // launcher takes --width and --height, by default 854 and 480, and skips options it does
        // not know.
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            switch (args[i])
            {
                case "--gameDir" -> gameDir = args[i + 1];
                case "--size" -> size = args[i + 1].split("x");
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }

        File dir = new File(gameDir);
        dir.mkdirs();
        new Minecraft(dir, Integer.parseInt(size[0]), Integer.parseInt(size[1]));

        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();

            for (Enumeration<URL> mods = loader.getResources("fabric.mod.json"); mods.hasMoreElements(); )
            {
                startMod(loader, mods.nextElement());
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private static void startMod(ClassLoader loader, URL file) throws IOException
    {
        JsonObject json;

        try (InputStream in = file.openStream())
        {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        String id = json.get("id").getAsString();
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        I18n.loadModLanguage(id);

        // Only client entry points run here, while the Fabric loader runs every mod's main entry
        // points first.
        if (entrypoints != null && entrypoints.has("client"))
        {
            for (JsonElement entry : entrypoints.getAsJsonArray("client"))
            {
                // Only a plain class name works here, while Fabric also takes an object with a
                // value and the Class::member form.
                String name = entry.getAsString();

                try
                {
                    ((ClientModInitializer) Class.forName(name, true, loader).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Cannot start the entry point " + name + " of " + id, e);
                }
            }
        }

        print("loaded mod " + id);
    }

    public static synchronized String exec(String commandLine)
    {
        OUT.setLength(0);
        Minecraft mc = Minecraft.getInstance();
        String[] a = commandLine.trim().split("\\s+");
        Screen screen = mc.gui.screen();

        switch (a[0])
        {
            case "world" ->
            {
                boolean creative = a.length > 1 && a[1].equals("creative");
                mc.joinWorld(creative);
                print("joined a " + (creative ? "creative" : "survival") + " world");
            }
            case "key" ->
            {
                int key = keyCode(arg(a, 1));

                if (screen != null)
                {
                    screen.keyPressed(new KeyEvent(key, 0, modifiers(mc)));
                }
                else
                {
                    KeyMapping.click(key);
                }
            }
            case "hold", "release" -> mc.getWindow().setKeyDown(keyCode(arg(a, 1)), a[0].equals("hold"));
            case "type" ->
            {
                String text = commandLine.strip().substring(4).strip();

                for (int i = 0; screen != null && i < text.length(); i++)
                {
                    screen.charTyped(text.charAt(i), modifiers(mc));
                }
            }
            case "click" ->
            {
                MouseButtonEvent event = new MouseButtonEvent(num(a, 1), num(a, 2), a.length > 3 ? Integer.parseInt(a[3]) : 0);
                mc.setMousePos(event.x(), event.y());

                if (screen != null)
                {
                    // Never reports a double click, while the game passes true for a quick second
                    // click.
                    screen.mouseClicked(event, false);
                }

                // The release goes to whichever screen is open by then, as in the game.
                if (mc.gui.screen() != null)
                {
                    mc.gui.screen().mouseReleased(event);
                }
            }
            case "scroll" ->
            {
                mc.setMousePos(num(a, 1), num(a, 2));

                if (screen != null)
                {
                    screen.mouseScrolled(num(a, 1), num(a, 2), 0.0, num(a, 3));
                }
            }
            case "tick" ->
            {
                // Runs one tick fewer than asked because exec always ends with one: tick 3 gives
                // three ticks in all, and tick 0 still gives one.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 1; i--)
                {
                    mc.tick();
                }
            }
            case "wait" ->
            {
                // Ticks at the game's rate meanwhile, so results handed to the client thread arrive in turn.
                for (long left = Long.parseLong(arg(a, 1)); left > 0; left -= 50)
                {
                    try
                    {
                        Thread.sleep(Math.min(50, left));
                    }
                    catch (InterruptedException e)
                    {
                        Thread.currentThread().interrupt();
                        break;
                    }

                    if (left > 50)
                    {
                        mc.tick();
                    }
                }
            }
            case "screen" -> printScreen(mc);
            case "png" -> writePng(mc, arg(a, 1), arg(a, 2));
            case "quit" -> {}
            default -> print("unknown command: " + a[0]);
        }

        mc.tick();
        List<String> chat = mc.gui.getChatMessages();

        for (; chatLinesShown < chat.size(); chatLinesShown++)
        {
            print("[chat] " + chat.get(chatLinesShown));
        }

        return OUT.toString();
    }

    private static void printScreen(Minecraft mc)
    {
        GuiGraphics graphics = mc.renderScreen();

        if (graphics == null)
        {
            print("screen none");
            return;
        }

        Screen screen = mc.gui.screen();
        print("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");

        for (Object op : graphics.ops())
        {
            if (op instanceof GuiGraphics.Text t)
            {
                print(String.format("text \"%s\" %d %d #%08X", t.text(), t.x(), t.y(), t.color()));
            }
            else if (op instanceof GuiGraphics.Blit b)
            {
                print("blit " + b.id() + " " + b.x() + " " + b.y() + " " + b.w() + " " + b.h());
            }
        }
    }

    private static void writePng(Minecraft mc, String id, String file)
    {
        if (mc.getTextureManager().getTexture(Identifier.parse(id)) instanceof DynamicTexture texture)
        {
            try
            {
                texture.getPixels().writeToFile(Path.of(file));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }

            print("wrote " + file + " (" + texture.getPixels().getWidth() + "x" + texture.getPixels().getHeight() + ")");
        }
        else
        {
            print("no dynamic texture " + id);
        }
    }

    // GLFW's modifier bits 1, 2, 4 go with the keys SHIFT, CONTROL, ALT, which follow each other on both sides.
    private static int modifiers(Minecraft mc)
    {
        int mods = 0;

        // The Super bit 8 is never set here, though GLFW gives it to the game while a Super key is
        // down.
        for (int i = 0; i < 3; i++)
        {
            boolean down = mc.getWindow().isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT + i) || mc.getWindow().isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT + i);
            mods |= down ? 1 << i : 0;
        }

        return mods;
    }

    private static int keyCode(String name)
    {
        Integer code = InputConstants.getKeyCodes().get(name.toUpperCase(Locale.ROOT));

        if (code == null)
        {
            throw new IllegalArgumentException("unknown key " + name);
        }

        return code;
    }

    private static String arg(String[] a, int index)
    {
        if (index >= a.length)
        {
            throw new IllegalArgumentException("missing argument for " + a[0]);
        }

        return a[index];
    }

    private static double num(String[] a, int index)
    {
        return Double.parseDouble(arg(a, index));
    }

    private static void print(String line)
    {
        OUT.append(line).append('\n');
        System.out.println(line);
    }
}
