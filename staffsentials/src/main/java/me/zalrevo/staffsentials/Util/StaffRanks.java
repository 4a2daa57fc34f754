package me.zalrevo.staffsentials.Util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Resolves a chat prefix, preferring GroupManager, then PermissionsEx, else none.
 */
public class StaffRanks
{
    /**
     * Holds the most recently constructed instance; getRanks() returns null until one is built.
     */
    private static StaffRanks sr;
    GMRanks gm;
    PEXRank pr;
    public StaffRanks()
    {
        sr = this;
        gm = new GMRanks();
        pr = new PEXRank();
    }
    public static StaffRanks getRanks()
    {// Returns the object of the StaffRanks class that the constructor stored
        // that way the rank hooks don't need to be re made every time
        // we want a prefix
        return sr;
    }
    public String getPrefix(Player p)
    {// Returns the player's prefix from GroupManager, otherwise from
        // PermissionsEx, otherwise an empty prefix
        if(gm.isEnabled())
        {
            return ChatColor.translateAlternateColorCodes('&', gm.getPrefix(p));
        }
        if(pr.isEnabled())
        {
            return ChatColor.translateAlternateColorCodes('&', pr.getPrefix(p));
        }
        return "";
    }
    /**
     * With no prefix, the display name is used. With a prefix, the plain account name follows it
     * instead. The prefix may be looked up twice.
     */
    public String getWithPrefix(Player p)
    {
        if(getPrefix(p).equals(""))
        {
            return p.getDisplayName();
        }
        return getPrefix(p) + p.getName();
    }
}
