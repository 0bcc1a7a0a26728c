// Replacement of the workbenched.llibrary class of this name: a text option.
package workbenched.llibrary.config.options;

public class ConfigString extends ConfigBase
{
    private String value;

    public ConfigString(String name, String defaultValue)
    {
        super(name, defaultValue);
        this.value = defaultValue;
    }

    @Override
    public String getStringValue()
    {
        return this.value;
    }

    @Override
    public void setValueFromString(String value)
    {
        this.value = value;
    }
}
