/*
 * Shows a schematic as a rotatable, zoomable 3D preview in a centered panel, and can turn it into
 * a placement. The constructor starts voxel extraction on a background thread, and the completion
 * callback fills the volatile fields that the render thread reads. initGui sizes the panel and a
 * square preview texture. Each frame, drawContents reads mouse drags, redraws the texture when the
 * dirty flag is set, and blits it. Buttons, clicks and scrolls only change yaw, pitch, zoom or
 * layerY and set dirty. The actual render is deferred to the next frame, so several changes in one
 * frame cost a single redraw.
 */
package fi.dy.masa.litematica.gui;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.data.SchematicHolder;
import fi.dy.masa.litematica.render.SchematicPreviewRenderer;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.SchematicBlockRole;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;
import fi.dy.masa.litematica.util.GuidedBuildSetup;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.Message;
import workbenched.llibrary.gui.button.ButtonBase;
import workbenched.llibrary.gui.button.ButtonGeneric;
import workbenched.llibrary.gui.button.IButtonActionListener;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.render.RenderUtils;
import workbenched.llibrary.util.StringUtils;

public class GuiSchematicPreview extends GuiBase
{
    /**
     * Upper limit in pixels for the side of the square preview texture; smaller screens shrink it
     * in initGui.
     */
    private static final int PREVIEW_TEX_SIZE = 320;
    private static final int PANEL_PAD = 12;

    private final LitematicaSchematic schematic;
    private final String schematicName;

    /**
     * Written by the async completion callback and read on the render thread, which is why these
     * three fields are volatile; voxelData stays null both while loading and after a failure.
     */
    @Nullable
    private volatile SchematicPreviewRenderer.VoxelData voxelData;
    private volatile boolean loading = true;
    private volatile boolean loadFailed;

    private float yaw = 45f;
    private float pitch = 28f;
    private float zoom = 1f;
    /**
     * Either the LAYER_ALL sentinel or a zero-based layer index kept within 0..sizeY-1 by
     * changeLayer.
     */
    private int layerY = SchematicPreviewRenderer.LAYER_ALL;
    /**
     * Set by any view change and cleared only by a successful rebuildPreview, so a change made
     * before data arrives is still drawn once it does.
     */
    private boolean dirty = true;
    private boolean dragging;
    private double lastMouseX;
    private double lastMouseY;

    /**
     * Panel and preview geometry is recomputed by every initGui call and shared by drawing, hit
     * testing and the legend position.
     */
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int previewX;
    private int previewY;
    private int previewW;
    private int previewH;

    @Nullable
    private DynamicTexture texture;
    @Nullable
    private Identifier textureId;
    @Nullable
    private NativeImage image;

    public GuiSchematicPreview(LitematicaSchematic schematic)
    {
        this.schematic = schematic;
        this.schematicName = schematic.getMetadata().getName();
        this.title = StringUtils.translate("litematica.gui.title.schematic_preview", this.schematicName);
        this.useTitleHierarchy = false;

        // supplyAsync without an executor runs the extraction on the common fork-join pool,
        // keeping large schematics from stalling the GUI; the screen shows a loading label until
        // the callback clears loading.
        CompletableFuture.supplyAsync(() -> SchematicPreviewRenderer.extractVoxels(schematic))
                .whenComplete((data, err) -> {
                    // On failure voxelData stays null, so rebuildPreview never runs and
                    // drawContents shows the failed label.
                    if (err != null)
                    {
                        this.loadFailed = true;
                        this.loading = false;
                        return;
                    }

                    this.voxelData = data;
                    this.loading = false;
                    this.dirty = true;
                });
    }

