// Stand-in for the Bukkit API's Plugin (stubs/).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();
}
