/*
 * Bukkit plugin entry point that wires the staff tools together when the server enables it.
 * onEnable registers the event listeners, builds the shared StaffRanks prefix lookup and writes
 * the default config. It then binds command executors only for commands whose config flag is on,
 * and finally starts the version check and bStats metrics. Other classes reach the running plugin
 * through JavaPlugin.getPlugin and use debug, SendStaffMessage and the config it loads.
 */
package me.zalrevo.staffsentials;

import java.util.List;
import java.util.logging.Logger;

import me.zalrevo.staffsentials.Util.StaffRanks;
import me.zalrevo.staffsentials.Util.VersionChecker;
import me.zalrevo.staffsentials.actions.Freeze.Freeze;
import me.zalrevo.staffsentials.actions.SilentJoin.silentjoin;
import me.zalrevo.staffsentials.actions.StaffChat.StaffChat;
import me.zalrevo.staffsentials.actions.StaffLog.log;
import me.zalrevo.staffsentials.actions.cps.cps;
import me.zalrevo.staffsentials.actions.inventoryCheck.InventoryManager;
import me.zalrevo.staffsentials.actions.muteban.mutebanManager;
import me.zalrevo.staffsentials.commands.CpsCommand;
import me.zalrevo.staffsentials.commands.FreezeCommand;
import me.zalrevo.staffsentials.commands.StaffChatCommand;
import me.zalrevo.staffsentials.commands.StaffOnlineCommand;
import me.zalrevo.staffsentials.commands.inventoryCheckCommand;
import me.zalrevo.staffsentials.commands.logCommand;
import me.zalrevo.staffsentials.commands.mutebanCommand;
import me.zalrevo.staffsentials.commands.vanishCommand;
import me.zalrevo.staffsentials.commands.warnCommand;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class StaffSentials extends JavaPlugin implements Listener
{
    /**
     * Holds this plugin object once onEnable has run and is null before that, so setEx and
     * getInstance only work after enabling.
     */
    private StaffSentials instance;
    private static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Chat prefix with its & colour codes already translated, placed ahead of every debug line.
     */
    public String prefix = ChatColor.translateAlternateColorCodes('&', "&0[&4StaffSentials&0]&f");
    public String Version = "2.0";
    @Override
    public void onEnable()
    {
        instance = this;// Set our instance to &this
        registerListeners();// Register all the listeners
        new StaffRanks();// Hook the rank plugins, so StaffRanks.getRanks() is set for staff chat and joins
        // Must run before registerCommands, since each registerCheck reads its flag from this
        // config.
        loadConfig();
        registerCommands();
        new VersionChecker();
        new Metrics(this);
    }

    @Override
    public void onDisable()
    {// We don't do anything here so leave it blank
    }
    /**
     * copyDefaults(true) makes the defaults bundled with the plugin fill any keys missing from the
     * file, and saveConfig then writes the merged result back to disk.
     */
    public void loadConfig()
    {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    public void loadconfig()
    {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    public void registerListeners()
    {
            debug("Registering Listeners");// debug the registering of listeners
            getServer().getPluginManager().registerEvents(new StaffChat(), this);
            getServer().getPluginManager().registerEvents(new Freeze(), this);
            getServer().getPluginManager().registerEvents(new InventoryManager(), this);
            getServer().getPluginManager().registerEvents(new mutebanManager(), this);
            getServer().getPluginManager().registerEvents(new log(), this);
            getServer().getPluginManager().registerEvents(new silentjoin(), this);
            getServer().getPluginManager().registerEvents(new cps(), this);
            debug("Finished Registering Listeners");
    }
    public void registerCommands() {
        debug("Registering Commands");
        // Here we check if the Config has certain Commands enabled in it
        // If the config has them disabled the command gets no executor
        if(registerCheck("freeze")) {setEx(new FreezeCommand(), "freeze");}
        if(registerCheck("staffChat")) {setEx(new StaffChatCommand(), "staffchat", "sc");}
        if(registerCheck("staffonline")) {setEx(new StaffOnlineCommand(), "staffonline", "slist");}
        if(registerCheck("vanish")) {setEx(new vanishCommand(), "vanish", "v");}
        if(registerCheck("warn")) {setEx(new warnCommand(), "warn");}
        if(registerCheck("log")) {setEx(new logCommand(), "log");}
        if(registerCheck("invcheck")) {setEx(new inventoryCheckCommand(), "invcheck", "inventorycheck", "ic");}
        if(registerCheck("ban")) {setEx(new mutebanCommand(), "ban");}
        if(registerCheck("tempban")) {setEx(new mutebanCommand(), "tempban");}
        if(registerCheck("mute")) {setEx(new mutebanCommand(), "mute");}
        if(registerCheck("tempmute")) {setEx(new mutebanCommand(), "tempmute");}
        if(registerCheck("unban")) {setEx(new mutebanCommand(), "unban");}
        if(registerCheck("unmute")) {setEx(new mutebanCommand(), "unmute");}
        if(registerCheck("cps")) {setEx(new CpsCommand(), "cps");}
        debug("Commands Registered");
    }
    /**
     * Binds one executor to several command names, so aliases such as staffchat and sc share one
     * object and its state. getCommand returns null for a name not declared in the plugin
     * description, and calling setExecutor on that null throws.
     */
    public void setEx(CommandExecutor ce, String...cmd)
    {
        for(String name : cmd)
        {// Loop through all Commands we've provided and get the PluginCommand and set it as the using ce
                StaffSentials se = getInstance();
                PluginCommand pc = se.getCommand(name);
                pc.setExecutor(ce);
        }
    }
    /**
     * Sends s to every online player holding the permission named by MessageViewPermission. The
     * lines of the Message list are joined with no separator and their & codes are translated
     * before %Message% is replaced, so & codes inside s stay as typed. For Message ["&c[Staff] ",
     * "%Message%"] and s "hi", viewers get a red "[Staff] hi".
     */
    public void SendStaffMessage(String s)
    {
        for (Player p : Bukkit.getOnlinePlayers())
        {
            if (p.hasPermission(getConfig().getString("MessageViewPermission")))
            {
                List<String> ms = getConfig().getStringList("Message");
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i < ms.size(); i++) {
                    builder.append(ms.get(i));
                }
                String msg = builder.toString();
                msg = ChatColor.translateAlternateColorCodes('&', msg);
                msg = msg.replace("%Message%", s);
                p.sendMessage(msg);
            }
        }
    }
    /**
     * Reloads the config from disk rather than writing it, so in-memory changes not yet saved are
     * dropped.
     */
    public void saveMainConfig()
    {
        reloadConfig();
    }
    /**
     * Reads the flag named cmdname plus Enabled, so freeze checks freezeEnabled. A key absent from
     * both the file and the defaults reads as false, which leaves that command without an
     * executor.
     */
    public boolean registerCheck(String cmdname) {
        return getConfig().getBoolean(cmdname + "Enabled");
    }
    /**
     * Prints to the console only when the server MOTD equals this exact text, so debug output
     * stays off on any normal server.
     */
    public void debug(String message) {
        if (getServer().getMotd().equals("If you Have this Motd and This StaffSentials congrats you get debug stuff ( p.s It can be annoying)")) {
            String msg = "&b" + message;
            Bukkit.getConsoleSender().sendMessage(prefix + " " + ChatColor.translateAlternateColorCodes('&', msg));
        }
    }
    public StaffSentials getInstance() {

        return instance;
    }
    public void setInstance(StaffSentials instance) {

        this.instance = instance;
    }


}
