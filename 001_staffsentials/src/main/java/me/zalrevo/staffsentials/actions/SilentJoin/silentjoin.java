package me.zalrevo.staffsentials.actions.SilentJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalrevo.staffsentials.StaffRanks;
import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Replaces join messages: blank for players in silent, formatted for players with JoinPermission.
 */
public class silentjoin implements Listener {
    public List<UUID> silent = new ArrayList<>();
    private StaffSentials plugin = ((StaffSentials) StaffSentials.getPlugin(StaffSentials.class));

    public String format(Player p) {
        String s = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Format"));
        s = s.replaceAll("%player%", StaffRanks.getRanks().getWithPrefix(p));
        return s;
    }

    /**
     * HIGHEST runs after lower priorities, so the message set here overrides theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void SilentJoin(PlayerJoinEvent e) {
        if(silent.contains(e.getPlayer().getUniqueId())) {
            e.setJoinMessage("");
        } else {
            // Players without JoinPermission keep whatever join message was already set.
            if (e.getPlayer().hasPermission(plugin.getConfig().getString("JoinPermission"))) {
                e.setJoinMessage(format(e.getPlayer()));
            }
        }
    }
}
