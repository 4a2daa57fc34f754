// Stand-in for the 1.12 server internals (stubs/): a player's interaction state in a world; the host keeps none.
package net.minecraft.server.v1_12_R1;

public class PlayerInteractManager {
    public PlayerInteractManager(WorldServer world) {
    }
}
