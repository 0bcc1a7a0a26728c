// Stand-in for the game's class of this name: the singleplayer server (it runs nothing here).
package net.minecraft.client.server;

public class IntegratedServer
{
}
