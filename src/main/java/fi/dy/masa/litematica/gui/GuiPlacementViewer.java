/*
 * Shows an interactive 3D preview of one schematic placement and lets the user move, rotate,
 * mirror and integer-scale it. Each placement edit calls reloadScene, which extracts the scene on
 * a background thread and publishes the voxel data under a generation check. Each frame,
 * drawContents renders the voxels into a NativeImage-backed DynamicTexture, but only when the
 * dirty flag is set, and then blits it. Mouse drags are polled from GLFW and, with scrolling,
 * change yaw, pitch, pan and zoom. Keys and buttons pick the transform mode and edit the
 * placement. initGui lays out the panel and recreates the texture, and removed releases it.
 */
package fi.dy.masa.litematica.gui;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.data.SchematicHolder;
import fi.dy.masa.litematica.render.SchematicPreviewRenderer;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;
import fi.dy.masa.litematica.util.PositionUtils;
import fi.dy.masa.litematica.util.SchematicScaleUtils;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.GuiBase;
import workbenched.llibrary.gui.Message;
import workbenched.llibrary.gui.button.ButtonBase;
import workbenched.llibrary.gui.button.ButtonGeneric;
import workbenched.llibrary.gui.button.IButtonActionListener;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.render.RenderUtils;
import workbenched.llibrary.util.InfoUtils;
import workbenched.llibrary.util.StringUtils;

/**
 * Interactive voxel preview for a single schematic placement.
 */
public class GuiPlacementViewer extends GuiBase {
    /**
     * Upper bound in pixels for the square preview side; initGui shrinks it on small screens.
     */
    private static final int PREVIEW_TEX_SIZE = 420;
    private static final int PANEL_PAD = 12;
    /**
     * Gives each texture registration its own identifier suffix, so a recreated texture gets a new
     * id rather than the one just released.
     */
    private static final AtomicInteger TEX_SEQ = new AtomicInteger();

    /**
     * Not final because applyScale swaps in the placement of the scaled schematic.
     */
    private SchematicPlacement placement;
    /**
     * The volatile fields here are written by the async completion callback and read on the render
     * thread.
     */
    @Nullable private volatile SchematicPreviewRenderer.VoxelData voxelData;
    private volatile boolean loading = true;
    private volatile boolean loadFailed;
    /**
     * Read and incremented only while holding this object's lock, either in reloadScene or in the
     * completion callback.
     */
    private int sceneGeneration;

    /**
     * The view defaults here must stay in step with resetView.
     */
    private float yaw = 45f;
    private float pitch = 28f;
    private float zoom = 1.0f;
    private float panX;
    private float panY;
    /**
     * Set whenever the view or the scene data changes, and cleared only by a rebuildPreview that
     * actually renders.
     */
    private volatile boolean dirty = true;
    private enum DragMode { NONE, ORBIT, PAN }
    private DragMode dragMode = DragMode.NONE;
    private double lastMouseX;
    private double lastMouseY;

    private TransformMode mode = TransformMode.MOVE;
    /**
     * Kept within 1..3 by handleScaleKey, and reset to 2 after a scale is applied.
     */
    private int scaleFactor = 2;

    /**
     * The panel and preview rectangles are computed in initGui and used for drawing and for mouse
     * hit tests.
     */
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int previewX;
    private int previewY;
    private int previewW;
    private int previewH;

    /**
     * The image is the pixel buffer behind the texture, which is registered under textureId;
     * releaseTexture clears all three together.
     */
    @Nullable private DynamicTexture texture;
    @Nullable private Identifier textureId;
    @Nullable private NativeImage image;

    public GuiPlacementViewer(SchematicPlacement placement) {
        this.placement = placement;
        this.title = StringUtils.translate("litematica.gui.title.placement_viewer", placement.getName());
        this.useTitleHierarchy = false;
        reloadScene();
    }

