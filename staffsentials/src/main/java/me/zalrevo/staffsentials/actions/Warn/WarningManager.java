/*
 * Keeps per-player warning counts in PlayerData and runs configured console commands when a count
 * rises. The constructor starts a repeating sync task that lowers by one the count of each
 * offline-player record above zero. Each new instance starts another such task.
 */
package me.zalrevo.staffsentials.actions.Warn;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.Util.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class WarningManager {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    public WarningManager() {
        startWarningTick();
    }

    private void startWarningTick() {
        // The first run comes 20 ticks after scheduling. After that it repeats every
        // WarningRemoveTime ticks.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
                    PlayerData pd = new PlayerData(p.getUniqueId());
                    if (pd.getWarnings() > 0)
                        pd.removeWarning();
                }
            }
        }, 20, plugin.getConfig().getInt("WarningRemoveTime"));
    }

    public int getWarnings(Player p) {
        return new PlayerData(p.getUniqueId()).getWarnings();
    }

    public void addWarning(Player p, int i) {
        PlayerData pd = new PlayerData(p.getUniqueId());
        int Prev = pd.getWarnings();
        pd.addWarning(i);
        // only the highest configured punishment in the new range is run
        for (int current = Prev + i; current > Prev; current--) {
            if (plugin.getConfig().contains("Punishments." + current)) {
                for (String s : plugin.getConfig().getStringList("Punishments." + current))
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replaceAll("%Player%", p.getName()));
                // The loop's decrement then takes current to Prev - 1, which fails the condition
                // and ends the loop.
                current = Prev;
            }
        }
    }
}
