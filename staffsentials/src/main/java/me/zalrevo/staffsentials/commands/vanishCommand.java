/*
 * Toggles vanish for the player sending /Vanish or /sv, announcing the new state to them. Their
 * state is held in the staffVanish list owned by this executor.
 */
package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.actions.vanish.staffVanish;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class vanishCommand extends CommandManager implements CommandExecutor {

	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

	private staffVanish sv = new staffVanish();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returning false for a wrong command name, a missing permission or a non-player sender
		// lets Bukkit show the usage message.
		if (!(cmd.getName().equalsIgnoreCase("Vanish") || cmd.getName().equalsIgnoreCase("sv"))
				|| !hasPermission(sender, "StaffSentials.Vanish") || !isPlayer(sender)) {
			return false;
		} else {
			Player p = (Player) sender;

			// List membership picks the direction, so each call flips the state: hidden players
			// are shown again.
			if (!sv.isVanish(p)) {
				p.sendMessage(prefix + "You have Been Vanished!");
				sv.vanish(p);
				return true;
			} else {
				p.sendMessage(prefix + "You have Been Unvanished!");
				sv.unvanish(p);
				return true;
			}
		}
	}

}
