// Replacement of the workbenched.llibrary class of this name: a screen listing config options (and label rows)
// whose values are toggled or edited as text.
package workbenched.llibrary.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.config.IConfigBase;
import workbenched.llibrary.config.options.ConfigBoolean;
import workbenched.llibrary.render.GuiContext;
import workbenched.llibrary.render.RenderUtils;

public abstract class GuiConfigsBase extends GuiBase
{
    private static final int ROW_HEIGHT = 14;
    // Rows moved by one notch of the mouse wheel.
    private static final int SCROLL_ROWS = 3;

    protected final int listX;
    protected final int listY;
    private final List<ConfigOptionWrapper> rows = new ArrayList<>();
    private int scroll;
    private int valueX;
    // The row whose value is being typed, -1 for none.
    private int editRow = -1;
    private final StringBuilder editText = new StringBuilder();

    protected GuiConfigsBase(int listX, int listY)
    {
        this.listX = listX;
        this.listY = listY;
    }

    public abstract List<ConfigOptionWrapper> getConfigs();

    // Called after every change of a value; subclasses save there.
    protected void onSettingsChanged()
    {
    }

    @Override
    public void initGui()
    {
        super.initGui();
        this.rows.clear();
        this.rows.addAll(this.getConfigs());
        this.scroll = 0;
        this.editRow = -1;

        // The values start 10 px right of the longest option name.
        this.valueX = this.listX + 10 + this.rows.stream().filter(row -> row.getConfig() != null)
                .mapToInt(row -> this.getStringWidth(row.getLabel())).max().orElse(0);
    }

    private int getVisibleRows()
    {
        return Math.max(0, (this.height - this.listY - 4) / ROW_HEIGHT);
    }

    @Override
    protected void drawContents(GuiContext ctx, int mouseX, int mouseY, float partialTicks)
    {
        int valueWidth = Math.max(40, this.width - this.listX - this.valueX);

        for (int i = 0; i < this.getVisibleRows() && this.scroll + i < this.rows.size(); i++)
        {
            ConfigOptionWrapper row = this.rows.get(this.scroll + i);
            IConfigBase config = row.getConfig();
            int y = this.listY + i * ROW_HEIGHT;

            if (config == null)
            {
                // The label keeps its § formatting codes for the game's font.
                this.drawString(ctx, row.getLabel(), this.listX, y + 3, 0xFFFFFFFF);
                continue;
            }

            boolean editing = this.scroll + i == this.editRow;
            int color = config instanceof ConfigBoolean b ? (b.getBooleanValue() ? 0xFF55FF55 : 0xFFFF5555) : 0xFFE0E0E0;
            this.drawString(ctx, config.getName(), this.listX, y + 3, 0xFFFFFFFF);
            RenderUtils.drawOutlinedBox(ctx, this.valueX, y, valueWidth, ROW_HEIGHT - 1, 0xFF000000, editing ? 0xFFFFFFFF : 0xFF606060);
            this.drawString(ctx, editing ? this.editText + "_" : config.getStringValue(), this.valueX + 3, y + 3, color);
        }
    }

    @Override
    public boolean onMouseClicked(MouseButtonEvent click, boolean doubleClick)
    {
        // A click anywhere, a button too, drops an edit that was not applied with ENTER.
        this.editRow = -1;

        if (super.onMouseClicked(click, doubleClick))
        {
            return true;
        }

        int index = this.getRowAt(click.x(), click.y());
        IConfigBase config = click.button() == 0 && index >= 0 ? this.rows.get(index).getConfig() : null;

        if (config instanceof ConfigBoolean bool)
        {
            bool.toggleBooleanValue();
            this.onSettingsChanged();
        }
        else if (config != null)
        {
            this.editRow = index;
            this.editText.setLength(0);
            this.editText.append(config.getStringValue());
        }

        return config != null;
    }

    // The index in the rows of the row under the mouse, -1 outside the list.
    private int getRowAt(double x, double y)
    {
        int line = (int) Math.floor((y - this.listY) / ROW_HEIGHT);
        boolean inside = x >= this.listX && x < this.width - this.listX && line >= 0 && line < this.getVisibleRows();
        return inside && this.scroll + line < this.rows.size() ? this.scroll + line : -1;
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        int max = Math.max(0, this.rows.size() - this.getVisibleRows());
        this.scroll = Math.max(0, Math.min(max, this.scroll - (int) Math.signum(verticalAmount) * SCROLL_ROWS));
        this.editRow = -1;
        return true;
    }

    @Override
    public boolean onKeyTyped(KeyEvent input)
    {
        if (this.editRow < 0)
        {
            return super.onKeyTyped(input);
        }

        switch (input.key())
        {
            case GLFW.GLFW_KEY_BACKSPACE ->
            {
                if (this.editText.length() > 0)
                {
                    this.editText.setLength(this.editText.length() - 1);
                }
            }
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER ->
            {
                IConfigBase config = this.rows.get(this.editRow).getConfig();
                String old = config.getStringValue();
                this.editRow = -1;
                // The option keeps its old value when it cannot parse the text.
                config.setValueFromString(this.editText.toString());

                if (!old.equals(config.getStringValue()))
                {
                    this.onSettingsChanged();
                }
            }
            case GLFW.GLFW_KEY_ESCAPE -> this.editRow = -1;
            default ->
            {
            }
        }

        // While editing, every key belongs to the text field.
        return true;
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers)
    {
        if (this.editRow < 0 || chr < ' ')
        {
            return super.onCharTyped(chr, modifiers);
        }

        this.editText.append(chr);
        return true;
    }

    public static class ConfigOptionWrapper
    {
        private final String label;
        @Nullable private final IConfigBase config;

        public ConfigOptionWrapper(String label)
        {
            this.label = label;
            this.config = null;
        }

        public ConfigOptionWrapper(IConfigBase config)
        {
            this.label = config.getName();
            this.config = config;
        }

        public String getLabel()
        {
            return this.label;
        }

        @Nullable
        public IConfigBase getConfig()
        {
            return this.config;
        }
    }
}
