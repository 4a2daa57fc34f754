// Stand-in for the Bukkit API's PluginCommand (stubs/): runs its executor, which is the owning plugin
// until setExecutor, and sends the usage line when it returns false.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, List<String> aliases, JavaPlugin owner) {
        super(name, usage, aliases);
        executor = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean ok = executor.onCommand(sender, this, label, args);
        if (!ok && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return ok;
    }
}
