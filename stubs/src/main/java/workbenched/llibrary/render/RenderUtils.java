// Replacement of the workbenched.llibrary class of this name: rectangles for GUIs.
package workbenched.llibrary.render;

public final class RenderUtils
{
    private RenderUtils()
    {
    }

    public static void drawRect(GuiContext ctx, int x, int y, int width, int height, int argb)
    {
        ctx.fill(x, y, x + width, y + height, argb);
    }

    // The 1 px border lies on the outer edge of the box.
    public static void drawOutlinedBox(GuiContext ctx, int x, int y, int width, int height, int argbBg, int argbBorder)
    {
        drawRect(ctx, x + 1, y + 1, width - 2, height - 2, argbBg);
        drawRect(ctx, x, y, width, 1, argbBorder);
        drawRect(ctx, x, y + height - 1, width, 1, argbBorder);
        drawRect(ctx, x, y + 1, 1, height - 2, argbBorder);
        drawRect(ctx, x + width - 1, y + 1, 1, height - 2, argbBorder);
    }
}
