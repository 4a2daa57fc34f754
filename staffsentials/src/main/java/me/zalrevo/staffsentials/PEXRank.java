/*
 * Detects whether PermissionsEx is loaded, logs the outcome through the plugin's debug output, and
 * fetches a player's prefix from it.
 */
package me.zalrevo.staffsentials;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PEXRank {
    /**
     * Set only when PermissionsEx was found; isEnabled is nothing more than a null check on it.
     */
    Plugin pex;

    public PEXRank() {
        StaffSentials se = StaffSentials.getPlugin(StaffSentials.class);
        se.debug("Hooking into PermissionsEx...");
        Plugin pl = se.getServer().getPluginManager().getPlugin("PermissionsEx");
        if (pl != null) {
            pex = pl;
            se.debug("Successfully hooked into PermissionsEx!");
        } else {
            se.debug("Failed to hook into PermissionsEx!");
        }


    }

    public boolean isEnabled() {
        return (pex != null);
    }

    public String getPrefix(Player p) {
        // The prefix comes straight from the PermissionsEx user lookup, not through the stored
        // plugin reference.
        PermissionUser pu = PermissionsEx.getUser(p);
        return pu.getPrefix();
    }
}
