/*
 * Parses /ban, /tempban, /mute, /tempmute, /unban and /unmute and passes them to one
 * mutebanManager. Ban and mute commands need the target online and act through the manager. Unban
 * and unmute look the name up in PlayerData, so they also work for players who are offline, and
 * they clear the flags directly.
 */
package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;
import me.zalrevo.staffsentials.actions.muteban.mutebanManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mutebanCommand extends CommandManager implements CommandExecutor {
	
	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
	
	/**
	 * Creating this manager also starts its expiry checker task.
	 */
	mutebanManager bmm = new mutebanManager();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("ban")) {
			// Either the ban permission or the permission named by AdminPermission in the config
			// is enough.
			if (sender.hasPermission("staffsentials.ban") || sender.hasPermission(plugin.getConfig().getString("AdminPermission"))) {
				if (args.length >= 2) {
					Player target = Bukkit.getPlayer(args[0]);
					if (isOnline(sender, target)) {
						// Everything after the player name is the reason, so "/ban Steve hacking
						// again" gives "hacking again ".
						String reason = getReason(args, 1);
						
					bmm.ban(target, reason);
					sender.sendMessage(plugin.prefix + "Successfully banned " + target.getName() + "!");
					return true;
					
					} else return true;
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /ban [Player] [Reason]");
			}
		}
		else if (label.equalsIgnoreCase("tempban")) {
			if (hasPermission(sender, "staffessentials.tempban")) {
				if (args.length >= 2) {
					Player target = Bukkit.getPlayer(args[0]);
					if (isOnline(sender, target)) {
						// The reason starts after the minutes, so "/tempban Steve 30 griefing"
						// stores "griefing " for 30 minutes.
						String reason = getReason(args, 2);
						// Minutes that are not a whole number get the usage line.
						if (!isNumber(sender, args[1], plugin.prefix + ChatColor.DARK_RED + "Usage: /tempban [Player] [Time In Minutes] [Reason]"))
							return true;
						// isNumber has already accepted args[1], so parseInt gets a whole number
						// here.
						bmm.tempBan(target, Integer.parseInt(args[1]), reason);
						sender.sendMessage(plugin.prefix + "Successfully temp banned " + target.getName() + "!");
						return true;
					} else return true;
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /tempban [Player] [Time In Minutes] [Reason]");
			}
		}
		else if (label.equalsIgnoreCase("mute")) {
			if (hasPermission(sender, "staffessentials.mute")) {
				// Mute takes only the player and no reason, so any extra argument gets the usage
				// line.
				if (args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if (isOnline(sender, target)) {
						bmm.mute(target);
						sender.sendMessage(plugin.prefix + "Successfully muted " + target.getName() + "!");
						return true;
					} else return true;
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /mute [Player]");
			}
		}
		else if (label.equalsIgnoreCase("tempmute")) {
			if (hasPermission(sender, "staffessentials.tempmute")) {
				if (args.length == 2) {
					Player target = Bukkit.getPlayer(args[0]);
					if (isOnline(sender, target)) {
						if (!isNumber(sender, args[1], plugin.prefix + ChatColor.DARK_RED + "Usage: /tempmute [Player] [Time In Minutes]"))
							return true;
						bmm.tempMute(target, Integer.parseInt(args[1]));
						sender.sendMessage(plugin.prefix + "Successfully temp muted " + target.getName() + "!");
						return true;
					} else return true;
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /tempmute [Player] [Time In Minutes]");
			}
		}
		
		else if (label.equalsIgnoreCase("unban")) {
			if (hasPermission(sender, "staffessentials.ban")) {
				if (args.length == 1) {
					// Returns null for a name PlayerData doesn't know; the null check below covers
					// that case.
					PlayerData pd = PlayerData.getByName(args[0]);
					// Clears the permanent and the temporary ban. Unknown names and players with
					// neither get the "not banned" reply.
					if (pd != null && (pd.isBanned() || pd.isTempBanned())) {
						pd.setBanned(false, "");
						pd.setTempBanned(false);
						sender.sendMessage(plugin.prefix + "Successfully unbanned " + pd.getName() + "!");
						return true;
					} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "That player is not banned!");
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /unban [Player]");
			}
		}
		
		else if (label.equalsIgnoreCase("unmute")) {
			if (hasPermission(sender, "staffessentials.mute")) {
				if (args.length == 1) {
					PlayerData pd = PlayerData.getByName(args[0]);
					// Clears the permanent and the temporary mute, with the same reply rules as unban.
					if (pd != null && (pd.isMuted() || pd.isTempMuted())) {
						pd.setMuted(false);
						pd.setTempMuted(false);
						sender.sendMessage(plugin.prefix + "Successfully unmuted " + pd.getName() + "!");
						return true;
					} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "That player is not muted!");
					
				} else sender.sendMessage(plugin.prefix + ChatColor.DARK_RED + "Usage: /unmute [Player]");
			}
		}
		
		// Reached on a missing permission, wrong usage or an unknown label, so Bukkit shows the
		// usage.
		return false;
	
	
	}	
	// Joins the arguments from index loc onwards into one string
	public String getReason(String[] args, int loc) {
		// Each taken argument gets a trailing space, so the result ends with one. If loc is past
		// the last index, the result is the empty string.
		int i = 0;
		String reason = "";
		for (String s : args) {
			if (i >= loc) {
			reason = reason + s + " ";
			}
			i++;
		}
		return reason;
		
	}
}
