package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.actions.Freeze.Freeze;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand extends CommandManager implements CommandExecutor {
	
	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
	
	private Freeze fr;

	public FreezeCommand() {
		fr = new Freeze();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// All three checks must pass, or nothing happens.
		if (cmd.getName().equalsIgnoreCase("freeze") && hasPermission(sender, "StaffSentials.freeze") && isPlayer(sender)) {
			
			Player p = (Player) sender;
			
			if (args.length == 1) {
				// Bukkit.getPlayer returns null when no online player matches args[0], and that
				// value goes straight to freeze.
				Player p2 = Bukkit.getPlayer(args[0]);
				fr.freeze(p2);
			}
			
		}
		
		// False on every path, so Bukkit also shows the command's usage message.
		return false;
	}

}
