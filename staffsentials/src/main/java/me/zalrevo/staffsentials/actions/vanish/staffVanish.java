/*
 * Hides a player from every online player who lacks the permission node named by the config key
 * "StaffSentials.Vanish", sending those viewers the configured LeaveMessage, and reverses this
 * with JoinMessage. The public vanish list records who is hidden, and isVanish reads it.
 */
package me.zalrevo.staffsentials.actions.vanish;

import java.util.ArrayList;
import java.util.List;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class staffVanish {

	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

	/**
	 * Adds are not deduplicated, so callers should check isVanish first, as vanishCommand does.
	 */
	public List<Player> vanish = new ArrayList<>();

	FileConfiguration fc = plugin.getConfig();

	public void vanish(Player p) {

		vanish.add(p);

		// The player's name replaces %player% before the & colour codes are translated.
		String msg = ChatColor.translateAlternateColorCodes('&', fc.getString("LeaveMessage").replaceAll("%player%", p.getName()));

		boolean msgb = true;

		// An empty configured message still hides the player, just silently.
		if (msg.equalsIgnoreCase("")) {
			msgb = false;
		}

		for (Player p2 : Bukkit.getOnlinePlayers()) {
			// Viewers holding the node keep seeing the player and get no message.
			if (!p2.hasPermission(plugin.getConfig().getString("StaffSentials.Vanish"))) {
				p2.hidePlayer(p);

				if (msgb) {
					p2.sendMessage(msg);
				}

			}
		}

	}

	public void unvanish(Player p) {

		vanish.remove(p);

		String msg = ChatColor.translateAlternateColorCodes('&', fc.getString("JoinMessage").replaceAll("%player%", p.getName()));

		boolean msgb = true;

		if (msg.equalsIgnoreCase("")) {
			msgb = false;
		}

		for (Player p2 : Bukkit.getOnlinePlayers()) {
			if (!p2.hasPermission(plugin.getConfig().getString("StaffSentials.Vanish"))) {
				p2.showPlayer(p);

				if (msgb) {
					p2.sendMessage(msg);
				}

			}
		}

	}
	
	public boolean isVanish(Player p) {
		if(vanish.contains(p)) {
			return true;
		}
		return false;
	}

}
