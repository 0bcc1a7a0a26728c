// Replacement of the workbenched.llibrary interface of this name: told when a list's selected entry changes.
package workbenched.llibrary.gui.interfaces;

import javax.annotation.Nullable;

public interface ISelectionListener<T>
{
    void onSelectionChange(@Nullable T entry);
}
