// Replacement of the workbenched.llibrary interface of this name: a listener for the integrated server's setup.
package workbenched.llibrary.interfaces;

import net.minecraft.client.server.IntegratedServer;

public interface IServerListener
{
    default void onServerIntegratedSetup(IntegratedServer server) {}
}
