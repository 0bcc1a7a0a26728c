// Replacement of the workbenched.llibrary class of this name: work on a worker thread, results on the client thread.
package workbenched.llibrary.async;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncIO
{
    private static final Logger LOGGER = LoggerFactory.getLogger("llibrary");
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "LLibrary-AsyncIO");
        // A pending task must not keep the game from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private AsyncIO()
    {
    }

    public static void readAllBytes(Path file, Consumer<byte[]> onDone, @Nullable Consumer<Throwable> onError)
    {
        submit("read:" + file, () -> Files.readAllBytes(file), onDone, onError);
    }

    public static <T> void submit(String name, Callable<T> task, Consumer<T> onDone, @Nullable Consumer<Throwable> onError)
    {
        WORKER.execute(() -> {
            try
            {
                T result = task.call();
                Minecraft.getInstance().execute(() -> onDone.accept(result));
            }
            catch (Throwable e)
            {
                if (onError != null)
                {
                    Minecraft.getInstance().execute(() -> onError.accept(e));
                }
                else
                {
                    LOGGER.error("Async task '{}' failed", name, e);
                }
            }
        });
    }
}
