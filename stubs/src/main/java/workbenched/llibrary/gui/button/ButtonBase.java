// Replacement of the workbenched.llibrary class of this name: a clickable box on a screen, with hover texts.
package workbenched.llibrary.gui.button;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.render.RenderUtils;

public class ButtonBase
{
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    // Translation keys, translated when drawn.
    protected final List<String> hoverStrings = new ArrayList<>();

    public ButtonBase(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getDisplayString()
    {
        return "";
    }

    public List<String> getHoverStrings()
    {
        return this.hoverStrings;
    }

    public boolean isMouseOver(double mouseX, double mouseY)
    {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    public void render(GuiContext ctx, int mouseX, int mouseY)
    {
        boolean hovered = this.isMouseOver(mouseX, mouseY);
        RenderUtils.drawOutlinedBox(ctx, this.x, this.y, this.width, this.height,
                hovered ? 0xFF505A70 : 0xFF303848, hovered ? 0xFFFFFFFF : 0xFF000000);

        String label = this.getDisplayString();
        int textX = this.x + (this.width - Minecraft.getInstance().font.width(label)) / 2;
        ctx.drawString(label, textX, this.y + (this.height - 8) / 2, hovered ? 0xFFFFFFA0 : 0xFFE0E0E0);
    }
}
