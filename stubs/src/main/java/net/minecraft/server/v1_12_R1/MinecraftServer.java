// Stand-in for the 1.12 server internals (stubs/): the server behind CraftServer, with its one world.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class MinecraftServer {
    public final CraftServer server;
    private final WorldServer world = new WorldServer();

    public MinecraftServer(CraftServer server) { this.server = server; }

    public WorldServer getWorldServer(int dimension) { return world; }
}
