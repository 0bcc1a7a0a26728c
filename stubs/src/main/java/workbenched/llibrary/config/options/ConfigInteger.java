// Replacement of the workbenched.llibrary class of this name: a whole number option.
package workbenched.llibrary.config.options;

public class ConfigInteger extends ConfigBase
{
    private int value;

    public ConfigInteger(String name, int defaultValue)
    {
        super(name, String.valueOf(defaultValue));
        this.value = defaultValue;
    }

    @Override
    public String getStringValue()
    {
        return String.valueOf(this.value);
    }

    @Override
    public void setValueFromString(String value)
    {
        try
        {
            this.value = Integer.parseInt(value.trim());
        }
        catch (NumberFormatException ignored)
        {
            // Not a number: the old value stays.
        }
    }
}
