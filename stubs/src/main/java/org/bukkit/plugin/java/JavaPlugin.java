// Stand-in for the Bukkit API's JavaPlugin (stubs/): the plugin's name, data folder, config with the
// jar's config.yml as defaults, and its commands from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private Server server;
    private String name;
    private File dataFolder;
    private URL defaultConfig;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the host before onEnable; defaultConfig is the jar's config.yml, or null. */
    public final void init(Server server, String name, URL defaultConfig) {
        this.server = server;
        this.name = name;
        this.defaultConfig = defaultConfig;
        dataFolder = new File("plugins", name);
    }

    /** Called by the host for each command in plugin.yml, under its name and each alias. */
    public final void addCommand(String label, PluginCommand command) { commands.put(label.toLowerCase(), command); }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** A command with no executor of its own runs this, as on a real server. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Server getServer() { return server; }

    public File getDataFolder() { return dataFolder; }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        if (defaultConfig != null) {
            try (Reader reader = new InputStreamReader(defaultConfig.openStream(), StandardCharsets.UTF_8)) {
                config.setDefaults(YamlConfiguration.loadConfiguration(reader));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (Plugin p : Bukkit.getServer().getPluginManager().getPlugins()) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        throw new IllegalArgumentException(type.getName() + " is not a loaded plugin");
    }
}
