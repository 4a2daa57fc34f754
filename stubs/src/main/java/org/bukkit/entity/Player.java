// Stand-in for the Bukkit API's Player (stubs/): the members the plugin calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender, OfflinePlayer {
    String getDisplayName();

    Location getLocation();

    boolean teleport(Location location);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    PlayerInventory getInventory();

    void updateInventory();

    Collection<PotionEffect> getActivePotionEffects();

    void kickPlayer(String message);

    /**
     * Bukkit's returns the opened InventoryView; this one returns nothing.
     */
    void openInventory(Inventory inventory);

    void loadData();

    void saveData();
}
