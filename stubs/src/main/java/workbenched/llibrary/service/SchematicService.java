// Replacement of the workbenched.llibrary interface of this name: loads and saves schematics off the client thread.
package workbenched.llibrary.service;

import java.nio.file.Path;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public interface SchematicService
{
    void loadAsync(Path file, Consumer<Object> onLoaded, @Nullable Consumer<Throwable> onError);

    void saveAsync(Object schematic, Path file, boolean override, @Nullable Runnable onSaved, @Nullable Consumer<Throwable> onError);
}
