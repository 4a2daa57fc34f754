// Stand-in for GroupManager's worlds holder (stubs/): the host has one world, so one handler.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;

public class WorldsHolder {
    private final AnjoPermissionsHandler handler;

    public WorldsHolder(AnjoPermissionsHandler handler) { this.handler = handler; }

    public AnjoPermissionsHandler getWorldPermissions(Player player) { return handler; }
}
