// Stand-in for the DataFixerUpper type of this name: only the type is used, as the result of an enum's codec().
package com.mojang.serialization;

public interface Codec<A>
{
}
