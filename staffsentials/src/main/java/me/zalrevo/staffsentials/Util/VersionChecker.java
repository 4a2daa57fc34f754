/*
 * Fetches the latest published version string from the SpigotMC update endpoint inside the
 * constructor, compares it with the running plugin's version, and prints either an out-of-date or
 * an up-to-date message to the console. An IOException while connecting or reading is caught and
 * reported to the console rather than thrown to the caller.
 */
package me.zalrevo.staffsentials.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;

/**
 * Checks the published version once, when constructed, and reports the result to the console.
 */
public class VersionChecker implements Listener {
    private String key = "key=YOUR_API_KEY&resource=";
    /**
     * Field initialisers run before the constructor body, so plugin is already set when the check
     * reads its Version and prefix.
     */
    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
    public Boolean isupdated = false;

	public VersionChecker(){
        try {
        	URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=47370");
            // The cast holds because the URL uses the https scheme, for which openConnection
            // returns an HttpsURLConnection.
            HttpsURLConnection con = (HttpsURLConnection)url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // Only the first response line is used. It is compared case-insensitively with
            // plugin.Version, so any difference, older or newer, is reported as out of date.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String Version = in.readLine();
            in.close();
            con.disconnect();
             if(!Version.equalsIgnoreCase(plugin.Version))
             {
                 plugin.getServer().getConsoleSender().sendMessage(plugin.prefix + ChatColor.RED + " You don't have the most Updated Version\n Not updating may result in missing features or unresolved bugs" + "\nYour Version: " + plugin.Version + "\nLatest Version: " + Version + "\nWhats New: - Fixed a bug which Prevented ban and mute commands from working");
             }else
             {
                 plugin.getServer().getConsoleSender().sendMessage(plugin.prefix + ChatColor.GREEN + " There are no new Versions Available");
             }
        } catch (IOException e) {
            // Covers failures from opening the connection, getting the input stream and reading
            // the line.
            plugin.getServer().getConsoleSender().sendMessage(plugin.prefix + ChatColor.RED + "ERROR: Couldn't not Make A connection to spigotMC! Please Check your Connection and try again");
            e.printStackTrace();
        }

    }
}
