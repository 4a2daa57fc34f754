package me.zalrevo.staffsentials.Util;

import me.zalrevo.staffsentials.StaffSentials;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Optional hook into GroupManager. gm stays null when that plugin is not installed, and isEnabled
 * reports that.
 */
public class GMRanks
{
    GroupManager gm;
    public GMRanks()
    {// Get the StaffSentials instance for the plugin and create a local instance
        StaffSentials se = StaffSentials.getPlugin(StaffSentials.class);
        // Get the plugin manager for the server and find the GroupManager plugin
        Plugin pl = se.getServer().getPluginManager().getPlugin("GroupManager");
        if(pl != null)
        {// If the plugin isn't null than it's installed so cast it to GroupManager
            gm = (GroupManager)pl;
        }
    }
    public boolean isEnabled()
    {
        return gm != null;
    }
    /**
     * Call only when isEnabled() is true, since gm is dereferenced without a check.
     */
    public String getPrefix(Player base)
    {// Get the player prefix
        AnjoPermissionsHandler handler = gm.getWorldsHolder().getWorldPermissions(base);
        if(handler == null)
        {// If there are no permissions for the player's world return no prefix
            return "";
        }
        return ChatColor.translateAlternateColorCodes('&', handler.getUserPrefix(base.getName()));
    }
}
