/*
 * Checks the async schematic service that Services provides, whose saves and loads report through
 * a success callback and an error callback. The await helper turns each call into a value: both
 * callbacks set the same reference, and the host is stepped until it is filled.
 */
package fi.dy.masa.litematica.service;

import static org.junit.jupiter.api.Assertions.*;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import workbenched.llibrary.service.SchematicService;
import workbenched.llibrary.service.Services;

class WorkbenchedSchematicServiceTest
{
    @Test
    void loadAndSaveAnswerThroughTheirCallbacks(@TempDir Path dir) throws IOException
    {
        Main.boot("--gameDir", dir.resolve("game").toString());
        SchematicService service = Services.get(SchematicService.class);
        AreaSelection area = new AreaSelection();
        area.setName("box");
        area.addSubRegionBox(new Box(BlockPos.ZERO, new BlockPos(1, 1, 1), "r"), true);
        LitematicaSchematic schematic = LitematicaSchematic.createEmptySchematic(area, "me");
        Path file = dir.resolve("a.litematic");

        assertEquals("saved", await(r -> service.saveAsync(schematic, file, false, () -> r.set("saved"), r::set)));
        // Saving again to the existing file with the flag false ends in the error callback, while
        // the same save with true succeeds.
        assertInstanceOf(Throwable.class, await(r -> service.saveAsync(schematic, file, false, () -> r.set("saved"), r::set)));
        assertEquals("saved", await(r -> service.saveAsync(schematic, file, true, () -> r.set("saved"), r::set)));
        // An object that is not a schematic is refused even with the flag set to true.
        assertInstanceOf(Throwable.class, await(r -> service.saveAsync("text", file, true, () -> r.set("saved"), r::set)));

        Object loaded = await(r -> service.loadAsync(file, r::set, r::set));
        // The loaded schematic's metadata name is the area's name.
        assertEquals("box", assertInstanceOf(LitematicaSchematic.class, loaded).getMetadata().getName());
        Path caps = Files.copy(file, dir.resolve("CAPS.LITEMATIC"));
        // A file with an upper-case extension still loads.
        assertInstanceOf(LitematicaSchematic.class, await(r -> service.loadAsync(caps, r::set, r::set)));
        assertInstanceOf(Throwable.class, await(r -> service.loadAsync(dir.resolve("missing.litematic"), r::set, r::set)));
        Files.write(dir.resolve("bad.litematic"), new byte[] { 1, 2, 3 });
        // A missing file and a three-byte file both end in the error callback.
        assertInstanceOf(Throwable.class, await(r -> service.loadAsync(dir.resolve("bad.litematic"), r::set, r::set)));
    }

    // Results come on the client thread, which runs at each host command.
    private static Object await(Consumer<AtomicReference<Object>> call)
    {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result);

        // Steps the host up to 50 times at 100 ms each, about 5 seconds in all, and stops as soon
        // as a callback has set a value.
        for (int i = 0; i < 50 && result.get() == null; i++)
        {
            Main.exec("wait 100");
        }

        // Null here means neither callback ran in time.
        return result.get();
    }
}
