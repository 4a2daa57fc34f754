/*
 * Lets staff view and edit another player's inventory through a 54-slot window. getPlayerInventory
 * copies the contents slot for slot and the armour into 36 onward, and puts a potion summary at
 * 40. onClick recognises these windows by the prefix and the name in the title. It finds the
 * target online or loads their saved data through server internals. On a permitted click it
 * schedules updateInventory to copy the window back and save.
 */
package me.zalrevo.staffsentials.actions.inventoryCheck;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.PlayerInteractManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class InventoryManager implements Listener {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    public Inventory getPlayerInventory(Player p) {
        // The title is plugin.prefix followed by ": " and the name. onClick relies on both parts
        // to find the window and its target.
        GuiMaker inv = (new GuiMaker()).setName(plugin.prefix + " Inventory: " + p.getName()).setSize(54);
        for (int i = 0; i < p.getInventory().getContents().length; ++i) {
            ItemStack is = p.getInventory().getItem(i);
            inv.setItem(is, i);
        }

        for (int i = 0; i < p.getInventory().getArmorContents().length; ++i) {
            // Armour goes into slots 36 upward in getArmorContents order, overwriting whatever the
            // contents loop put there. updateInventory reads the same range back as armour.
            inv.setItem(p.getInventory().getArmorContents()[i], i + 36);
        }

        List<String> lore = new ArrayList<>();
        int effects = 0;

        for (PotionEffect pet : p.getActivePotionEffects()) {
            // A blank lore line separates one effect from the next, but none is added before the
            // first.
            if (effects > 0) {
                lore.add(" ");
            }
            lore.add("\u00a76Type: " + pet.getType().getName().toLowerCase().replaceAll("_", " "));
            lore.add("\u00a76Power: " + (pet.getAmplifier() + 1));
            // Duration is in ticks, so integer division by 20 gives whole seconds: 610 ticks shows
            // as 30.
            lore.add("\u00a76Duration: " + Math.abs(pet.getDuration() / 20));
            ++effects;
        }

        // Slot 40 is above the limit of 39 in onClick, so clicks on this summary item are always
        // cancelled.
        inv.setItem(inv.getItem(Material.POTION, "&0[&4Potions&0]", 0, lore), 40);
        return inv.create();
    }

    /**
     * Builds a server-side player entity in the first world from the UUID and name, then loads its
     * saved data, so that an offline player's inventory can be read and changed. Returns null for
     * players who never joined, for a missing entity, or on any exception.
     */
    public Player loadPlayer(UUID uuid) {
        try {
            OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);

            if (player == null || !player.hasPlayedBefore()) {
                return null;
            }
            GameProfile profile = new GameProfile(uuid, player.getName());
            MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
            EntityPlayer entity = new EntityPlayer(server, server.getWorldServer(0), profile, new PlayerInteractManager(server.getWorldServer(0)));
            Player target = entity.getBukkitEntity();

            if (target == null) {
                return null;
            }
            // The new entity starts empty, and loadData fills it from the player's saved data.
            target.loadData();
            return target;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateInventory(Player p, Inventory inv) {
        // Clearing first makes each slot that is empty in the window end up empty on the player.
        p.getInventory().clear();
        ItemStack[] armor = new ItemStack[4];
        ItemStack[] contents = inv.getContents();

        for (int i = 0; i < contents.length; ++i) {
            ItemStack is = contents[i];
            // Window slots 36–39 become armour indexes 0–3. Slots past 39, such as the potion
            // summary at 40, are not copied back.
            if (i > 35 && i <= 39) {
                armor[i - 36] = is;
            } else if (i <= 35) {
                p.getInventory().setItem(i, is);
            }
        }
        p.getInventory().setArmorContents(armor);
        p.updateInventory();
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory().getName().startsWith(plugin.prefix)) {
            // Index 1 of the split is the name that getPlayerInventory wrote after ": ".
            String name = e.getInventory().getName().split(": ")[1];
            // An offline player is loaded on every click in such a window, even when the click is then
            // cancelled.
            final Player online = Bukkit.getPlayer(name);
            final Player p = online != null ? online : loadPlayer(PlayerData.getByName(name).getId());
            if (!(e.getWhoClicked().hasPermission("staffessentials.updateinventory")) || e.getSlot() > 39 || p == null) {
                e.setCancelled(true);
            } else {
                // Scheduling for the next tick lets the click take effect in the window before its
                // contents are copied. saveData then writes the change to the target's stored
                // data, which is what persists the edit for an offline target.
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        updateInventory(p, e.getInventory());
                        p.saveData();
                    }
                });
            }
        }
    }
}
