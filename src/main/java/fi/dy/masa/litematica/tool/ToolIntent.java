package fi.dy.masa.litematica.tool;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import fi.dy.masa.litematica.util.EntityUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Player;

import workbenched.llibrary.util.StringUtils;

/**
 * Declaration order drives cycle() and getDisplayIndex(), so reordering constants changes both.
 */
public enum ToolIntent implements StringRepresentable
{
    /**
     * The first string is the serialized name CODEC reads and writes. Renaming it stops stored
     * values from matching.
     */
    BUILD  ("build",  "litematica.tool_intent.name.build"),
    CAPTURE("capture","litematica.tool_intent.name.capture"),
    EDIT   ("edit",   "litematica.tool_intent.name.edit"),
    OPS    ("ops",    "litematica.tool_intent.name.ops");

    public static final StringRepresentable.EnumCodec<ToolIntent> CODEC = StringRepresentable.fromEnum(ToolIntent::values);
    public static final ImmutableList<ToolIntent> VALUES = ImmutableList.copyOf(values());

    /**
     * Tool modes served by {@link ToolIntent#OPS}, in cycling order.
     */
    public static final ImmutableList<ToolMode> OPS_MODES = ImmutableList.of(
            ToolMode.FILL,
            ToolMode.REPLACE_BLOCK,
            ToolMode.PASTE_SCHEMATIC,
            ToolMode.GRID_PASTE,
            ToolMode.MOVE,
            ToolMode.DELETE);

    private final String configString;
    private final String translationKey;

    ToolIntent(String configString, String translationKey)
    {
        this.configString = configString;
        this.translationKey = translationKey;
    }

    public Codec<ToolIntent> codec()
    {
        return CODEC;
    }

    @Override
    public @Nonnull String getSerializedName()
    {
        return this.configString;
    }

    public String getName()
    {
        return StringUtils.translate(this.translationKey);
    }

    /** BUILD and CAPTURE are always available; EDIT and OPS require creative mode. */
    public boolean isAvailable(@Nullable Player player)
    {
        // A null player never counts as creative, so only BUILD and CAPTURE are available without
        // a player.
        return this == BUILD || this == CAPTURE ||
               (player != null && EntityUtils.isCreativeMode(player));
    }

    /** The tool mode activated when this intent is entered. */
    public ToolMode getDefaultToolMode()
    {
        // This switch has no default, so a new constant will not compile until it gets a case
        // here.
        return switch (this) {
            case BUILD   -> ToolMode.SCHEMATIC_PLACEMENT;
            case CAPTURE -> ToolMode.AREA_SELECTION;
            case EDIT    -> ToolMode.REBUILD;
            case OPS     -> ToolMode.FILL;
        };
    }

    /** Whether the given tool mode is one of the OPS intent's operations tools. */
    public static boolean isOpsMode(ToolMode mode)
    {
        return OPS_MODES.contains(mode);
    }

    /**
     * Map a tool mode to the intent that owns it.
     */
    public static ToolIntent fromToolMode(ToolMode mode)
    {
        if (mode == null) {
            return BUILD;
        }

        // Every mode not listed here maps to OPS, including modes outside OPS_MODES.
        return switch (mode) {
            case SCHEMATIC_PLACEMENT -> BUILD;
            case AREA_SELECTION      -> CAPTURE;
            case REBUILD             -> EDIT;
            default                  -> OPS;
        };
    }

    /** Cycle to the next/previous available intent. */
    public ToolIntent cycle(@Nullable Player player, boolean forward)
    {
        ToolIntent[] values = ToolIntent.values();
        int inc = forward ? 1 : -1;
        // Start one step away from this intent and wrap at both ends. For example, with a null
        // player, stepping backward from BUILD visits OPS (3) and EDIT (2), both unavailable, and
        // returns CAPTURE (1).
        int nextId = this.ordinal() + inc;

        for (int i = 0; i < values.length; ++i) {
            if (nextId < 0) {
                nextId = values.length - 1;
            } else if (nextId >= values.length) {
                nextId = 0;
            }

            ToolIntent intent = values[nextId];

            if (intent.isAvailable(player)) {
                return intent;
            }

            nextId += inc;
        }

        return this;
    }

    /**
     * Cycle the active OPS-operations tool through {@link #OPS_MODES}.
     *
     * @return the next/previous ops tool, or {@code null} when stepping past either end
     *         of the group
     */
    @Nullable
    public static ToolMode cycleOpsMode(ToolMode current, boolean forward)
    {
        int idx = OPS_MODES.indexOf(current);

        // A mode outside the group is treated as FILL, so forward gives REPLACE_BLOCK and backward
        // gives null.
        if (idx < 0) {
            idx = 0;
        }

        int next = idx + (forward ? 1 : -1);

        // There is no wrap-around: DELETE forward gives index 6 and returns null, and the same
        // happens for FILL backward.
        return (next >= 0 && next < OPS_MODES.size()) ? OPS_MODES.get(next) : null;
    }

    /** Index of an OPS-operations tool within {@link #OPS_MODES} (0 if not an ops mode). */
    public static int getOpsIndex(ToolMode mode)
    {
        int idx = OPS_MODES.indexOf(mode);

        return idx >= 0 ? idx : 0;
    }

    /** Number of intents currently selectable for the given player, at least 1. */
    public static int getAvailableCount(@Nullable Player player)
    {
        int count = 0;

        for (ToolIntent intent : VALUES) {
            if (intent.isAvailable(player)) {
                ++count;
            }
        }

        return Math.max(1, count);
    }

    /** 1-based display index among available intents. */
    public int getDisplayIndex(@Nullable Player player)
    {
        // Only available intents are counted. With a null player, CAPTURE is 2. An unavailable
        // intent falls through to 1.
        int index = 0;

        for (ToolIntent intent : VALUES) {
            if (!intent.isAvailable(player)) {
                continue;
            }

            ++index;

            if (intent == this) {
                return index;
            }
        }

        return 1;
    }
}
