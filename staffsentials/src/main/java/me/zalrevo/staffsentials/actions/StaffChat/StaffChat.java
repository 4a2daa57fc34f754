/*
 * Routes staff chat to players holding ViewPermission, framing each message with the ChatPrefix
 * template. While a player is in toggled, each chat message they send is cancelled from public
 * chat and resent to those players. nonToggleChat sends one message the same way without any
 * toggle. Both paths build the line through getChatPrefix and trans, which read the config on each
 * call.
 */
package me.zalrevo.staffsentials.actions.StaffChat;

import java.util.ArrayList;
import java.util.List;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.StaffRanks;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChat implements Listener {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
    public List<Player> toggled = new ArrayList<>();

    public String getChatPrefix(Player p) {
        // Fills %player% with the plain name and %rank% with the rank prefix. The message
        // placeholder is left for the callers to replace.
        return trans("ChatPrefix").replaceAll("%player%", p.getName()).replaceAll("%rank%", StaffRanks.getRanks().getPrefix(p));
    }

    @EventHandler
    public void onchat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (toggled.contains(p)) {
            // Once cancelled, the message reaches only ViewPermission holders, so a sender who
            // lacks that permission does not see it either.
            e.setCancelled(true);
            for (Player viewer : Bukkit.getOnlinePlayers())
                if (viewer.hasPermission(plugin.getConfig().getString("ViewPermission")))
                    viewer.sendMessage(getChatPrefix(p).replace("%Messsage%", e.getMessage()));
        }
    }

    public void nonToggleChat(Player p, String msg) {
        for (Player viewer : Bukkit.getOnlinePlayers())
            if (viewer.hasPermission(plugin.getConfig().getString("ViewPermission")))
                viewer.sendMessage(getChatPrefix(p).replace("%Messsage%", msg));
    }

    public String trans(String s) {
        // Looks up the config entry named s and converts its &-codes into colour codes.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(s));
    }
}
