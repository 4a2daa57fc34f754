/*
 * Keeps frozen players in place. freeze and freezeAll record each player's location, and a
 * repeating task started in the constructor teleports anyone who has drifted a block or more back
 * to the block corner of that location. Players with the configured bypass permission are never
 * added. The frozen list and the location map are shared by the task, the commands and the join
 * listener. That listener swaps in the new Player object when a frozen player reconnects, so the
 * frozen state survives relogging.
 */
package me.zalrevo.staffsentials.actions.Freeze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Freeze implements Listener {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    List<Player> frozen = new ArrayList<Player>();
    /**
     * Holds the location recorded at freeze time for every player in frozen. The task reads it
     * with get, so the two collections must be kept in step.
     */
    HashMap<Player, Location> loc = new HashMap<Player, Location>();

    public Freeze() {

        // Every 10 ticks, pull frozen players back to their block if they moved away
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

            @Override
            public void run() {
                for (Player p : frozen) {
                    if (loc.get(p).distance(p.getLocation()) >= 1) {
                        Location ploc = loc.get(p);
                        // Rebuilding the location from block coordinates snaps the player to the
                        // block's corner, e.g. x 10.7 becomes 10.0. The player's current head
                        // direction is kept, so only position is corrected.
                        Location ploc2 = new Location(ploc.getWorld(), ploc.getBlockX(), ploc.getBlockY(), ploc.getBlockZ());
                        ploc2.setPitch(p.getLocation().getPitch());
                        ploc2.setYaw(p.getLocation().getYaw());
                        p.teleport(ploc2);
                    }
                }
            }

        }, 0, 10);
    }

    public boolean freeze(Player p) {
        String msg = plugin.getConfig().getString("FrozenMessage");
        String bypass = plugin.getConfig().getString("FrozenBypass");
        msg = ChatColor.translateAlternateColorCodes('&', msg);
        // Bypass holders get no message and stay out of both collections.
        if (!p.hasPermission(bypass)) {
            frozen.add(p);
            p.sendMessage(msg);
            loc.put(p, p.getLocation());
        }
        return false;
    }

    public void freezeAll() {

        String bypass = plugin.getConfig().getString("FrozenBypass");
        String msg = plugin.getConfig().getString("FrozenMessage");
        for (Player p : Bukkit.getOnlinePlayers()) {
            msg = ChatColor.translateAlternateColorCodes('&', msg);
            if(p.hasPermission(bypass))
                continue;
            else {
                frozen.add(p);
                p.sendMessage(msg);
                loc.put(p, p.getLocation());
            }
        }

    }

    public void unfreezeAll() {

        // unfreeze removes from frozen, so iterate over a copy
        for (Player p : new ArrayList<Player>(frozen)) {
            unfreeze(p);
        }

    }

    private void unfreeze(Player p) {

        String msg = plugin.getConfig().getString("UnfrozenMessage");
        msg = ChatColor.translateAlternateColorCodes('&', msg);
        // Matches by name rather than identity, so a Player object swapped in by onJoin is still
        // found. The index of the last match is the one removed.
        int index = 0;
        int foundIndex = 0;
        for (Player p2 : frozen) {
            if (p2.getName().equals(p.getName())) {
                foundIndex = index;
                loc.remove(p2);
            }
            index++;
        }
        frozen.remove(foundIndex);
        p.sendMessage(msg);

    }

    /**
     * A player who reconnects is a new Player object, so it takes the old one's place in the frozen
     * list and keeps the location it was frozen at.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        for (Player p : new ArrayList<Player>(frozen)) {
            if (p.getName().equals(e.getPlayer().getName())) {
                frozen.set(frozen.indexOf(p), e.getPlayer());
                loc.put(e.getPlayer(), loc.remove(p));
            }
        }
    }

    public boolean isFrozen(Player p) {
        if (frozen.contains(p))
            return true;
        else
            return false;
    }
}