    /**
     * Clears the current data first, so the old scene is not drawn while the new one loads. It
     * captures the placement and client in finals, so the background task keeps working on the
     * placement as it was at request time even if applyScale later replaces the field.
     */
    private synchronized void reloadScene() {
        this.loading = true;
        this.loadFailed = false;
        this.voxelData = null;

        // Results from an older request are dropped when the generation no longer matches
        final int generation = ++this.sceneGeneration;
        final SchematicPlacement target = this.placement;
        final Minecraft mc = this.mc;

        // supplyAsync without an executor runs on the common fork-join pool. whenComplete then
        // runs on whichever thread completes the future, not on the render thread.
        CompletableFuture.supplyAsync(
                        () -> SchematicPreviewRenderer.extractPlacementScene(target, mc.level))
                .whenComplete((data, err) -> {
                    // A stale request must not publish its data or flag a failure over a newer
                    // one. The check and the writes hold the lock of reloadScene, so no newer
                    // request can start between them.
                    synchronized (this) {
                        if (generation != sceneGeneration) {
                            return;
                        }
                        if (err != null) {
                            // voxelData stays null, so drawContents shows the failure label rather
                            // than a stale image.
                            loadFailed = true;
                            loading = false;
                            return;
                        }
                        voxelData = data;
                        loading = false;
                        // Marks the preview for rendering on the next frame that sees loading
                        // cleared.
                        dirty = true;
                    }
                });
    }

    @Override
    public void initGui() {
        super.initGui();

        // For example, on a 480x360 screen the size is min(420, 420, 230) = 230. That gives a
        // 254x342 panel at x = (480-254)/2 = 113 and y = max(24, (360-342)/2 - 6) = 24.
        final int size = Math.min(PREVIEW_TEX_SIZE,
                Math.min(this.getScreenWidth() - 60, this.getScreenHeight() - 130));
        this.previewW = size;
        this.previewH = size;
        this.panelW = previewW + PANEL_PAD * 2;
        // The extra 88 pixels cover the 18-pixel gap above the preview and leave 82 below it. That
        // space holds the status and hint lines plus the button rows placed at panelH-52 and
        // panelH-28.
        this.panelH = previewH + PANEL_PAD * 2 + 88;
        this.panelX = (this.getScreenWidth() - panelW) / 2;
        this.panelY = Math.max(24, (this.getScreenHeight() - panelH) / 2 - 6);
        this.previewX = panelX + PANEL_PAD;
        this.previewY = panelY + PANEL_PAD + 18;

        // The texture is recreated on every layout because the size can change on resize. A fresh
        // image holds no rendered preview, so a rebuild is forced.
        ensureTexture(size);
        this.dirty = true;

        // createActionButton returns each button's width, which advances x for the next button
        // along with a 4-pixel gap.
        int bx = panelX + PANEL_PAD;
        int by = panelY + panelH - 52;
        bx += createActionButton(bx, by, "litematica.gui.button.placement_viewer.mode_move", ButtonType.MODE_MOVE) + 4;
        bx += createActionButton(bx, by, "litematica.gui.button.placement_viewer.mode_rotate", ButtonType.MODE_ROTATE) + 4;
        bx += createActionButton(bx, by, "litematica.gui.button.placement_viewer.mode_scale", ButtonType.MODE_SCALE) + 4;
        createActionButton(bx, by, "litematica.gui.button.placement_viewer.reset_view", ButtonType.RESET_VIEW);

        bx = panelX + PANEL_PAD;
        by = panelY + panelH - 28;
        bx += createActionButton(bx, by, "litematica.gui.button.placement_viewer.apply_scale", ButtonType.APPLY_SCALE) + 4;

        String closeLabel = StringUtils.translate("litematica.gui.button.cancel");
        // The close button is right-aligned against the panel's inner edge on the lower row.
        int closeW = getStringWidth(closeLabel) + 16;
        ButtonGeneric close = new ButtonGeneric(
                panelX + panelW - PANEL_PAD - closeW, by, closeW, 20, closeLabel);
        this.addButton(close, new ButtonListener(ButtonType.CLOSE, this));
    }

    /**
     * Sizes the button to its translated label plus 12 pixels of padding and returns that width
     * for the caller's layout.
     */
    private int createActionButton(int x, int y, String labelKey, ButtonType type) {
        String label = StringUtils.translate(labelKey);
        int width = getStringWidth(label) + 12;
        ButtonGeneric button = new ButtonGeneric(x, y, width, 20, label);
        this.addButton(button, new ButtonListener(type, this));
        return width;
    }

