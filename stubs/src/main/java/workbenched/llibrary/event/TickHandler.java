// Replacement of the workbenched.llibrary class of this name: runs the registered client tick handlers each tick.
package workbenched.llibrary.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import workbenched.llibrary.interfaces.IClientTickHandler;

public class TickHandler
{
    private static final TickHandler INSTANCE = new TickHandler();

    private final List<IClientTickHandler> clientHandlers = new ArrayList<>();

    public static TickHandler getInstance()
    {
        return INSTANCE;
    }

    public void registerClientTickHandler(IClientTickHandler handler)
    {
        this.clientHandlers.add(handler);
    }

    public void onClientTick(Minecraft mc)
    {
        for (IClientTickHandler handler : this.clientHandlers)
        {
            handler.onClientTick(mc);
        }
    }
}
