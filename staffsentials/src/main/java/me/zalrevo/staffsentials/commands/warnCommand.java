/*
 * Handles /warn: a sender with the warn permission names an online player, a whole-number warn
 * amount and a reason. The amount goes to WarningManager, and both the player and the sender are
 * told the reason.
 */
package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.actions.Warn.WarningManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class warnCommand extends CommandManager implements CommandExecutor {
    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
    WarningManager wm = new WarningManager();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (label.equalsIgnoreCase("warn")) {
            if (hasPermission(sender, "staffsentials.warn")) {
                // At least three arguments: player, amount and a reason of at least one word.
                if (args.length >= 3) {
                    Player p = Bukkit.getPlayer(args[0]);
                    if (isOnline(sender, p)) {
                        StringBuilder builder = new StringBuilder();
                        // Joins the reason words with single spaces and no trailing space; "/warn
                        // Steve 2 spam in chat" gives "spam in chat".
                        for (int i = 2; i < args.length; i++) {
                           if (builder.length() > 0) {
                               builder.append(' ');
                           }
                           builder.append(args[i]);
                        }
                        String reason = builder.toString();
                        // args[1] must be a whole number, else the usage line is sent. The
                        // reason is only shown in the messages and is not passed to
                        // WarningManager.
                        if (!isNumber(sender, args[1], ChatColor.RED + "Usage: /warn [Player] [Warn Amount] [Reason]"))
                            return true;
                        // addWarning gets the player and the amount only.
                        wm.addWarning(p, Integer.parseInt(args[1]));
                        // The & colour codes are translated before sending; the reason is inserted
                        // first, so any & codes in it are translated as well.
                        String msg = "&0[&aWarnings&0]&f You have been warned for " + reason + "!";
                        msg = ChatColor.translateAlternateColorCodes('&', msg);
                        p.sendMessage(msg);
                        sender.sendMessage(prefix + "Successfully warned " + p.getName() + " for " + reason + "!");
                        return true;
                    } else return false;
                } else sender.sendMessage(ChatColor.RED + "Usage: /warn [Player] [Warn Amount] [Reason]");
            }
        }

        // Reached without permission, with fewer than three arguments, or for another label.
        return false;
    }
}
