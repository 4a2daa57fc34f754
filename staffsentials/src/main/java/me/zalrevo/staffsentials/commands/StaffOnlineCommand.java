/*
 * Lists the online staff for any sender holding StaffSentials.staffonline, including the console,
 * since there is no isPlayer check. "Staff" means holding the configured ViewPermission node, the
 * same key that decides who receives staff chat. Each name is formatted by the rank hook that
 * StaffRanks set up during enable.
 */
package me.zalrevo.staffsentials.commands;

import java.util.ArrayList;
import java.util.List;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.StaffRanks;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /staffonline and /slist: the online players holding ViewPermission, with their rank
 * prefix.
 */
public class StaffOnlineCommand extends CommandManager implements CommandExecutor {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!hasPermission(sender, "StaffSentials.staffonline")) {
            return true;
        }
        List<String> staff = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The node is read from config for each player, so a reloaded config takes effect on
            // the next call.
            if (p.hasPermission(plugin.getConfig().getString("ViewPermission"))) {
                staff.add(StaffRanks.getRanks().getWithPrefix(p));
            }
        }
        // An empty list gets its own line rather than a bare "Staff online: ".
        if (staff.isEmpty()) {
            sender.sendMessage(prefix + " No staff is online");
        } else {
            // Two staff, Steve and Mod, give "Staff online: " followed by their two formatted
            // names separated by ", ".
            sender.sendMessage(prefix + " Staff online: " + String.join(", ", staff));
        }
        return true;
    }
}
