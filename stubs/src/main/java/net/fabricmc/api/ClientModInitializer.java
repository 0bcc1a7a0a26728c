// Stand-in for the mod loader's interface of this name: a client entry point named in fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer
{
    void onInitializeClient();
}
