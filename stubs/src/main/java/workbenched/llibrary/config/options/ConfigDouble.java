// Replacement of the workbenched.llibrary class of this name: a decimal number option.
package workbenched.llibrary.config.options;

public class ConfigDouble extends ConfigBase
{
    private double value;

    public ConfigDouble(String name, double defaultValue)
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
            this.value = Double.parseDouble(value.trim());
        }
        catch (NumberFormatException ignored)
        {
            // Not a number: the old value stays.
        }
    }
}
