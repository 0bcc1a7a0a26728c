// Replacement of the workbenched.llibrary class of this name: a game screen with a title, buttons, hover texts,
// messages and a parent screen.
package workbenched.llibrary.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.Message.MessageType;
import workbenched.llibrary.gui.button.ButtonBase;
import workbenched.llibrary.gui.button.IButtonActionListener;
import workbenched.llibrary.interfaces.IStringConsumer;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.util.StringUtils;

public class GuiBase extends Screen implements IStringConsumer
{
    private static final long MESSAGE_DURATION_MS = 5000L;

    protected String title = "";
    protected boolean useTitleHierarchy = true;
    protected final Minecraft mc = Minecraft.getInstance();
    private final Map<ButtonBase, IButtonActionListener> buttons = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    @Nullable private Screen parent;

    // The game calls this on open and on resize.
    @Override
    protected void init()
    {
        this.initGui();
    }

    public void initGui()
    {
        this.buttons.clear();
    }

    public int getScreenWidth()
    {
        return this.width;
    }

    public int getScreenHeight()
    {
        return this.height;
    }

    public int getStringWidth(String text)
    {
        return this.mc.font.width(text);
    }

    public <T extends ButtonBase> T addButton(T button, IButtonActionListener listener)
    {
        this.buttons.put(button, listener);
        return button;
    }

    @Override
    public String getTitle()
    {
        return this.getTitleString();
    }

    public String getTitleString()
    {
        if (this.useTitleHierarchy && this.parent instanceof GuiBase gui)
        {
            return gui.getTitleString() + " => " + this.title;
        }

        return this.title;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        GuiContext ctx = new GuiContext(graphics);
        this.drawTitle(ctx, mouseX, mouseY, partialTicks);
        this.drawButtons(ctx, mouseX, mouseY, partialTicks);
        this.drawContents(ctx, mouseX, mouseY, partialTicks);
        this.drawHoverStrings(ctx, mouseX, mouseY);
        this.drawMessages(ctx);
    }

    protected void drawTitle(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        this.drawString(ctx, this.getTitleString(), 10, 6, 0xFFFFFFFF);
    }

    protected void drawButtons(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        for (ButtonBase button : this.buttons.keySet())
        {
            button.render(ctx, mouseX, mouseY);
        }
    }

    protected void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
    }

    private void drawHoverStrings(GuiContext ctx, int mouseX, int mouseY)
    {
        for (ButtonBase button : this.buttons.keySet())
        {
            if (button.isMouseOver(mouseX, mouseY) && !button.getHoverStrings().isEmpty())
            {
                List<String> lines = button.getHoverStrings().stream().map(StringUtils::translate).toList();
                int width = lines.stream().mapToInt(this::getStringWidth).max().orElse(0);
                // Kept inside the screen, so a button near the right or bottom edge shows all of it.
                int x = Math.max(4, Math.min(mouseX + 8, this.width - width - 4));
                int y = Math.max(4, Math.min(mouseY + 8, this.height - lines.size() * 10 - 4));
                this.drawTextBox(ctx, lines, x, y, width, 0xF0100010, 0xFFE0E0E0);
                return;
            }
        }
    }

    private void drawMessages(GuiContext ctx)
    {
        this.messages.removeIf(message -> message.expiresAt() < System.currentTimeMillis());

        for (int i = 0; i < this.messages.size(); i++)
        {
            Message message = this.messages.get(i);
            int width = this.getStringWidth(message.text());
            this.drawTextBox(ctx, List.of(message.text()), (this.width - width) / 2,
                    this.height - 40 - (this.messages.size() - i) * 14, width, 0xD0000000, message.type().color);
        }
    }

    private void drawTextBox(GuiContext ctx, List<String> lines, int x, int y, int width, int bg, int color)
    {
        ctx.fill(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, bg);

        for (int i = 0; i < lines.size(); i++)
        {
            this.drawString(ctx, lines.get(i), x, y + i * 10, color);
        }
    }

    public void drawString(GuiContext ctx, String text, int x, int y, int argb)
    {
        ctx.drawString(text, x, y, argb);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick)
    {
        return this.onMouseClicked(click, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        return this.onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean keyPressed(KeyEvent input)
    {
        return this.onKeyTyped(input);
    }

    @Override
    public boolean charTyped(char chr, int modifiers)
    {
        return this.onCharTyped(chr, modifiers);
    }

    public boolean onMouseClicked(MouseButtonEvent click, boolean doubleClick)
    {
        // A listener may rebuild the screen, so the buttons are copied first and one click acts once.
        for (Map.Entry<ButtonBase, IButtonActionListener> entry : new ArrayList<>(this.buttons.entrySet()))
        {
            if (entry.getKey().isMouseOver(click.x(), click.y()))
            {
                entry.getValue().actionPerformedWithButton(entry.getKey(), click.button());
                return true;
            }
        }

        return false;
    }

    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        return false;
    }

    public boolean onKeyTyped(KeyEvent input)
    {
        if (input.key() == GLFW.GLFW_KEY_ESCAPE)
        {
            openGui(this.parent);
            return true;
        }

        return false;
    }

    public boolean onCharTyped(char chr, int modifiers)
    {
        return false;
    }

    @Nullable
    public Screen getParent()
    {
        return this.parent;
    }

    public void setParent(@Nullable Screen parent)
    {
        this.parent = parent;
    }

    public void addMessage(MessageType type, String messageKey, Object... args)
    {
        this.messages.add(new Message(type, StringUtils.translate(messageKey, args), System.currentTimeMillis() + MESSAGE_DURATION_MS));
    }

    // Used as a message sink, e.g. by the schematic converters; the text is shown as it is.
    @Override
    public void setString(String string)
    {
        this.messages.add(new Message(MessageType.ERROR, string, System.currentTimeMillis() + MESSAGE_DURATION_MS));
    }

    public static void openGui(@Nullable Screen gui)
    {
        Minecraft.getInstance().setScreen(gui);
    }

    public static boolean isShiftDown()
    {
        return isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean isCtrlDown()
    {
        return isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    private static boolean isKeyDown(int key)
    {
        return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), key);
    }
}
