/*
 * Builds its own StaffChat listener and registers it, so the toggled list this command edits is
 * the list that listener checks on every chat message. Each call first requires a player sender
 * holding StaffSentials.staffchat. Any words are relayed once through that listener. With no
 * words, the sender's toggle flips.
 */
package me.zalrevo.staffsentials.commands;

import me.zalrevo.staffsentials.StaffSentials;
import me.zalrevo.staffsentials.actions.StaffChat.StaffChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /staffchat and /sc. With no words it toggles the sender's staff chat mode; with words it
 * sends them once to the staff.
 */
public class StaffChatCommand extends CommandManager implements CommandExecutor {

    private StaffSentials plugin = StaffSentials.getPlugin(StaffSentials.class);
    private StaffChat sc;

    public StaffChatCommand() {
        sc = new StaffChat();
        plugin.getServer().getPluginManager().registerEvents(sc, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The || short-circuits, so console senders get only the "Only players" reply and no
        // permission check. Returning true stops Bukkit from printing the usage text.
        if (!isPlayer(sender) || !hasPermission(sender, "StaffSentials.staffchat")) {
            return true;
        }
        Player p = (Player) sender;
        // "/sc hello team" sends "hello team" once and leaves the toggle as it was.
        if (args.length > 0) {
            sc.nonToggleChat(p, String.join(" ", args));
        } else if (sc.toggled.remove(p)) {
            p.sendMessage(prefix + " Staff chat is now off");
        } else {
            sc.toggled.add(p);
            p.sendMessage(prefix + " Staff chat is now on");
        }
        return true;
    }
}
