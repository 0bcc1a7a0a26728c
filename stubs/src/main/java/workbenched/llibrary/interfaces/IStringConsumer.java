// Replacement of the workbenched.llibrary interface of this name: takes a string, e.g. an error text for the player.
package workbenched.llibrary.interfaces;

@FunctionalInterface
public interface IStringConsumer
{
    void setString(String string);
}
