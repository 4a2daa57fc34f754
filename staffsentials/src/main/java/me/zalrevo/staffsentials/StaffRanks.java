/*
 * Picks a chat prefix for a player, trying GroupManager first and then PermissionsEx, and builds a
 * name with that prefix. The most recently constructed instance is exposed statically through
 * getRanks.
 */
package me.zalrevo.staffsentials;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StaffRanks {
    private static StaffRanks sr;

    GMRanks gm;
    PEXRank pr;

    public StaffRanks() {
        sr = this;
        this.gm = new GMRanks();
        this.pr = new PEXRank();

    }

    public static StaffRanks getRanks() {
        return sr;
    }

    public String getPrefix(Player p) {
        if (gm.isEnabled()) {
            return ChatColor.translateAlternateColorCodes('&', gm.getPrefix(p));
        } else if (pr.isEnabled()) {
            return ChatColor.translateAlternateColorCodes('&', pr.getPrefix(p));
        } else {
            return "";
        }
    }

    public String getWithPrefix(Player p) {
        // With no prefix, the display name is used as it is. Otherwise the prefix goes in front of
        // the plain account name, not the display name.
        if (getPrefix(p).equals("")) {
            return p.getDisplayName();
        } else {
            return getPrefix(p) + p.getName();
        }
    }
}
