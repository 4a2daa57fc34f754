/*
 * Handles /cps: a player with the cps permission names one online target, who is handed to the cps
 * listener that the constructor registers.
 */
package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.actions.cps.cps;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CpsCommand extends CommandManager implements CommandExecutor {
	
	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
	private cps cps = new cps();

	public CpsCommand() {
		// Register the cps that counts the clicks this command reports
		plugin.getServer().getPluginManager().registerEvents(cps, plugin);
	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
		
		if (label.equalsIgnoreCase("cps")) {
			
			if (isPlayer(Sender)) {
				if (hasPermission(Sender, "StaffSentials.cps")) {
					// A wrong argument count sends a message but still returns false. Non-players,
					// senders without permission and offline targets also return false, so Bukkit
					// shows the command usage.
					if (args.length != 1) {
						Sender.sendMessage(ChatColor.RED + " Invalid Arguments");
					}
					else if (isOnline(Sender, Bukkit.getPlayer(args[0]))) {
						Player p = Bukkit.getPlayer(args[0]);
						cps.addPlayer(p);
						
						return true;
					} else return false;
				}
			}
		}
		return false;
	}
}
