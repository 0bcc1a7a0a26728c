/*
 * Defines the roles a schematic block can take, each with a byte id that fromId maps back to the
 * role, a key used to build its translation key, flags for how verification treats the block, and
 * a preview tint.
 */
package fi.dy.masa.litematica.schematic;

public enum SchematicBlockRole
{
    NORMAL((byte) 0, "normal"),
    SUPPORT((byte) 1, "support"),
    OPTIONAL((byte) 2, "optional"),
    STATE_ANY((byte) 3, "state_any"),
    ANY((byte) 4, "any"),
    IGNORE((byte) 5, "ignore");

    private final byte id;
    private final String key;

    SchematicBlockRole(byte id, String key)
    {
        this.id = id;
        this.key = key;
    }

    public byte getId()
    {
        return this.id;
    }

    public String getKey()
    {
        return this.key;
    }

    public String getTranslationKey()
    {
        return "litematica.label.workbench.role." + this.key;
    }

    public static SchematicBlockRole fromId(byte id)
    {
        for (SchematicBlockRole role : values())
        {
            if (role.id == id)
            {
                return role;
            }
        }

        // Unknown ids fall back to NORMAL rather than null, so fromId((byte) 9) returns NORMAL.
        return NORMAL;
    }

    public SchematicBlockRole cycleNext()
    {
        SchematicBlockRole[] values = values();
        // Cycles by declaration order, not by id, and wraps around, so IGNORE (ordinal 5) goes
        // back to NORMAL.
        return values[(this.ordinal() + 1) % values.length];
    }

    public boolean skipsVerification()
    {
        // SUPPORT and IGNORE also pass allowsMissing and allowsAnyBlock through this check.
        return this == SUPPORT || this == IGNORE;
    }

    public boolean isSupport()
    {
        return this == SUPPORT;
    }

    public boolean allowsMissing()
    {
        return this == OPTIONAL || this.skipsVerification();
    }

    public boolean allowsAnyBlock()
    {
        return this == ANY || this.skipsVerification();
    }

    public boolean ignoresState()
    {
        return this == STATE_ANY;
    }

    public int getPreviewTintArgb()
    {
        return switch (this)
        {
            // NORMAL is the only tint with a zero alpha byte; the others use 0xFF, and SUPPORT and
            // IGNORE share a value.
            case NORMAL -> 0x00000000;
            case SUPPORT -> 0xFFE8B84A;
            case IGNORE -> 0xFFE8B84A;
            case OPTIONAL -> 0xFF4AC8E8;
            case STATE_ANY -> 0xFF6BD46B;
            case ANY -> 0xFFE07A3A;
        };
    }
}
