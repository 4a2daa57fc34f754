/*
 * Replaces the join broadcast on PlayerJoinEvent. Players whose UUID is in the public silent list
 * join with an empty message, and other players holding the configured JoinPermission get the
 * Format message with their ranked name. Players without that permission keep the default message.
 */
package me.zalrevo.staffsentials.actions.SilentJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.StaffRanks;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class silentjoin implements Listener {

    public List<UUID> silent = new ArrayList<>();
    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    public String format(Player player) {
        String message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Format"));
        message = message.replaceAll("%player%", StaffRanks.getRanks().getWithPrefix(player));
        return message;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void SilentJoin(PlayerJoinEvent e) {
        // This check comes before the permission test, so a silent player who also has
        // JoinPermission still joins with no message.
        if (silent.contains(e.getPlayer().getUniqueId())) {
            e.setJoinMessage("");
            return;
        }
        if (e.getPlayer().hasPermission(plugin.getConfig().getString("JoinPermission"))) {
            e.setJoinMessage(format(e.getPlayer()));
        }
    }
}
