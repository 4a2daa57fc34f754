// Stand-in for the 1.12 server internals (stubs/): a server-side player for a profile; its Bukkit side
// is a player who is not online until it loads the saved data.
package net.minecraft.server.v1_12_R1;

import com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class EntityPlayer {
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
        bukkitEntity = new CraftPlayer(server.server, profile.getName(), profile.getId());
    }

    public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
