// Stand-in for the bStats usage-statistics client (stubs/): it takes the plugin and sends nothing.
package org.bstats.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
