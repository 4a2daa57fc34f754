/*
 * Hooks into GroupManager when it is loaded and reads a player's prefix from their world
 * permissions, converting '&' colour codes.
 */
package me.zalrevo.staffsentials;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GMRanks {

	/**
	 * Stays null if GroupManager was not loaded, so callers must check isEnabled before calling
	 * getPrefix.
	 */
	GroupManager gm;

	public GMRanks() {
		StaffSentials se = StaffSentials.getPlugin(StaffSentials.class);
		Plugin pl = se.getServer().getPluginManager().getPlugin("GroupManager");
		if(pl != null)
			gm = (GroupManager) pl;
	}

	public boolean isEnabled() {
		return (gm != null);
	}

	public String getPrefix(Player base) {
		AnjoPermissionsHandler handler = gm.getWorldsHolder().getWorldPermissions(base);

		if (handler == null) {
			return "";
		}

		return ChatColor.translateAlternateColorCodes('&', handler.getUserPrefix(base.getName()));
	}
}
