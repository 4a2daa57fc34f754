/*
 * Wraps PlayerData for one player's UUID to store, read and clear command logs, stamping each new
 * entry with the current local time.
 */
package me.zalrevo.staffsentials.actions.StaffLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import me.zalrevo.staffsentials.Util.PlayerData;

public class staffLog {

    UUID id;
    /**
     * hh is the 12-hour clock and there is no AM/PM field, so 14:05:09 is written as 02:05:09.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss");
    PlayerData pd;

    public staffLog(UUID id) {
        this.id = id;
        pd = new PlayerData(id);
    }

    public void log(String command) {
        pd.addLog(command, getTime());
    }

    public List<String> getLogs() {
        return pd.getLogs();
    }

    public String getCommand(String s) {
        // Takes the text after the first comma, then after its first ": ", then up to the first
        // space. For "x, Command: ban Steve" this returns "ban"; text lacking a comma or ": "
        // throws ArrayIndexOutOfBoundsException.
        return s.split(",")[1].split(": ")[1].split(" ")[0];
    }

    public String getName() {
        return pd.getName();
    }

    public void clearLogs() {
        pd.clearLog();
    }

    public String getTime() {
        return sdf.format(Calendar.getInstance().getTime());
    }
}
