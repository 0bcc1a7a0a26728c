/*
 * Exercises the placement configuration screen on a small test schematic placed at O. Arrow and
 * page keys move the origin relative to the view, a rotate mode turns the arrows and M into
 * rotation and mirror steps, and scaling swaps in a new placement. It also checks the scene that
 * SchematicPreviewRenderer extracts: for every rotation and mirror, the placement's own voxels
 * must land in the padded box, and they must survive terrain too dense for the voxel cap.
 */
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.data.*;
import fi.dy.masa.litematica.render.SchematicPreviewRenderer;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.placement.*;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.*;

import workbenched.llibrary.gui.GuiBase;

import static fi.dy.masa.litematica.PlacementTestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import static workbenched.llibrary.util.StringUtils.translate;

class GuiPlacementConfigurationTest
{
    private static final BlockPos O = new BlockPos(0, -60, 0);
    /**
     * Field initializers run per test instance in this order, so the host world exists before the
     * placement and the screen that edits it.
     */
    private final Minecraft mc = bootWithWorld();
    private final SchematicPlacement placement = SchematicPlacement.createFor(schematic("bar", 3, 2), O, "bar", true, true);
    private final GuiPlacementConfiguration gui = new GuiPlacementConfiguration(this.placement);

    @AfterEach
    void tearDown()
    {
        // One test holds shift; releasing it here keeps later tests from starting with it down.
        Main.exec("release LEFT_SHIFT");
        GuiBase.openGui(null);
    }

    private Object press(String key, Class<?> of)
    {
        Main.exec("key " + key);
        // Returns the rotation, the mirror, or, for any other class, the origin, as it stands
        // after the key press.
        return of == Rotation.class ? this.placement.getRotation() : of == Mirror.class ? this.placement.getMirror() : this.placement.getOrigin();
    }

    private List<BlockPos> box()
    {
        Box box = this.placement.getEclosingBox();
        BlockPos origin = this.placement.getOrigin();
        // Gives the box corners relative to the origin, so they show the shape after rotating or
        // mirroring regardless of any moves.
        return List.of(box.getPos1().subtract(origin), box.getPos2().subtract(origin));
    }

    @Test
    void arrowsMoveAlongTheViewAndRotateAndMirrorInTheirMode()
    {
        GuiBase.openGui(this.gui);
        // The view faces west: up is west, right is north.
        assertEquals(O.offset(-1, 0, 0), this.press("UP", BlockPos.class));
        assertEquals(O.offset(-1, 0, -1), this.press("RIGHT", BlockPos.class));
        assertEquals(O.offset(-1, 1, -1), this.press("PAGE_UP", BlockPos.class));
        Main.exec("hold LEFT_SHIFT");
        // With shift held, one press moves 8 blocks, taking x from -1 to 7.
        assertEquals(O.offset(7, 1, -1), this.press("DOWN", BlockPos.class));

        // In rotate mode, LEFT and RIGHT step the rotation, while UP, DOWN and M change the
        // mirror.
        clickButton("litematica.gui.button.placement_viewer.mode_rotate");
        assertEquals(Rotation.CLOCKWISE_90, this.press("RIGHT", Rotation.class));
        // Turned clockwise, the box spans x -1..0 and z 0..2, two blocks by three.
        assertEquals(List.of(new BlockPos(-1, 0, 0), new BlockPos(0, 0, 2)), this.box());
        assertEquals(Rotation.NONE, this.press("LEFT", Rotation.class));
        assertEquals(Rotation.COUNTERCLOCKWISE_90, this.press("LEFT", Rotation.class));
        assertEquals(Rotation.NONE, this.press("RIGHT", Rotation.class));
        // Under LEFT_RIGHT, the box spans x 0..2 and z -1..0.
        assertEquals(Mirror.LEFT_RIGHT, this.press("UP", Mirror.class));
        assertEquals(List.of(new BlockPos(0, 0, -1), new BlockPos(2, 0, 0)), this.box());
        assertEquals(Mirror.FRONT_BACK, this.press("M", Mirror.class));
        assertEquals(Mirror.LEFT_RIGHT, this.press("DOWN", Mirror.class));

        // Each way round, the six blocks stay in the box (2 cells of padding), among the world's.
        for (Rotation rotation : Rotation.values())
        {
            for (Mirror mirror : Mirror.values())
            {
                this.placement.setRotation(rotation, this.gui);
                this.placement.setMirror(mirror, this.gui);
                // Box size plus 2 cells of padding on the low side. For CLOCKWISE_90 the corners
                // differ by (1, 0, 2), so end is (3, 2, 4) and the placement's own voxels need x
                // in 2..3 and z in 2..4.
                BlockPos end = this.box().get(1).subtract(this.box().get(0)).offset(2, 2, 2);
                var voxels = SchematicPreviewRenderer.extractPlacementScene(this.placement, this.mc.level).voxels();
                // Voxels with any role other than ROLE_WORLD belong to the placement; more than
                // six in total shows that world blocks were taken in as well.
                var own = voxels.stream().filter(v -> v.roleId() != SchematicPreviewRenderer.ROLE_WORLD).toList();
                assertTrue(voxels.size() > 6 && own.size() == 6 && own.stream().allMatch(v -> v.x() >= 2 && v.x() <= end.getX()
                        && v.y() == 2 && v.z() >= 2 && v.z() <= end.getZ()), rotation + " " + mirror);
            }
        }
    }

