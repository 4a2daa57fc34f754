/*
 * Keeps one YAML file per player UUID that holds the player's name, ban, temp-ban, mute, temp-mute
 * and warning state. Each setter writes its keys into the in-memory configuration and then saves
 * the whole file, so every change is persisted at once. Getters read only the in-memory copy that
 * was loaded at construction or by reloadConfig.
 */
package me.zalrevo.staffsentials;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {
	// Player Data File
	FileConfiguration fc;
	File f;
	UUID id;

	public PlayerData(UUID id) {
		// The path is relative to the server's working directory. A missing file loads as an empty
		// configuration, so getters then return false, 0 or null.
		this.f = new File("data-storage/StaffEssentials/PlayerData/" + id.toString() + ".yml");
		this.reloadConfig();

		this.id = id;
		// Needs both fc and id to be set already. It stamps the player's current name and saves,
		// so constructing an instance always writes the file.
		updateName();
	}

	public void reloadConfig() {
		this.fc = YamlConfiguration.loadConfiguration(f);
	}

	public void saveConfig() {
		try {
			fc.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void updateName() {
		OfflinePlayer op = Bukkit.getOfflinePlayer(id);
		fc.set("Name", op.getName());
		saveConfig();
	}

	/**
	 * Also sets TempBanned, so no separate setTempBanned(true) call is needed. The time string is
	 * stored as given, without parsing.
	 */
	public void setTempBanTime(String time, String reason) {
		fc.set("TempBanUntil", time);
		fc.set("TempBanned", true);
		fc.set("BanReason", reason);
		saveConfig();
	}

	public String getTempBanTime() {
		return fc.getString("TempBanUntil");
	}

	public void setTempBanned(boolean banned) {
		fc.set("TempBanned", banned);
		saveConfig();
	}

	public boolean isMuted() {
		return fc.getBoolean("Muted");
	}

	public void setMuted(boolean muted) {
		fc.set("Muted", muted);
		saveConfig();
	}

	public boolean isTempMuted() {
		return fc.getBoolean("TempMuted");
	}

	public void setTempMuted(boolean muted) {
		fc.set("TempMuted", muted);
		saveConfig();
	}

	public void setTempMuteTime(String time) {
		fc.set("TempMuteUntil", time);
		fc.set("TempMuted", true);
		saveConfig();
	}

	public String getBanReason() {
		return fc.getString("BanReason");
	}

	public String getTempMuteTime() {
		return fc.getString("TempMuteUntil");
	}

	public boolean isTempBanned() {
		return fc.getBoolean("TempBanned");
	}

	public void setBanned(boolean banned, String reason) {
		fc.set("Banned", banned);
		fc.set("BanReason", reason);
		saveConfig();
	}

	public boolean isBanned() {
		return fc.getBoolean("Banned");
	}

	public String getName() {
		return fc.getString("Name");
	}

	public int getWarnings() {
		return fc.getInt("Warnings");
	}

	public void removeWarning() {
		fc.set("Warnings", getWarnings() - 1);
		saveConfig();
	}

	public void addWarning(int amount) {
		fc.set("Warnings", getWarnings() + amount);
		saveConfig();
	}

}
