package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;
import me.zalrevo.staffsentials.actions.inventoryCheck.InventoryManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens a target's inventory for the staff player who sent the command. Offline targets are loaded
 * through InventoryManager.
 */
public class inventoryCheckCommand extends CommandManager implements CommandExecutor {
	// ic - Inventory Check
	InventoryManager ic;
	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

	// Constructor
	public inventoryCheckCommand() {
		// Instance Inventory Check
		ic = new InventoryManager();
		// Register Event
		plugin.getServer().getPluginManager().registerEvents(ic, plugin);

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Check if the command sender is a player
		if (!isPlayer(sender))
			return true;

		// Check permission of sender
		if (!hasPermission(sender, "staffsentials.inventorycheck"))
			return true;

		// Show players inventory
		if (args.length == 1) {
			// The name must be known to PlayerData. Unknown names stop here.
			PlayerData pd = PlayerData.getByName(args[0]);
			if (pd == null) {
				sender.sendMessage(prefix + "\u00a74Invalid player name!");
				return true;
			} else {
				Player p = Bukkit.getPlayer(args[0]);
				if (p == null) {
					// The target is offline, so it is loaded by its stored UUID. Null means the
					// load failed.
					p = ic.loadPlayer(pd.getId());
					if (p == null) {
						sender.sendMessage(prefix + "\u00a74Invalid player name!");
						return true;
					}
				}
				// Open Inventory
				((Player) sender).openInventory(ic.getPlayerInventory(p));
				return true;
			}
		} else {
			sender.sendMessage(prefix + "\u00a74Usage: /inventorycheck [Player]");
		}
		// Reached after the usage message, so Bukkit prints its usage text as well.
		return false;
	}

}
