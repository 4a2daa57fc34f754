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
		// Register the Freeze, so a frozen player who reconnects stays frozen
		plugin.getServer().getPluginManager().registerEvents(fr, plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// All three checks must pass, or nothing happens.
		if (cmd.getName().equalsIgnoreCase("freeze") && hasPermission(sender, "StaffSentials.freeze") && isPlayer(sender)) {
			
			if (args.length == 1) {
				// Bukkit.getPlayer returns null when no online player matches args[0], and then
				// nobody is frozen.
				Player p2 = Bukkit.getPlayer(args[0]);
				if (!isOnline(sender, p2))
					return true;
				fr.freeze(p2);
				return true;
			}
			
		}
		
		// False when nothing was frozen, so Bukkit also shows the command's usage message.
		return false;
	}

}
