package me.zalrevo.staffsentials.actions.StaffChat;

import java.util.ArrayList;
import java.util.List;

import me.zalrevo.staffsentials.StaffRanks;
import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Chat from players in sc goes only to online players holding the permission named by the
 * ViewPermission config key.
 */
public class StaffChat implements Listener {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    public List<Player> sc = new ArrayList<>();

    public String getChatPrefix(Player p) {
        return trans("ChatPrefix")
                .replaceAll("%player%", p.getName())
                .replaceAll("%rank%", StaffRanks.getRanks().getPrefix(p));
    }

    /**
     * The config's ChatPrefix must spell the placeholder %Messsage% exactly as written here, or
     * the message text never appears.
     */
    @EventHandler
    public void onchat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (sc.contains(p)) {
            // Cancelling keeps the message out of public chat, so the loop below is its only
            // delivery.
            e.setCancelled(true);
            for (Player p2 : Bukkit.getOnlinePlayers()) {
                if (p2.hasPermission(plugin.getConfig().getString("ViewPermission"))) {
                    p2.sendMessage(getChatPrefix(p)
                            .replace("%Messsage%", e.getMessage()));
                }
            }

        }
    }

    /**
     * Sends msg to the same viewers without any chat event, so nothing is cancelled.
     */
    public void nonoToggleChat(Player p, String msg) {
        for (Player p2 : Bukkit.getOnlinePlayers()) {
            if (p2.hasPermission(plugin.getConfig().getString("ViewPermission"))) {
                p2.sendMessage(getChatPrefix(p)
                        .replace("%Messsage%", msg));
            }
        }
    }

    public String trans(String s) {
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(s));
    }
}
