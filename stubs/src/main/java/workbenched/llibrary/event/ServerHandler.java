// Replacement of the workbenched.llibrary class of this name: hands the game's server events to the registered listeners.
package workbenched.llibrary.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;

import workbenched.llibrary.interfaces.IServerListener;

public class ServerHandler
{
    private static final ServerHandler INSTANCE = new ServerHandler();

    private final List<IServerListener> listeners = new ArrayList<>();

    public static ServerHandler getInstance()
    {
        return INSTANCE;
    }

    public void registerServerHandler(IServerListener listener)
    {
        this.listeners.add(listener);
    }

    public void onServerIntegratedSetup(IntegratedServer server)
    {
        for (IServerListener listener : this.listeners)
        {
            listener.onServerIntegratedSetup(server);
        }
    }
}
