/*
 * When the library reports that an integrated server is being set up, this records in the shared
 * DataManager instance that one exists. It never sets the flag back to false.
 */
package fi.dy.masa.litematica.event;

import fi.dy.masa.litematica.data.DataManager;

import net.minecraft.client.server.IntegratedServer;

import workbenched.llibrary.interfaces.IServerListener;

public class ServerListener implements IServerListener
{
    @Override
    public void onServerIntegratedSetup(IntegratedServer server)
    {
        DataManager.getInstance().setHasIntegratedServer(true);
    }
}
