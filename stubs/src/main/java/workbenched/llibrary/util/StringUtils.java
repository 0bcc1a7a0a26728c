// Replacement of the workbenched.llibrary class of this name: translation through the game's language table.
package workbenched.llibrary.util;

import net.minecraft.client.resources.language.I18n;

public final class StringUtils
{
    private StringUtils()
    {
    }

    public static String translate(String key, Object... args)
    {
        return I18n.get(key, args);
    }
}
