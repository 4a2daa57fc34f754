/*
 * Keeps ban and mute state in PlayerData. Staff actions write flags, reasons and expiry
 * timestamps, the join and chat listeners enforce them, and a repeating task started from the
 * constructor lifts expired temporary bans and mutes. Expiry times are written as text by
 * getTimeStamp and parsed back in the task with the same SimpleDateFormat, so both sides depend on
 * one pattern.
 */
package me.zalrevo.staffsentials.actions.muteban;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class mutebanManager implements Listener {

	
	/**
	 * Minute precision only: seconds are dropped when a time is written, so a stored expiry parses
	 * back to the start of its minute.
	 */
	SimpleDateFormat sdf;

	
	private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

	private String muteorBan;
	
	
	public mutebanManager() {
		sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		// Each instance schedules its own checker task here, so every new mutebanManager adds
		// another repeating scan.
		tempChecker(muteorBan);
	}

	// Format a date object as a timestamp string
	public String getTimeStamp(Date d) {
		return sdf.format(d);
	}

	// Get Date Object from current time
	public Date getDate() {
		Calendar cal = Calendar.getInstance();
		
		return cal.getTime();
	}

	
	public Date addTime(int mins, Date d) {
		// The long literal makes the product a long, so large minute counts don't overflow int; 90
		// minutes adds 5,400,000 ms.
		return new Date(d.getTime() + mins * 60000L);
	}

	// Every second, lift temp bans and temp mutes that have expired
	public void tempChecker(String s) {
		// Delay 0 and period 20 ticks is about once a second at 20 ticks per second, on the main
		// thread. Each run builds a PlayerData for every player the server has seen.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				
				for(OfflinePlayer p : Bukkit.getOfflinePlayers()) {
					PlayerData pd = new PlayerData(p.getUniqueId());
					
					if (pd.isTempBanned()) {
						try {
							Date d = sdf.parse(pd.getTempBanTime());
							
							// The stored time has no seconds, so a ban set at 14:05:40 for 10
							// minutes is stored as 14:15 and is lifted by the first run after
							// 14:15:00, up to a minute early.
							if (d.before(getDate())) {
								plugin.SendStaffMessage(plugin.getConfig().getString("UnBanMessage"));
								pd.setTempBanned(false);
							}
						} catch (ParseException e) {
							// If the time can't be parsed, the flag stays set and the same entry
							// fails again on each later run.
							e.printStackTrace();
						}
					}
					
					if (pd.isTempMuted()) {
						try {
							Date d = sdf.parse(pd.getTempMuteTime());
							
							if (d.before(getDate())) {
								plugin.SendStaffMessage(plugin.getConfig().getString("UnMuteMessage"));
								pd.setTempMuted(false);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					
				}
				
			}
		}, 0L, 20L);
		
	}

	
	public void tempBan(Player p, int mins, String reason) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		// Stores the expiry text and the reason, then kicks only if PlayerData now reports the
		// player as banned or temp banned.
		pd.setTempBanTime(getTimeStamp(addTime(mins, getDate())), reason);
		kickPlayer(p);
	}

	public void ban(Player p, String reason) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		pd.setBanned(true, reason);
		kickPlayer(p);
	}
	
	
	public void tempMute(Player p, int mins) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		pd.setTempMuteTime(getTimeStamp(addTime(mins, getDate())));
	}

	public void mute(Player p) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		pd.setMuted(true);
	}

	public void unban(Player p) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		pd.setBanned(false, "");
		pd.setTempBanned(false);
	}

	public void unmute(Player p) {
		PlayerData pd = new PlayerData(p.getUniqueId());
		pd.setMuted(false);
		pd.setTempMuted(false);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {

		Player p = e.getPlayer();
		kickPlayer(p);
	}

	private void kickPlayer(Player p) {
		// Kick the player if banned or temp banned
		
		PlayerData pd = new PlayerData(p.getUniqueId());

		// A permanent ban is checked first, so its wording wins; both cases show the same stored
		// ban reason.
		if (pd.isBanned()) {
			p.kickPlayer(ChatColor.translateAlternateColorCodes('&', pd.getBanReason()));
		}
		else if (pd.isTempBanned()) {
			p.kickPlayer(ChatColor.translateAlternateColorCodes('&', pd.getBanReason() + " Until:" + pd.getTempBanTime()));
		}
			
	}
	public String getMuteorBan() {
		return muteorBan;
	}

	public void setMuteorBan(String muteorBan) {
		this.muteorBan = muteorBan;
	}
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		PlayerData pd = new PlayerData(e.getPlayer().getUniqueId());
		// Both kinds of mute cancel the message and empty its recipient set. A temp mute ends only
		// through the checker task or unmute.
		if (pd.isMuted() == true) {
			e.getPlayer().sendMessage(ChatColor.GOLD + "You are muted");
			e.setCancelled(true);
			e.getRecipients().clear();
		}
		else if (pd.isTempMuted() == true) {

			e.getPlayer().sendMessage(ChatColor.GOLD + "You are muted");
			e.setCancelled(true);
			e.getRecipients().clear();
		}
		
	}
}