    /**
     * Releases any previous registration first, so repeated initGui calls do not leave old
     * textures registered.
     */
    private void ensureTexture(int size) {
        releaseTexture();
        this.image = new NativeImage(size, size, true);
        this.textureId = Identifier.fromNamespaceAndPath("litematica", "placement_viewer_" + TEX_SEQ.incrementAndGet());
        this.texture = new DynamicTexture(this.textureId::toString, this.image);
        Minecraft.getInstance().getTextureManager().register(this.textureId, this.texture);
    }

    /**
     * Nulling the fields makes rebuildPreview return early and drawContents skip the blit.
     */
    private void releaseTexture() {
        if (this.textureId != null) {
            Minecraft.getInstance().getTextureManager().release(this.textureId);
            this.textureId = null;
        }
        this.texture = null;
        this.image = null;
    }

    @Override
    public void removed() {
        // Frees the registered texture when the screen closes.
        releaseTexture();
        super.removed();
    }

    /**
     * Skips rendering until both the texture and the loaded data exist. Because dirty is only
     * cleared after a render, a skipped rebuild is retried on a later frame. The voxels are drawn
     * into the image on the CPU, and upload then copies the pixels into the texture.
     */
    private void rebuildPreview() {
        if (this.image == null || this.texture == null || this.voxelData == null || this.loading) {
            return;
        }
        SchematicPreviewRenderer.renderToImage(voxelData, image, yaw, pitch, zoom, SchematicPreviewRenderer.LAYER_ALL, panX, panY);
        this.texture.upload();
        this.dirty = false;
    }

    protected void drawTitle(GuiContext ctx, int mouseX, int mouseY, float partialTicks) {
        WorkbenchedGuiTheme.drawScreenTitle(this, ctx, this.getTitleString());
    }

    @Override
    protected void drawButtons(GuiContext ctx, int mouseX, int mouseY, float partialTicks) {
        // The panel and the preview frame are drawn before super.drawButtons, so the buttons
        // appear on top of them.
        WorkbenchedGuiTheme.drawPanel(ctx, panelX, panelY, panelW, panelH);
        RenderUtils.drawOutlinedBox(ctx, previewX - 1, previewY - 1,
                previewW + 2, previewH + 2, 0xFF080A10, WorkbenchedGuiTheme.COLOR_PANEL_BORDER);

        super.drawButtons(ctx, mouseX, mouseY, partialTicks);
    }

