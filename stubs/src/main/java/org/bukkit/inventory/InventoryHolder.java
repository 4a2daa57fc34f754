// Stand-in for the Bukkit API's InventoryHolder (stubs/).
package org.bukkit.inventory;

public interface InventoryHolder {
}
