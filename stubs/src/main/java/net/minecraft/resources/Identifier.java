// Stand-in for the game's class of this name: a namespaced id "namespace:path".
package net.minecraft.resources;

public final class Identifier
{
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path)
    {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path)
    {
        return new Identifier(namespace, path);
    }

    // Without a colon the id is in the game's own namespace.
    public static Identifier parse(String id)
    {
        // Unlike the game, this checks no characters and gives ":stone" an empty namespace, not
        // minecraft.
        int i = id.indexOf(':');
        return i < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, i), id.substring(i + 1));
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Identifier id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
    }

    @Override
    public int hashCode()
    {
        return this.namespace.hashCode() * 31 + this.path.hashCode();
    }

    @Override
    public String toString()
    {
        return this.namespace + ":" + this.path;
    }
}
