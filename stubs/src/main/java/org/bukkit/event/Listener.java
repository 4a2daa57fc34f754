// Stand-in for the Bukkit API's Listener (stubs/).
package org.bukkit.event;

public interface Listener {
}
