// Stand-in for the PermissionsEx plugin (stubs/): on enable it reads player prefixes from
// plugins/PermissionsEx/prefixes.yml, one "name: prefix" line each.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
    private FileConfiguration prefixes;

    @Override
    public void onEnable() {
        prefixes = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "prefixes.yml"));
    }

    public static PermissionUser getUser(Player player) {
        String prefix = getPlugin(PermissionsEx.class).prefixes.getString(player.getName());
        return new PermissionUser(prefix == null ? "" : prefix);
    }
}
