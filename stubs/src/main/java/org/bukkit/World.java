// Stand-in for the Bukkit API's World (stubs/): the host has one world.
package org.bukkit;

public interface World {
    String getName();
}
