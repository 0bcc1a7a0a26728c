// Replacement of the workbenched.llibrary interface of this name: a named option whose value is handled as a string.
package workbenched.llibrary.config;

public interface IConfigBase
{
    String getName();

    String getStringValue();

    String getDefaultStringValue();

    // A value that the option cannot parse leaves the old value.
    void setValueFromString(String value);

    default void resetToDefault()
    {
        this.setValueFromString(this.getDefaultStringValue());
    }
}
