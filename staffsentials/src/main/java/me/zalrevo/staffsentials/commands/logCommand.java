/*
 * Shows, clears and searches the per-player staff logs kept by staffLog. It needs the staffLog
 * permission. With one argument it lists a player's entries. "clear <Player>" empties them.
 * "search <Command>" scans the logs of every stored player for entries whose command matches.
 */
package me.zalrevo.staffsentials.commands;

import java.util.Iterator;
import java.util.UUID;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;
import me.zalrevo.staffsentials.actions.StaffLog.staffLog;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class logCommand extends CommandManager implements CommandExecutor {

	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (hasPermission(sender, "staffessentials.staffLog")) {

			if (args.length == 1) {
				// The name is looked up as an offline player, so logs of players who are not
				// online can be read or cleared.
				OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);

				if (hasPlayed(sender, op)) {
					staffLog sl = new staffLog(op.getUniqueId());
					// After "No logs" the loop below sends nothing, and true is still returned.
					if (sl.getLogs().isEmpty()) {
						sender.sendMessage(ChatColor.GOLD + "No logs");
					}
					for (Iterator<String> it = sl.getLogs().iterator(); it.hasNext();) {
						String s = it.next();
						sender.sendMessage(ChatColor.GOLD + s.toString());
					}
					return true;

				} else
					return true;

			} else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("clear")) {
					OfflinePlayer op = Bukkit.getOfflinePlayer(args[1]);
					if (hasPlayed(sender, op)) {
						staffLog sl = new staffLog(op.getUniqueId());
						sl.clearLogs();
						sender.sendMessage(prefix + "Successfully cleared log!");
						return true;
					} else
						return true;
				} else if (args[0].equalsIgnoreCase("search")) {
					int amt = 0;
					// getAllPlayers yields UUID strings. Each player's log is checked with
					// case-insensitive equality on the command part of an entry, and amt counts
					// the hits across all players.
					for (Iterator<String> s = PlayerData.getAllPlayers().iterator(); s.hasNext();) {
						String id = s.next();
						staffLog sl = new staffLog(UUID.fromString(id));
						for (Iterator<String> matchIterator = sl.getLogs().iterator(); matchIterator.hasNext();) {
							String log = matchIterator.next();
							if (sl.getCommand(log).equalsIgnoreCase(args[1])) {
								sender.sendMessage(ChatColor.GOLD + log + ", Player: " + sl.getName());
								amt = amt + 1;
							}
						}
					}
					if (amt == 0)
						sender.sendMessage(ChatColor.GOLD + "No matches found");
					return true;
				} else {
					// Two arguments with any other first word get the help lines and then fall
					// through to return false.
					sender.sendMessage(ChatColor.RED + "/staffLog clear <Player> - [Clear player's log]");
					sender.sendMessage(ChatColor.RED + "/staffLog <Player> - [List the logs of the players]");
					sender.sendMessage(ChatColor.RED + "/staffLog search <Command> - [List the logs of the command]");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "/staffLog clear <Player> - [Clear player's log]");
				sender.sendMessage(ChatColor.RED + "/staffLog <Player> - [List the logs of the players]");
				sender.sendMessage(ChatColor.RED + "/staffLog search <Command> - [List the logs of the command]");
			}
		}

		// Reached for a missing permission or wrong usage, so Bukkit also prints the command's
		// usage.
		return false;
	}
}
