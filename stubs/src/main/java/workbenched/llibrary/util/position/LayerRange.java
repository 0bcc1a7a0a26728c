// Replacement of the workbenched.llibrary class of this name: the render layer range and its mode.
package workbenched.llibrary.util.position;

import workbenched.llibrary.gui.Message.MessageType;
import workbenched.llibrary.util.InfoUtils;
import workbenched.llibrary.util.LayerMode;

public class LayerRange
{
    private LayerMode layerMode = LayerMode.ALL;

    public LayerMode getLayerMode()
    {
        return this.layerMode;
    }

    public void setLayerMode(LayerMode mode, boolean printMessage)
    {
        this.layerMode = mode;

        if (printMessage)
        {
            // The library has no language file of its own, so the text stands in for a translation key.
            InfoUtils.showNotification(MessageType.INFO, "Layer mode set to %s", mode.name());
        }
    }
}
