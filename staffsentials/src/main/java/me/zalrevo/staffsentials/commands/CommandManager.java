package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Base of the command classes. Each check returns whether it holds and, when it does not, tells the
 * sender why.
 */
public class CommandManager {

    protected String prefix = StaffSentials.getPlugin(StaffSentials.class).prefix;

    public boolean hasPermission(CommandSender sender, String node) {
        if (sender.hasPermission(node)) {
            return true;
        }
        sender.sendMessage(prefix + ChatColor.RED + " You don't have permission to do that!");
        return false;
    }

    public boolean isPlayer(CommandSender sender) {
        if (sender instanceof Player) {
            return true;
        }
        sender.sendMessage(prefix + ChatColor.RED + " Only players can use this command!");
        return false;
    }

    // Bukkit.getPlayer gives null for a name that is not online
    public boolean isOnline(CommandSender sender, Player player) {
        if (player != null) {
            return true;
        }
        sender.sendMessage(prefix + ChatColor.RED + " That player is not online!");
        return false;
    }

    // Sends the usage line when arg is not a whole number
    public boolean isNumber(CommandSender sender, String arg, String usage) {
        try {
            Integer.parseInt(arg);
            return true;
        } catch (NumberFormatException e) {
            sender.sendMessage(usage);
            return false;
        }
    }

    public boolean hasPlayed(CommandSender sender, OfflinePlayer player) {
        if (player.hasPlayedBefore()) {
            return true;
        }
        sender.sendMessage(prefix + ChatColor.RED + " That player has never played on this server!");
        return false;
    }
}