    @Override
    public void initGui()
    {
        super.initGui();

        // The texture side is the smallest of 320, width minus 80 and height minus 150. For a
        // 480x320 screen: min(320, 400, 170) = 170, panelW = 194, panelH = 170+24+78 = 272, panelX
        // = 143, panelY = max(28, 16) = 28, and the preview sits at 155,44.
        int maxW = this.getScreenWidth() - 80;
        int maxH = this.getScreenHeight() - 150;
        int texSize = Math.min(PREVIEW_TEX_SIZE, Math.min(maxW, maxH));
        this.previewW = texSize;
        this.previewH = texSize;

        this.panelW = this.previewW + PANEL_PAD * 2;
        this.panelH = this.previewH + PANEL_PAD * 2 + 78;
        this.panelX = (this.getScreenWidth() - this.panelW) / 2;
        this.panelY = Math.max(28, (this.getScreenHeight() - this.panelH) / 2 - 8);
        this.previewX = this.panelX + PANEL_PAD;
        this.previewY = this.panelY + PANEL_PAD + 4;

        // Rebuilds the texture at the new size on every init, including resizes, and forces a
        // redraw into it.
        this.ensureTexture(texSize);
        this.dirty = true;

        int x = this.panelX + PANEL_PAD;
        // Two button rows are anchored to the panel bottom, 52 and 28 pixels up; each button is
        // placed right after the previous one's returned width plus a 4-pixel gap.
        int y = this.panelY + this.panelH - 52;
        int w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.reset_view", ButtonType.RESET);
        x += w + 4;
        w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.rotate_left", ButtonType.ROTATE_LEFT);
        x += w + 4;
        w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.rotate_right", ButtonType.ROTATE_RIGHT);
        x += w + 4;
        w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.layer_all", ButtonType.LAYER_ALL);
        x += w + 4;
        w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.layer_down", ButtonType.LAYER_DOWN);
        x += w + 4;
        this.createActionButton(x, y, "litematica.gui.button.schematic_preview.layer_up", ButtonType.LAYER_UP);

        x = this.panelX + PANEL_PAD;
        y = this.panelY + this.panelH - 28;
        w = this.createActionButton(x, y, "litematica.gui.button.schematic_preview.load_placement", ButtonType.LOAD_PLACEMENT);
        x += w + 4;
        String closeLabel = StringUtils.translate("litematica.gui.button.cancel");
        int closeW = this.getStringWidth(closeLabel) + 16;
        // Cancel is right-aligned inside the padding instead of following the left-to-right flow.
        ButtonGeneric close = new ButtonGeneric(this.panelX + this.panelW - PANEL_PAD - closeW, y, closeW, 20, closeLabel);
        this.addButton(close, new ButtonListener(ButtonType.CLOSE, this));
    }

    /**
     * Sizes the button to its translated label plus 12 pixels and returns that width so the caller
     * can advance x.
     */
    private int createActionButton(int x, int y, String labelKey, ButtonType type)
    {
        String label = StringUtils.translate(labelKey);
        int width = this.getStringWidth(label) + 12;
        ButtonGeneric button = new ButtonGeneric(x, y, width, 20, label);
        this.addButton(button, new ButtonListener(type, this));
        return width;
    }

    /**
     * Releasing first unregisters the earlier texture, because every call registers under the same
     * fixed identifier.
     */
    private void ensureTexture(int size)
    {
        this.releaseTexture();

        this.image = new NativeImage(size, size, true);
        this.textureId = Identifier.fromNamespaceAndPath("litematica", "schematic_preview_live");
        this.texture = new DynamicTexture(this.textureId::toString, this.image);
        Minecraft.getInstance().getTextureManager().register(this.textureId, this.texture);
    }

    private void releaseTexture()
    {
        if (this.textureId != null)
        {
            Minecraft.getInstance().getTextureManager().release(this.textureId);
            this.textureId = null;
        }

        this.texture = null;
        this.image = null;
    }

    /**
     * Skips quietly until an image, texture and loaded data all exist, leaving dirty set so the
     * redraw happens on a later frame. After renderToImage writes pixels into the CPU image,
     * upload sends them to the texture that blit draws.
     */
    private void rebuildPreview()
    {
        if (this.image == null || this.texture == null || this.voxelData == null || this.loading)
        {
            return;
        }

        SchematicPreviewRenderer.renderToImage(this.voxelData, this.image,
                this.yaw, this.pitch, this.zoom, this.layerY);
        this.texture.upload();
        this.dirty = false;
    }