    @Override
    public void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks) {
        // The drag is applied before the rebuild, so a view change made this frame is rendered in
        // this same frame.
        updateDrag(mouseX, mouseY);

        // Status precedence is loading, then failure, then the image. The empty label covers data
        // with no voxels and a missing texture.
        if (dirty && !loading) {
            rebuildPreview();
        }

        if (loading) {
            drawString(ctx, StringUtils.translate("litematica.gui.label.placement_viewer.loading"),
                    previewX + 8, previewY + previewH / 2, WorkbenchedGuiTheme.COLOR_SECTION_TITLE);
        } else if (loadFailed) {
            drawString(ctx, StringUtils.translate("litematica.gui.label.placement_viewer.failed"),
                    previewX + 8, previewY + previewH / 2, 0xFFFF6666);
        } else if (textureId != null && voxelData != null && !voxelData.voxels().isEmpty()) {
            ctx.blit(RenderPipelines.GUI_TEXTURED, textureId,
                    previewX, previewY, 0, 0, previewW, previewH, previewW, previewH);
        } else {
            drawString(ctx, StringUtils.translate("litematica.gui.label.placement_viewer.empty"),
                    previewX + 8, previewY + previewH / 2, 0xFFFF6666);
        }

        // The placement is read every frame, so the status line shows a new origin or rotation at
        // once, even while the scene reloads.
        BlockPos origin = placement.getOrigin();
        String modeLine = StringUtils.translate("litematica.gui.label.placement_viewer.mode",
                mode.name(), scaleFactor);
        String status = StringUtils.translate("litematica.gui.label.placement_viewer.status",
                origin.getX(), origin.getY(), origin.getZ(), placement.getRotation().toString(), placement.getMirror().toString());
        drawString(ctx, modeLine, previewX, panelY + 6, WorkbenchedGuiTheme.COLOR_STATUS_VALUE);
        drawString(ctx, status, previewX, previewY + previewH + 4, WorkbenchedGuiTheme.COLOR_SECTION_TITLE);
        drawString(ctx, StringUtils.translate("litematica.gui.label.placement_viewer.hint"),
                previewX, previewY + previewH + 16, WorkbenchedGuiTheme.COLOR_STATUS_LABEL);

        super.drawContents(ctx, mouseX, mouseY, partialTicks);
    }

    /**
     * Uses half-open bounds, so the pixel just past the right or bottom edge is outside the
     * preview.
     */
    private boolean isInPreview(double mouseX, double mouseY) {
        return mouseX >= previewX && mouseX < previewX + previewW
                && mouseY >= previewY && mouseY < previewY + previewH;
    }

    /**
     * Button state is polled here rather than taken from events. While dragMode is NONE, a frame
     * only records the mouse position, so a new drag starts without a jump. For example, an orbit
     * that moves the mouse 10 right and 10 down adds 6 degrees of yaw and 4.5 degrees of pitch,
     * and pitch stays clamped to plus or minus 80.
     */
    private void updateDrag(int mouseX, int mouseY) {
        if (loading) {
            return;
        }

        Window window = mc.getWindow();
        long handle = getWindowHandle(window);
        // Button state is polled straight from GLFW every frame. With no window handle, both read
        // as released.
        boolean leftDown = handle != 0L && GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        boolean midDown = handle != 0L && GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_MIDDLE) == GLFW.GLFW_PRESS;
        boolean shift = GuiBase.isShiftDown();
        boolean inPreview = isInPreview(mouseX, mouseY);

        if (!(midDown || leftDown) || !inPreview) {
            dragMode = DragMode.NONE;
            return;
        }

        // This frame's delta uses the mode from the previous frame. Pressing or releasing shift
        // mid-drag switches between orbit and pan from the next delta on.
        DragMode wanted = shift ? DragMode.PAN : DragMode.ORBIT;
        if (dragMode != DragMode.NONE) {
            float dx = (float) (mouseX - lastMouseX);
            float dy = (float) (mouseY - lastMouseY);
            // A mouse held still leaves dirty untouched, so no rebuild is triggered.
            if (dx != 0f || dy != 0f) {
                if (dragMode == DragMode.PAN) {
                    this.panX += dx;
                    this.panY += dy;
                } else {
                    this.yaw += dx * 0.6f;
                    this.pitch = Math.max(-80f, Math.min(80f, this.pitch + dy * 0.45f));
                }
                this.dirty = true;
            }
        }

        dragMode = wanted;
        lastMouseX = mouseX;
        lastMouseY = mouseY;
    }

    /**
     * If window.handle() throws anything, the current GLFW context is used instead. A zero result
     * makes updateDrag treat both buttons as released.
     */
    private static long getWindowHandle(Window window) {
        try {
            return window.handle();
        } catch (Throwable ignored) {
            return GLFW.glfwGetCurrentContext();
        }
    }

    @Override
    public boolean onMouseClicked(MouseButtonEvent click, boolean doubleClick) {
        // While the scene loads, all clicks go to the base class, so the buttons keep working.
        if (loading) {
            return super.onMouseClicked(click, doubleClick);
        }
        if (!isInPreview(click.x(), click.y()) || (click.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT && click.button() != GLFW.GLFW_MOUSE_BUTTON_MIDDLE)) {
            return super.onMouseClicked(click, doubleClick);
        }

        // Seeds the drag state from the click, so the first polled frame already has a previous
        // position. Returning true consumes the click.
        dragMode = GuiBase.isShiftDown() ? DragMode.PAN : DragMode.ORBIT;
        lastMouseX = click.x();
        lastMouseY = click.y();
        return true;
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (loading) {
            return super.onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        if (!isInPreview(mouseX, mouseY)) {
            return super.onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        // Each scroll unit changes zoom by 0.12 within 0.25..4.0. For example, 3.95 plus one unit
        // gives 4.07, which is clamped to 4.0.
        this.zoom = Math.max(0.25f, Math.min(4.0f, this.zoom + (float) verticalAmount * 0.12f));
        this.dirty = true;
        return true;
    }

    @Override
    public boolean onKeyTyped(KeyEvent input) {
        // W, E and R switch mode from any mode. Enter applies only in scale mode, and M mirrors
        // only in rotate mode. Other keys go to the current mode's handler and then to the base
        // class.
        int key = input.key();
        if (key == GLFW.GLFW_KEY_W) {
            this.mode = TransformMode.MOVE;
            return true;
        }
        if (key == GLFW.GLFW_KEY_E) {
            this.mode = TransformMode.ROTATE;
            return true;
        }
        if (key == GLFW.GLFW_KEY_R) {
            this.mode = TransformMode.SCALE;
            return true;
        }
        if (key == GLFW.GLFW_KEY_ENTER && mode == TransformMode.SCALE) {
            applyScale();
            return true;
        }
        if (key == GLFW.GLFW_KEY_M && mode == TransformMode.ROTATE) {
            cycleMirror(false);
            return true;
        }

        if (handleTransformKey(key)) {
            return true;
        }
        return super.onKeyTyped(input);
    }

    private boolean handleTransformKey(int key) {
        // Holding shift makes a move step 8 blocks instead of 1. The rotate and scale handlers
        // ignore the step.
        int step = GuiBase.isShiftDown() ? 8 : 1;
        return switch (mode) {
            case MOVE -> handleMoveKey(key, step);
            case ROTATE -> handleRotateKey(key);
            case SCALE -> handleScaleKey(key);
        };
    }

    /**
     * Arrow moves follow the view direction. For example, at yaw 45 forward is WEST and right is
     * its clockwise neighbour NORTH, so shift plus Up moves the origin 8 blocks west. Page Up and
     * Page Down move vertically.
     */
    private boolean handleMoveKey(int key, int step) {
        Direction forward = yawToHorizontal(yaw);
        Direction right = forward.getClockWise();
        BlockPos delta = BlockPos.ZERO;
        if (key == GLFW.GLFW_KEY_UP) {
            delta = BlockPos.ZERO.relative(forward, step);
        } else if (key == GLFW.GLFW_KEY_DOWN) {
            delta = BlockPos.ZERO.relative(forward.getOpposite(), step);
        } else if (key == GLFW.GLFW_KEY_RIGHT) {
            delta = BlockPos.ZERO.relative(right, step);
        } else if (key == GLFW.GLFW_KEY_LEFT) {
            delta = BlockPos.ZERO.relative(right.getOpposite(), step);
        } else if (key == GLFW.GLFW_KEY_PAGE_UP) {
            delta = new BlockPos(0, step, 0);
        } else if (key == GLFW.GLFW_KEY_PAGE_DOWN) {
            delta = new BlockPos(0, -step, 0);
        } else {
            return false;
        }

        // The scene is reloaded because the extracted voxels come from the placement.
        placement.setOrigin(placement.getOrigin().offset(delta), this);
        reloadScene();
        return true;
    }

    private boolean handleRotateKey(int key) {
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT) {
            // Left cycles the rotation in reverse and Right cycles it forward.
            boolean reverse = key == GLFW.GLFW_KEY_LEFT;
            Rotation next = PositionUtils.cycleRotation(placement.getRotation(), reverse);
            placement.setRotation(next, this);
            reloadScene();
            return true;
        }
        if (key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_DOWN) {
            // Down cycles the mirror in reverse and Up cycles it forward, the same as M.
            cycleMirror(key == GLFW.GLFW_KEY_DOWN);
            return true;
        }
        return false;
    }

    private void cycleMirror(boolean reverse) {
        Mirror next = PositionUtils.cycleMirror(placement.getMirror(), reverse);
        placement.setMirror(next, this);
        reloadScene();
    }

    /**
     * Only changes the pending factor; the schematic is not scaled until applyScale runs.
     */
    private boolean handleScaleKey(int key) {
        if (key == GLFW.GLFW_KEY_LEFT) {
            scaleFactor = Math.max(1, scaleFactor - 1);
            return true;
        }
        if (key == GLFW.GLFW_KEY_RIGHT) {
            scaleFactor = Math.min(3, scaleFactor + 1);
            return true;
        }
        return false;
    }

    /**
     * Normalizes yaw to [0, 360) first, so negative angles work. For example, -100 becomes 260,
     * which maps to EAST; the range from 315 through 45 wraps to SOUTH.
     */
    private static Direction yawToHorizontal(float yawDeg) {
        float yaw = ((yawDeg % 360f) + 360f) % 360f;
        if (yaw >= 45f && yaw < 135f) {
            return Direction.WEST;
        }
        if (yaw >= 135f && yaw < 225f) {
            return Direction.NORTH;
        }
        if (yaw >= 225f && yaw < 315f) {
            return Direction.EAST;
        }
        return Direction.SOUTH;
    }

    /**
     * Changes only the camera and leaves the placement untouched.
     */
    private void resetView() {
        this.yaw = 45f;
        this.pitch = 28f;
        this.zoom = 1.0f;
        this.panX = 0f;
        this.panY = 0f;
        this.dirty = true;
    }

    /**
     * A factor of 1 only shows a notice. Otherwise the scaled schematic replaces the current
     * placement, keeping its origin, rotation, mirror and enabled state, and the new placement
     * becomes the selected one.
     */
    private void applyScale() {
        if (scaleFactor <= 1) {
            InfoUtils.showNotification(Message.MessageType.INFO, "litematica.message.placement_viewer.scale_noop");
            return;
        }

        LitematicaSchematic source = placement.getSchematic();
        LitematicaSchematic scaled = SchematicScaleUtils.scaleInteger(source, scaleFactor);
        if (scaled == null) {
            InfoUtils.showNotification(Message.MessageType.ERROR, "litematica.message.placement_viewer.scale_failed");
            return;
        }

        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        BlockPos origin = placement.getOrigin();
        Rotation rotation = placement.getRotation();
        Mirror mirror = placement.getMirror();
        String name = scaled.getMetadata().getName();
        boolean enabled = placement.isEnabled();

        // The old placement is removed before the scaled schematic and its new placement are
        // registered.
        manager.removeSchematicPlacement(placement, true);
        SchematicHolder.getInstance().addSchematic(scaled, true);
        SchematicPlacement scaledPlacement = SchematicPlacement.createFor(scaled, origin, name, enabled, enabled);
        scaledPlacement.setRotation(rotation, this);
        scaledPlacement.setMirror(mirror, this);
        manager.addSchematicPlacement(scaledPlacement, true);
        manager.setSelectedSchematicPlacement(scaledPlacement);

        // The field is swapped before reloadScene, so the new request captures the scaled
        // placement. initGui then redoes the layout and the texture.
        this.placement = scaledPlacement;
        InfoUtils.showNotification(Message.MessageType.SUCCESS,
                "litematica.message.placement_viewer.scaled", name, scaleFactor);
        this.title = StringUtils.translate("litematica.gui.title.placement_viewer", scaledPlacement.getName());
        // Restores the default factor for the next scale.
        this.scaleFactor = 2;
        reloadScene();
        initGui();
    }

    public enum TransformMode {
        MOVE,
        ROTATE,
        SCALE
    }

    private enum ButtonType {
        MODE_MOVE,
        MODE_ROTATE,
        MODE_SCALE,
        RESET_VIEW,
        APPLY_SCALE,
        CLOSE
    }

    /**
     * Holds the viewer so that button presses can set its private mode or call its actions. CLOSE
     * opens the parent screen.
     */
    private record ButtonListener(ButtonType type, GuiPlacementViewer gui)
            implements IButtonActionListener {
        @Override
        public void actionPerformedWithButton(ButtonBase button, int mouseButton) {
            switch (type) {
                case MODE_MOVE -> gui.mode = TransformMode.MOVE;
                case MODE_ROTATE -> gui.mode = TransformMode.ROTATE;
                case MODE_SCALE -> gui.mode = TransformMode.SCALE;
                case RESET_VIEW -> gui.resetView();
                case APPLY_SCALE -> gui.applyScale();
                case CLOSE -> GuiBase.openGui(gui.getParent());
            }
        }
    }
}
