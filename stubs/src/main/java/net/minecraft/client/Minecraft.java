// Stand-in for the game's class of this name: the one client, with its screen, task queue, world, options and textures.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import workbenched.llibrary.event.ServerHandler;
import workbenched.llibrary.event.TickHandler;

public class Minecraft
{
    private static Minecraft instance;

    @Nullable public Player player;
    @Nullable public Level level;
    public final Gui gui;
    public final Options options = new Options();
    public final Font font = new Font();
    public final File gameDirectory;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final Window window;
    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    @Nullable private Screen screen;
    private double mouseX;
    private double mouseY;

    public Minecraft(File gameDirectory, int guiWidth, int guiHeight)
    {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.window = new Window(guiWidth, guiHeight);
        this.gui = new Gui(() -> this.screen);
    }

    public static Minecraft getInstance()
    {
        return instance;
    }

    public Window getWindow()
    {
        return this.window;
    }

    public TextureManager getTextureManager()
    {
        return this.textureManager;
    }

    @Nullable

    public void setScreen(@Nullable Screen screen)
    {
        // Setting null leaves no screen in this stub, while the game's setScreen opens the title
        // screen instead when no world is loaded.
        if (this.screen != null)
        {
            this.screen.removed();
        }

        this.screen = screen;

        if (screen != null)
        {
            screen.init(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        }
    }

    public void execute(Runnable task)
    {
        this.tasks.add(task);
    }

    public void tick()
    {
        // Tasks queued while these run wait for the next tick.
        for (int i = this.tasks.size(); i > 0; i--)
        {
            this.tasks.poll().run();
        }

        TickHandler.getInstance().onClientTick(this);

        if (this.screen != null)
        {
            this.screen.tick();
        }
    }

    // Stand-in only: what loading a singleplayer world leaves behind on the client.
    public void joinWorld(boolean creative)
    {
        this.level = new Level();
        this.player = new Player(new BlockPos(0, -60, 0), creative);
        ServerHandler.getInstance().onServerIntegratedSetup(new IntegratedServer());
    }

    public void setMousePos(double x, double y)
    {
        this.mouseX = x;
        this.mouseY = y;
    }

    @Nullable
    public GuiGraphics renderScreen()
    {
        if (this.screen == null)
        {
            return null;
        }

        GuiGraphics graphics = new GuiGraphics();
        this.screen.render(graphics, (int) this.mouseX, (int) this.mouseY, 0.0f);
        return graphics;
    }
}