    protected void drawTitle(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        WorkbenchedGuiTheme.drawScreenTitle(this, ctx, this.getTitleString());
    }

    @Override
    protected void drawButtons(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        // The panel and preview frame are drawn before super draws the buttons, so the buttons
        // appear on top of the panel background.
        WorkbenchedGuiTheme.drawPanel(ctx, this.panelX, this.panelY, this.panelW, this.panelH);
        RenderUtils.drawOutlinedBox(ctx, this.previewX - 1, this.previewY - 1,
                this.previewW + 2, this.previewH + 2, 0xFF080A10, WorkbenchedGuiTheme.COLOR_PANEL_BORDER);
        super.drawButtons(ctx, mouseX, mouseY, partialTicks);
    }

    @Override
    public void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        // Drag is applied before the rebuild so rotation made this frame shows in this frame's
        // image.
        this.updateDrag(mouseX, mouseY);

        if (this.dirty && !this.loading)
        {
            this.rebuildPreview();
        }

        // Branch order matters: loading wins, then failure; the texture is drawn only when
        // extraction produced at least one voxel, otherwise the empty label is shown.
        if (this.loading)
        {
            this.drawString(ctx, StringUtils.translate("litematica.gui.label.schematic_preview.loading"),
                    this.previewX + 8, this.previewY + this.previewH / 2, WorkbenchedGuiTheme.COLOR_SECTION_TITLE);
        }
        else if (this.loadFailed)
        {
            this.drawString(ctx, StringUtils.translate("litematica.gui.label.schematic_preview.failed"),
                    this.previewX + 8, this.previewY + this.previewH / 2, 0xFFFF6666);
        }
        else if (this.textureId != null && this.voxelData != null && !this.voxelData.voxels().isEmpty())
        {
            ctx.blit(RenderPipelines.GUI_TEXTURED, this.textureId,
                    this.previewX, this.previewY,
                    0f, 0f, this.previewW, this.previewH, this.previewW, this.previewH);
        }
        else
        {
            this.drawString(ctx, StringUtils.translate("litematica.gui.label.schematic_preview.empty"),
                    this.previewX + 8, this.previewY + this.previewH / 2, 0xFFFF6666);
        }

        int tx = this.previewX;
        int ty = this.previewY + this.previewH + 4;
        String hint = StringUtils.translate("litematica.gui.label.schematic_preview.hint");
        this.drawString(ctx, hint, tx, ty, WorkbenchedGuiTheme.COLOR_SECTION_TITLE);

        if (this.voxelData != null)
        {
            // layerY is zero-based while the label is one-based, so the top layer of a 10-high
            // schematic shows as 10 of 10.
            String layerLabel = this.layerY == SchematicPreviewRenderer.LAYER_ALL
                    ? StringUtils.translate("litematica.gui.label.schematic_preview.layer_all")
                    : StringUtils.translate("litematica.gui.label.schematic_preview.layer",
                    this.layerY + 1, this.voxelData.sizeY());
            String stats = StringUtils.translate("litematica.gui.label.schematic_preview.stats",
                    this.voxelData.sizeX(), this.voxelData.sizeY(),
                    this.voxelData.sizeZ(), this.voxelData.voxels().size());
            // Stats go in the panel's top strip, above the preview, not under the hint line.
            this.drawString(ctx, stats + "  ·  " + layerLabel, tx, this.panelY + 6, WorkbenchedGuiTheme.COLOR_STATUS_LABEL);

            if (this.voxelData.hasRoleTints())
            {
                this.drawRoleLegend(ctx, this.previewX + this.previewW - 118, this.previewY + 6);
            }
        }

