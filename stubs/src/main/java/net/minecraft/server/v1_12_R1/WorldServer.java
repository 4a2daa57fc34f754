// Stand-in for the 1.12 server internals (stubs/): a world; the host keeps no blocks.
package net.minecraft.server.v1_12_R1;

public class WorldServer {
}
