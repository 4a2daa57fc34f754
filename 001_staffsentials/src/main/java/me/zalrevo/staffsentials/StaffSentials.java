package me.zalrevo.staffsentials;

import java.util.logging.Logger;

import me.zalrevo.staffsentials.actions.Freeze.Freeze;
import me.zalrevo.staffsentials.actions.StaffChat.StaffChat;
import me.zalrevo.staffsentials.commands.FreezeCommand;
import me.zalrevo.staffsentials.commands.StaffChatCommand;
import me.zalrevo.staffsentials.commands.StaffOnlineCommand;
import me.zalrevo.staffsentials.commands.vanishCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. It registers listeners, writes default config and binds only the commands
 * enabled in config.
 */
public final class StaffSentials extends JavaPlugin implements Listener {
    private StaffSentials instance;
    private static final Logger log = Logger.getLogger("Minecraft");
    public String prefix = "[" + ChatColor.RED + "StaffSentials" + ChatColor.BLACK + "] " + ChatColor.WHITE;

    @Override
    public void onEnable() {
        // Set first, because setEx() reaches commands through getInstance().
        instance = this;
        getServer().getPluginManager().registerEvents(new StaffChat(), this);
        getServer().getPluginManager().registerEvents(new Freeze(), this);
        loadConfig();
        registerCommands();
        new Metrics(this);
    }

    @Override
    public void onDisable() {

    }

    public void loadConfig() {
        // Copies missing keys from the bundled default config into the file on disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void loadconfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void registerCommands() {
        debug("Registering Commands");
        if (registerCheck("freeze")) {
            setEx(new FreezeCommand(), "freeze");
        }
        if (registerCheck("staffChat")) {
            setEx(new StaffChatCommand(),"staffchat", "sc");
        }
        if (registerCheck("staffonline")) {
            setEx(new StaffOnlineCommand(),"staffonline", "slist");
        }
        if (registerCheck("vanish")) {
            setEx(new vanishCommand(),"vanish", "v");
        }
        debug("Commands Registered");
    }

    /**
     * Every name passed in must be declared as a command in plugin.yml for getCommand() to find
     * it.
     */
    public void setEx(CommandExecutor ce, String... cmd) {
        for (String s : cmd) {
            getInstance().getCommand(s).setExecutor(ce);
        }
    }

    /**
     * For example, "staffChat" reads "staffChatEnabled". A missing key reads false, so that
     * command is left unbound.
     */
    public boolean registerCheck(String cmdname) {
        return getConfig().getBoolean(cmdname + "Enabled");
    }

    public void debug(String message) {
        Bukkit.getConsoleSender().sendMessage(prefix + "\ufffdb" + message);
    }

    public StaffSentials getInstance() {
        return instance;
    }

    public void setInstance(StaffSentials instance) {
        this.instance = instance;
    }

}
