// Stand-in for the GroupManager plugin (stubs/): on enable it reads player prefixes from
// plugins/GroupManager/prefixes.yml, one "name: prefix" line each.
package org.anjocaido.groupmanager;

import java.io.File;

import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
    private WorldsHolder worldsHolder;

    @Override
    public void onEnable() {
        worldsHolder = new WorldsHolder(new AnjoPermissionsHandler(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "prefixes.yml"))));
    }

    public WorldsHolder getWorldsHolder() { return worldsHolder; }
}
