// Replacement of the workbenched.llibrary class of this name: an on/off option.
package workbenched.llibrary.config.options;

public class ConfigBoolean extends ConfigBase
{
    private boolean value;

    public ConfigBoolean(String name, boolean defaultValue)
    {
        super(name, String.valueOf(defaultValue));
        this.value = defaultValue;
    }

    public boolean getBooleanValue()
    {
        return this.value;
    }

    public void setBooleanValue(boolean value)
    {
        this.value = value;
    }

    public void toggleBooleanValue()
    {
        this.value = !this.value;
    }

    @Override
    public String getStringValue()
    {
        return String.valueOf(this.value);
    }

    @Override
    public void setValueFromString(String value)
    {
        String v = value.trim();

        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false"))
        {
            this.value = Boolean.parseBoolean(v);
        }
    }
}
