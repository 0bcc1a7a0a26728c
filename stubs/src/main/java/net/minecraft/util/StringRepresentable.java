// Stand-in for the game's interface of this name: enums with a serialized name, and their codec (looks up by that name).
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

public interface StringRepresentable
{
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values)
    {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E>
    {
        private final Map<String, E> byName = new HashMap<>();

        EnumCodec(E[] values)
        {
            for (E value : values)
            {
                this.byName.put(value.getSerializedName(), value);
            }
        }

        @Nullable
        public E byName(@Nullable String name)
        {
            return name == null ? null : this.byName.get(name);
        }
    }
}