    @Test
    void sceneInDenseTerrainKeepsTheSchematic()
    {
        AreaSelection area = new AreaSelection();
        area.setName("tall");
        // A 50-block cube whose only block is a single stone at its far corner.
        area.addSubRegionBox(new Box(BlockPos.ZERO, new BlockPos(49, 49, 49), "tall"), true);
        LitematicaSchematic tall = LitematicaSchematic.createEmptySchematic(area, "test");
        tall.getSubRegionContainer("tall").set(49, 49, 49, Blocks.STONE.defaultBlockState());
        // A level that returns stone at every position.
        Level stone = new Level()
        {
            @Override
            public BlockState getBlockState(BlockPos pos)
            {
                return Blocks.STONE.defaultBlockState();
            }
        };

        // 54 x 54 x 54 solid cells around the placement, more than the voxel cap.
        var voxels = SchematicPreviewRenderer.extractPlacementScene(SchematicPlacement.createFor(tall, O, "tall", true, true), stone).voxels();
        // Exactly one voxel belongs to the schematic, so the cap does not drop the placement's
        // single block.
        assertEquals(1, voxels.stream().filter(v -> v.roleId() != SchematicPreviewRenderer.ROLE_WORLD).count());
    }

    @Test
    void scaleReplacesThePlacementWithAScaledCopy()
    {
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        manager.addSchematicPlacement(this.placement, false);
        GuiBase.openGui(this.gui);
        Main.exec("key R");
        Main.exec("key LEFT");
        // After R and LEFT, ENTER answers with the scale_noop message.
        assertTrue(Main.exec("key ENTER").contains(translate("litematica.message.placement_viewer.scale_noop")));

        Main.exec("key RIGHT");
        // Stepping back right gives a setting that ENTER does not refuse, and the button applies
        // it.
        clickButton("litematica.gui.button.placement_viewer.apply_scale");
        SchematicPlacement scaled = manager.getSelectedSchematicPlacement();
        // The scaled copy is selected and listed, and the original placement is gone from the
        // manager.
        assertTrue(manager.getAllSchematicPlacements().contains(scaled) && !manager.getAllSchematicPlacements().contains(this.placement));
        manager.removeSchematicPlacement(scaled, false);
        // Removing the scaled placement leaves its schematic registered in SchematicHolder.
        assertTrue(SchematicHolder.getInstance().getAllSchematics().contains(scaled.getSchematic()));
        // A far corner at O + (5, 1, 3) matches the 3 x 1 x 2 box doubled to 6 x 2 x 4 from the
        // origin.
        assertEquals(O.offset(5, 1, 3), scaled.getEclosingBox().getPos2());
    }
}
