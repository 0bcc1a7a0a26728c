// Stand-in for the game's class of this name: input kinds, the key-down query on the window and the GLFW key names.
package com.mojang.blaze3d.platform;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class InputConstants
{
    private static final Map<String, Integer> KEY_CODES = readKeyCodes();

    public static boolean isKeyDown(Window window, int key)
    {
        // This stub asks the window's own key set, which setKeyDown fills; the game's method asks
        // GLFW for the key's state on the native window.
        return window.isKeyDown(key);
    }

    // Key codes by GLFW name without the GLFW_KEY_ prefix (M, PAGE_UP, LEFT_SHIFT...).
    public static Map<String, Integer> getKeyCodes()
    {
        return KEY_CODES;
    }

    // The GLFW_KEY_* constants are read from GLFW's class file (JVM class file format): getting them by reflection
    // would initialise the class, which loads its native library, and the game stand-in has none.
    private static Map<String, Integer> readKeyCodes()
    {
        Map<String, Integer> codes = new HashMap<>();

        try (InputStream stream = GLFW.class.getResourceAsStream("GLFW.class"))
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(stream.readAllBytes()));
            in.skipBytes(8);
            Object[] pool = new Object[in.readUnsignedShort()];

            for (int i = 1; i < pool.length; i++)
            {
                switch (in.readUnsignedByte())
                {
                    case 1 -> pool[i] = in.readUTF();
                    case 3 -> pool[i] = in.readInt();
                    case 5, 6 ->
                    {
                        // A long or a double takes two entries of the pool.
                        in.skipBytes(8);
                        i++;
                    }
                    case 7, 8, 16, 19, 20 -> in.skipBytes(2);
                    case 15 -> in.skipBytes(3);
                    default -> in.skipBytes(4);
                }
            }

            in.skipBytes(6);
            in.skipBytes(2 * in.readUnsignedShort());

            for (int fields = in.readUnsignedShort(); fields > 0; fields--)
            {
                in.skipBytes(2);
                String name = (String) pool[in.readUnsignedShort()];
                in.skipBytes(2);

                for (int attrs = in.readUnsignedShort(); attrs > 0; attrs--)
                {
                    boolean constant = "ConstantValue".equals(pool[in.readUnsignedShort()]);
                    int length = in.readInt();
                    Object value = constant ? pool[in.readUnsignedShort()] : null;
                    in.skipBytes(constant ? length - 2 : length);

                    // UNKNOWN (-1) is no key and LAST only repeats the code of MENU.
                    if (value instanceof Integer code && code >= 0 && name.startsWith("GLFW_KEY_") && name.equals("GLFW_KEY_LAST") == false)
                    {
                        codes.put(name.substring("GLFW_KEY_".length()), code);
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }

        return Map.copyOf(codes);
    }

    public enum Type
    {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
