// Stand-in for the Bukkit API's BukkitRunnable (stubs/).
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
