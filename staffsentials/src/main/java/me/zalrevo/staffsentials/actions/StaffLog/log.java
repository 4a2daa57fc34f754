/*
 * Records selected commands typed by players who hold LogPermission. The first word of the command
 * is compared, ignoring case, against the LogCommands list, and each match is stored through
 * staffLog with a timestamp.
 */
package me.zalrevo.staffsentials.actions.StaffLog;

import java.util.List;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class log implements Listener {

    FileConfiguration fc;
    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);

    public log() {
        fc = plugin.getConfig();
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if (e.getPlayer().hasPermission(fc.getString("LogPermission"))) {
            // Drops the leading slash: "/ban Steve 1d" becomes "ban Steve 1d", whose first word
            // "ban" is then compared.
            String command = e.getMessage().substring(1, e.getMessage().length());
            staffLog sl = new staffLog(e.getPlayer().getUniqueId());
            // Each matching entry logs once, so a command listed twice in LogCommands is stored
            // twice.
            for (String logCommand : fc.getStringList("LogCommands"))
                if (logCommand.equalsIgnoreCase(command.split(" ")[0]))
                    sl.log(command);
        }
    }

    public List<String> getLogCommands() {
        return fc.getStringList("LogCommands");
    }

    public void saveConfig() {
        plugin.getInstance().saveMainConfig();
    }
}
