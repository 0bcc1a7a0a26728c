// Replacement of the workbenched.llibrary interface of this name: a handler called at every client tick.
package workbenched.llibrary.interfaces;

import net.minecraft.client.Minecraft;

@FunctionalInterface
public interface IClientTickHandler
{
    void onClientTick(Minecraft mc);
}
