// Stand-in for GroupManager's permissions handler (stubs/): user prefixes by name, "" for an unknown user.
package org.anjocaido.groupmanager.permissions;

import org.bukkit.configuration.file.FileConfiguration;

public class AnjoPermissionsHandler {
    private final FileConfiguration prefixes;

    public AnjoPermissionsHandler(FileConfiguration prefixes) { this.prefixes = prefixes; }

    public String getUserPrefix(String user) {
        String prefix = prefixes.getString(user);
        return prefix == null ? "" : prefix;
    }
}
