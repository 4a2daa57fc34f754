/*
 * Stores one player's moderation and application record in a YAML file named by their UUID under
 * data-storage/StaffEssentials/PlayerData, relative to the server's working directory. The file is
 * loaded once into fc. Getters read that in-memory copy, and every setter writes its key and saves
 * at once. Two objects for the same player therefore do not see each other's changes until
 * reloadConfig runs. Constructing an object always rewrites the file, because updateName saves.
 */
package me.zalrevo.staffsentials.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {

    FileConfiguration fc;
    File f;
    UUID id;

    public PlayerData(UUID id){
        f = new File("data-storage/StaffEssentials/PlayerData/" + id.toString() + ".yml");
        reloadConfig();
        // id must be set before updateName, which looks up the player by it; reloadConfig only
        // needs f.
        this.id = id;
        updateName();
    }

    public int getApplyAmount(){
        // getInt yields 0 when the key is missing, so a new file starts at zero.
        return (fc.getInt("ApplyAmount"));
    }

    public void setApplyAmount(int i){
        fc.set("ApplyAmount", i);
        saveConfig();
    }

    public void updateName(){
        OfflinePlayer op = Bukkit.getOfflinePlayer(id);
        fc.set("Name", op.getName());
        saveConfig();
    }

    public void addLog(String command, String time){
        List<String> logs = fc.getStringList("Logs");
        // Entries take the form Time: <time>, Command: <command> and are appended in call order.
        logs.add("Time: " + time + ", Command: " + command);
        fc.set("Logs", logs);
        saveConfig();
    }

    public List<String> getLogs(){
        return (fc.getStringList("Logs"));
    }

    public void clearLog(){
        // An empty array makes getStringList return an empty list afterwards.
        fc.set("Logs", new String[0]);
        saveConfig();
    }
    
    /**
     * Sets the end time, the TempBanned flag and the reason together; setBanned writes the same
     * BanReason key, so the latest call wins.
     */
    public void setTempBanTime(String time, String reason){
    	fc.set("TempBanUntil", time);
    	fc.set("TempBanned", true);
    	fc.set("BanReason", reason);
    	saveConfig();
    }
    
    public String getTempBanTime(){
    	return fc.getString("TempBanUntil");
    }
    
    public void setTempBanned(boolean banned){
    	fc.set("TempBanned", banned);
    	saveConfig();
    }
    
    public boolean isMuted(){
    	return (fc.getBoolean("Muted"));
    }
    
    public void setMuted(boolean b){
    	fc.set("Muted", b);
    	saveConfig();
    }
    
    public boolean isTempMuted(){
    	return (fc.getBoolean("TempMuted"));
    }
    
    public void setTempMuted(boolean b){
    	fc.set("TempMuted", b);
    	saveConfig();
    }
    
    public void setTempMuteTime(String time){
    	fc.set("TempMuteUntil", time);
    	fc.set("TempMuted", true);
    	saveConfig();
    }
    
    public String getBanReason(){
    	return (fc.getString("BanReason"));
    }
    
    public String getTempMuteTime(){
    	return (fc.getString("TempMuteUntil"));
    }
    
    public boolean isTempBanned(){
    	return (fc.getBoolean("TempBanned"));
    }

    public void setBanned(boolean banned, String reason){
        fc.set("Banned", banned);
        fc.set("BanReason", reason);
        saveConfig();
    }

    public List<String> getReports(){
        return (fc.getStringList("Reports"));
    }

    public boolean isBanned(){
        return (fc.getBoolean("Banned"));
    }

    public void addReport(String message, String reporter){
        List<String> reports = getReports();
        // Stored as message:reporter, and an entry's list index is what removeReport takes.
        reports.add(message + ":" + reporter);
        fc.set("Reports", reports);
        saveConfig();
    }

    public void removeReport(int number){
        List<String> reports = getReports();
        // remove(int) drops by position, not by value: with [a:x, b:y], removeReport(0) leaves
        // [b:y], and an index outside the list throws IndexOutOfBoundsException.
        reports.remove(number);
        fc.set("Reports", reports);
        saveConfig();
    }

    public void reloadConfig(){
        // A missing file gives an empty configuration, so every getter returns its default.
        fc = YamlConfiguration.loadConfiguration(f);
    }

    public void saveConfig(){
        try {
            fc.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getName(){
        return (fc.getString("Name"));
    }

    public void createApp(List<String> reason){
        fc.set("Application", reason);
        saveConfig();
        // Saves twice, once for the application text and again inside setApplied.
        setApplied(true);
    }

    public List<String> getApp(){
        return (fc.getStringList("Application"));
    }

    public boolean hasApplied(){
        return (fc.getBoolean("Applied"));
    }

    public boolean hasBeenAccepted(){
        return (fc.getBoolean("Accepted"));
    }

    public void setAccepted(boolean b){
        fc.set("Accepted", b);
        saveConfig();
    }

    public void setApplied(boolean b){
        fc.set("Applied", b);
        saveConfig();
    }

    public boolean hasMessagedResult(){
        return (fc.getBoolean("ResultMessaged"));
    }

    public void setMessaged(boolean b){
        fc.set("ResultMessaged", b);
        saveConfig();
    }
    
    public int getWarnings(){
    	return (fc.getInt("Warnings"));
    }
    
    public void removeWarning(){
    	// No lower bound is kept, so a player at 0 warnings goes to -1.
    	fc.set("Warnings", getWarnings() - 1);
    	saveConfig();
    }
    
    public void addWarning(int i){
    	fc.set("Warnings", getWarnings() + i);
    	saveConfig();
    }

    public UUID getId(){
        return id;
    }

    /**
     * Every player the server knows is searched, online or not, and each check constructs a
     * PlayerData, which writes that player's file. Returns null when no known name matches.
     */
    public static PlayerData getByName(String name){
        for(OfflinePlayer player : Bukkit.getOfflinePlayers()){
            PlayerData pd = new PlayerData(player.getUniqueId());
            if(pd.getName().equalsIgnoreCase(name)){
                return pd;
            }
        }
        return null;
    }

    public static List<String> getAllPlayers(){
        List<String> names = new ArrayList<>();
        if(!new File("data-storage/StaffEssentials/PlayerData").exists()){
            // Returns an empty list when the directory has not been created yet.
            return names;
        }
        for(File f : new File("data-storage/StaffEssentials/PlayerData").listFiles()){
            if(f.getName().endsWith(".yml")){
                // Keeps the part of the file name before .yml, which for files made by the
                // constructor is a UUID string rather than the player's name.
                names.add(f.getName().split(".yml")[0]);
            }
        }
        return names;
    }

}
