// Stand-in for the game's class of this name: the English translations of the loaded mods, with %s / %d arguments.
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

public class I18n
{
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    // A missing key shows as the key itself, so an untranslated text is still visible.
    public static String get(String key, Object... args)
    {
        String format = TRANSLATIONS.getOrDefault(key, key);

        try
        {
            return String.format(Locale.ROOT, format, args);
        }
        catch (IllegalFormatException e)
        {
            return "Format error: " + format;
        }
    }

    /**
     * Not part of the game's I18n, which reads the chosen language; a key that two mods share
     * keeps the value of the mod loaded last.
     */
    public static void loadModLanguage(String modId)
    {
        String path = "assets/" + modId + "/lang/en_us.json";

        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path))
        {
            if (in != null)
            {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(path, e);
        }
    }
}
