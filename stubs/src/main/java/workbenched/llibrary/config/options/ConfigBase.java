// Replacement of the workbenched.llibrary class of this name: the name and the default value (as a string) of every option type.
package workbenched.llibrary.config.options;

import workbenched.llibrary.config.IConfigBase;

public abstract class ConfigBase implements IConfigBase
{
    private final String name;
    private final String defaultValue;

    protected ConfigBase(String name, String defaultValue)
    {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getDefaultStringValue()
    {
        return this.defaultValue;
    }
}
