// Stand-in for CraftBukkit's CraftPlayer (stubs/): a player of the stand-in host, online or not.
// What it is shown is printed as "[NAME] text"; its inventory and effects are saved by the host.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Prints what a real server would send to the client; hidePlayer and showPlayer only print, with
 * no record kept of who is hidden.
 */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID id;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private List<PotionEffect> effects = new ArrayList<>();
    private Inventory openInventory;

    /** The id is made from the name, as an offline-mode server does. */
    public CraftPlayer(CraftServer server, String name) {
        this(server, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public CraftPlayer(CraftServer server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
        location = server.spawn();
    }

    public boolean isOnline() { return server.getPlayer(name) == this; }

    @Override
    public String getName() { return name; }

    @Override
    public UUID getUniqueId() { return id; }

    @Override
    public boolean hasPlayedBefore() { return server.savedData(name) != null; }

    @Override
    public String getDisplayName() { return name; }

    @Override
    public void sendMessage(String message) {
        if (isOnline()) {
            for (String line : message.split("\n")) {
                server.print("[" + name + "] " + line);
            }
        }
    }

    @Override
    public boolean hasPermission(String node) { return server.hasPermission(name, node); }

    @Override
    public Location getLocation() { return location; }

    public void setLocation(Location location) { this.location = location; }

    @Override
    public boolean teleport(Location to) {
        // A real server fires a PlayerTeleportEvent that can cancel the move; this one always
        // moves the player and returns true.
        location = to;
        server.print(name + " was teleported to " + to.getX() + " " + to.getY() + " " + to.getZ());
        return true;
    }

    @Override
    public void hidePlayer(Player player) { server.print(name + " can no longer see " + player.getName()); }

    @Override
    public void showPlayer(Player player) { server.print(name + " can see " + player.getName() + " again"); }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** Sends the inventory to the client; the host has none. */
    @Override
    public void updateInventory() {
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

    /**
     * A real server does not add a second effect of a type the player already has; here the new
     * one sits beside the old one.
     */
    public void addPotionEffect(PotionEffect effect) { effects.add(effect); }

    /** One tick passes for the effects: each loses a tick, and ended ones go. */
    public void tickEffects() {
        List<PotionEffect> left = new ArrayList<>();
        for (PotionEffect e : effects) {
            if (e.getDuration() > 1) {
                left.add(new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
            }
        }
        effects = left;
    }

    @Override
    public void kickPlayer(String message) {
        if (isOnline()) {
            server.kick(this, message);
        }
    }

    @Override
    public void openInventory(Inventory inv) {
        // Bukkit's openInventory returns an InventoryView; this one keeps the inventory itself.
        openInventory = inv;
        server.print(name + " opened '" + inv.getName() + "': " + inv);
    }

    public Inventory getOpenInventory() { return openInventory; }

    /** Reads the inventory and effects the host saved for this player; none when never saved. */
    @Override
    @SuppressWarnings("unchecked")
    public void loadData() {
        inventory.clear();
        effects = new ArrayList<>();
        Map<String, Object> data = server.savedData(name);
        if (data != null) {
            for (Map.Entry<Integer, String> e : ((Map<Integer, String>) data.get("inventory")).entrySet()) {
                String[] item = e.getValue().split(" ");
                inventory.setItem(e.getKey(), new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1])));
            }
            for (String e : (List<String>) data.get("effects")) {
                String[] effect = e.split(" ");
                effects.add(new PotionEffect(PotionEffectType.valueOf(effect[0]), Integer.parseInt(effect[2]), Integer.parseInt(effect[1])));
            }
        }
    }

    @Override
    public void saveData() {
        Map<Integer, String> items = new TreeMap<>();
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                items.put(i, contents[i].getType() + " " + contents[i].getAmount());
            }
        }
        List<String> saved = new ArrayList<>();
        for (PotionEffect e : effects) {
            saved.add(e.getType() + " " + e.getAmplifier() + " " + e.getDuration());
        }
        server.saveData(name, Map.of("name", name, "inventory", items, "effects", saved));
    }
}