        super.drawContents(ctx, mouseX, mouseY, partialTicks);
    }

    /**
     * Roles with a zero tint are skipped and use no row, so the listed roles stack 11 pixels apart
     * with no gaps. OR-ing 0xFF000000 makes each swatch fully opaque whatever alpha the tint has.
     */
    private void drawRoleLegend(GuiContext ctx, int x, int y)
    {
        int row = 0;

        for (SchematicBlockRole role : SchematicBlockRole.values())
        {
            int tint = role.getPreviewTintArgb();

            if (tint == 0)
            {
                continue;
            }

            int ry = y + row * 11;
            RenderUtils.drawRect(ctx, x, ry + 1, 8, 8, 0xFF000000 | tint);
            this.drawString(ctx, StringUtils.translate(role.getTranslationKey()), x + 11, ry, 0xFFC8D2E0);
            ++row;
        }
    }

    /**
     * Rotation comes from polling the GLFW button state each frame rather than from drag events.
     * The first frame with the button down inside the preview only records the position, and
     * leaving the preview ends the drag. Example: moving 10 px right and 4 px down adds 6 degrees
     * to yaw and 1.8 to pitch, with pitch held within -80..80.
     */
    private void updateDrag(int mouseX, int mouseY)
    {
        if (this.loading)
        {
            return;
        }

        Window window = this.mc.getWindow();
        long handle = getWindowHandle(window);
        // A zero handle counts as the button being up, so no drag starts.
        boolean leftDown = handle != 0 && GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_1) == GLFW.GLFW_PRESS;
        boolean inPreview = mouseX >= this.previewX && mouseX < this.previewX + this.previewW
                && mouseY >= this.previewY && mouseY < this.previewY + this.previewH;

        if (leftDown && inPreview)
        {
            if (this.dragging)
            {
                float dx = (float) (mouseX - this.lastMouseX);
                float dy = (float) (mouseY - this.lastMouseY);

                if (dx != 0f || dy != 0f)
                {
                    this.yaw += dx * 0.6f;
                    this.pitch = Math.max(-80f, Math.min(80f, this.pitch + dy * 0.45f));
                    this.dirty = true;
                }
            }

            this.dragging = true;
            this.lastMouseX = mouseX;
            this.lastMouseY = mouseY;
        }
        else
        {
            this.dragging = false;
        }
    }

    /**
     * If handle() throws anything at all, the current GLFW context is used instead.
     */
    private static long getWindowHandle(Window window)
    {
        try
        {
            return window.handle();
        }
        catch (Throwable ignored)
        {
            return GLFW.glfwGetCurrentContext();
        }
    }

    @Override
    public boolean onMouseClicked(MouseButtonEvent click, boolean doubleClick)
    {
        // A left click inside the preview is consumed and seeds the last position, so the next
        // frame's updateDrag measures motion from the click point rather than jumping.
        if (!this.loading && click.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && click.x() >= this.previewX && click.x() < this.previewX + this.previewW
                && click.y() >= this.previewY && click.y() < this.previewY + this.previewH)
        {
            this.dragging = true;
            this.lastMouseX = click.x();
            this.lastMouseY = click.y();
            return true;
        }

        return super.onMouseClicked(click, doubleClick);
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        if (!this.loading && mouseX >= this.previewX && mouseX < this.previewX + this.previewW
                && mouseY >= this.previewY && mouseY < this.previewY + this.previewH)
        {
            // Shift or Ctrl turns the wheel into a layer step. A plain scroll multiplies or
            // divides zoom by 1.12 within 0.25..4; starting from 1, twelve notches up reach about
            // 3.90 and the thirteenth is capped at 4.
            if (GuiBase.isShiftDown() || GuiBase.isCtrlDown())
            {
                if (verticalAmount > 0)
                {
                    this.changeLayer(1);
                }
                else if (verticalAmount < 0)
                {
                    this.changeLayer(-1);
                }
            }
            else
            {
                if (verticalAmount > 0)
                {
                    this.zoom = Math.min(4f, this.zoom * 1.12f);
                }
                else if (verticalAmount < 0)
                {
                    this.zoom = Math.max(0.25f, this.zoom / 1.12f);
                }

                this.dirty = true;
            }

            // Any scroll over the preview is consumed, even with zero vertical amount, so it never
            // reaches the base screen.
            return true;
        }

        return super.onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void removed()
    {
        // Unregisters the texture when the screen closes so the fixed identifier does not stay
        // registered.
        this.releaseTexture();
        super.removed();
    }

    private void resetView()
    {
        // These values must match the field initializers so Reset returns exactly to the opening
        // view.
        this.yaw = 45f;
        this.pitch = 28f;
        this.zoom = 1f;
        this.layerY = SchematicPreviewRenderer.LAYER_ALL;
        this.dirty = true;
    }

    private void rotate(float deltaYaw)
    {
        this.yaw += deltaYaw;
        this.dirty = true;
    }

    private void setLayerAll()
    {
        this.layerY = SchematicPreviewRenderer.LAYER_ALL;
        this.dirty = true;
    }

    /**
     * Leaving all-layers mode jumps to the bottom layer (0) on up and the top layer (sizeY-1) on
     * down. After that the step is clamped, so with sizeY = 10, going up from layer 9 stays at 9.
     * Nothing changes when there is no data or the height is not positive.
     */
    private void changeLayer(int delta)
    {
        if (this.voxelData == null || this.voxelData.sizeY() <= 0)
        {
            return;
        }

        int max = this.voxelData.sizeY() - 1;

        if (this.layerY == SchematicPreviewRenderer.LAYER_ALL)
        {
            this.layerY = delta > 0 ? 0 : max;
        }
        else
        {
            this.layerY = Math.max(0, Math.min(max, this.layerY + delta));
        }

        this.dirty = true;
    }

    private void loadPlacement()
    {
        // Only schematics backed by a file go into the recent list; the schematic is registered
        // with the holder either way before a placement is made at the player.
        if (this.schematic.getFile() != null)
        {
            DataManager.addRecentSchematic(this.schematic.getFile());
        }

        SchematicHolder.getInstance().addSchematic(this.schematic, true);
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        SchematicPlacement placement = manager.createPlacementAtPlayer(this.schematic, true);

        if (placement != null)
        {
            // On success the follow-up flow gets the parent screen, or this one when there is
            // none, as the screen to return to.
            GuidedBuildSetup.finishLoadAndPlace(placement, this.getParent() != null ? this.getParent() : this);
        }
        else
        {
            this.addMessage(Message.MessageType.ERROR, "litematica.message.error.schematic_placement.create_failed");
        }
    }

    private void closePreview()
    {
        // Returns to whatever screen opened this preview; the texture is freed through removed.
        GuiBase.openGui(this.getParent());
    }

    /**
     * Binds each button to one action on its screen; the rotate buttons turn by 22.5 degrees, so
     * sixteen presses make a full turn.
     */
    private record ButtonListener(ButtonType type, GuiSchematicPreview gui) implements IButtonActionListener
    {
        @Override
        public void actionPerformedWithButton(ButtonBase button, int mouseButton)
        {
            switch (this.type)
            {
                case RESET -> this.gui.resetView();
                case ROTATE_LEFT -> this.gui.rotate(-22.5f);
                case ROTATE_RIGHT -> this.gui.rotate(22.5f);
                case LAYER_ALL -> this.gui.setLayerAll();
                case LAYER_UP -> this.gui.changeLayer(1);
                case LAYER_DOWN -> this.gui.changeLayer(-1);
                case LOAD_PLACEMENT -> this.gui.loadPlacement();
                case CLOSE -> this.gui.closePreview();
            }
        }
    }

    private enum ButtonType
    {
        RESET,
        ROTATE_LEFT,
        ROTATE_RIGHT,
        LAYER_ALL,
        LAYER_UP,
        LAYER_DOWN,
        LOAD_PLACEMENT,
        CLOSE
    }
}
