/*
 * Detects whether PermissionsEx is installed at construction and reads player prefixes through its
 * static API; StaffRanks checks isEnabled before calling getPrefix.
 */
package me.zalrevo.staffsentials.Util;

import me.zalrevo.staffsentials.StaffSentials;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PEXRank
{
    Plugin pex;
    public PEXRank()
    {
        StaffSentials se = StaffSentials.getPlugin(StaffSentials.class);
        se.debug("Hooking into PermissionsEx...");
        // getPlugin returns null when PermissionsEx is not loaded, which leaves pex null and
        // isEnabled false.
        Plugin pl = se.getServer().getPluginManager().getPlugin("PermissionsEx");
        if(pl != null)
        {
            pex = pl;
            se.debug("Successfully hooked into PermissionsEx!");
        }else{
            se.debug("Failed to hook into PermissionsEx!");
        }
    }
    public boolean isEnabled()
    {
        return pex != null;
    }
    public String getPrefix(Player p)
    {
        PermissionUser pu = PermissionsEx.getUser(p);
        return (pu.getPrefix());
    }
}
