/*
 * Measures a player's click rate on request. addPlayer starts a countdown of ClickCheckTime
 * seconds and zeroes the player's count. The interact listener counts left and right clicks, and a
 * once-per-second task lowers each countdown. When a countdown reaches zero, the task reports the
 * average rate to online players holding PermissionToView.
 */
package me.zalrevo.staffsentials.actions.cps;

import java.util.HashMap;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class cps implements Listener {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
    /**
     * Holds the seconds left in each player's measuring window, as set by addPlayer.
     */
    private HashMap<Player, Integer> countdown = new HashMap<>();
    /**
     * Click count per player. addPlayer resets it, so a report counts the clicks since then.
     */
    private HashMap<Player, Integer> clickCount = new HashMap<>();

    public cps() {
        // Starts at tick 0 and repeats every 20 ticks, about once a second, which is what makes
        // the countdown values seconds.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new BukkitRunnable() {

            @Override
            public void run() {
                if(!countdown.isEmpty()) {
                    for (Player p : countdown.keySet()) {
                        int i = countdown.get(p);
                        countdown.put(p, i - 1);
                        // Only values still at 0 or above reach clicks, and clicks reports only at
                        // exactly 0, so each addPlayer yields one report. With ClickCheckTime 5
                        // the runs see 4, 3, 2, 1, 0 and report on the fifth.
                        if (countdown.get(p) >= 0)
                            clicks(p);
                    }
                } else
                    return;
            }
        }, 0, 20);
    }

    @EventHandler
    public int checkCps(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Physical actions such as stepping on pressure plates fall outside these four and are not
        // counted.
        if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR ||
                e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Players never passed to addPlayer are counted too, starting at 1.
            if (clickCount.containsKey(p)) {
                int clicks = clickCount.get(p);
                clickCount.put(p, clicks + 1);
            } else
                clickCount.put(p, 1);
        }
        return 0;
    }

    public void clicks(Player p) {
        // The clicks since addPlayer, over the ClickCheckTime seconds they were counted in.
        if (countdown.get(p) <= 0) {
            for (Player viewer : Bukkit.getOnlinePlayers())
                if (viewer.hasPermission(plugin.getConfig().getString("PermissionToView"))) {
                    // Example: 37 clicks with ClickCheckTime 5 prints 7.4. The cast to double
                    // keeps the fraction that integer division would drop.
                    viewer.sendMessage(plugin.prefix + ChatColor.BLUE + p.getDisplayName() + " Is Clicking at "
                            + (double) clickCount.get(p) / plugin.getConfig().getInt("ClickCheckTime") + " Clicks A second");
                }
        }
    }

    public void addPlayer(Player p) {
        countdown.put(p, plugin.getConfig().getInt("ClickCheckTime"));
        clickCount.put(p, 0);
    }
}
