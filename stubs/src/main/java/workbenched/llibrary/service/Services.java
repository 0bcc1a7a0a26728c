// Replacement of the workbenched.llibrary class of this name: implementations registered under their interface.
package workbenched.llibrary.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public final class Services
{
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private Services()
    {
    }

    public static <T> void register(Class<T> type, T impl)
    {
        SERVICES.put(type, impl);
    }

    @Nullable
    public static <T> T get(Class<T> type)
    {
        return type.cast(SERVICES.get(type));
    }
}
