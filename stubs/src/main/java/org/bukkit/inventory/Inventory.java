// Stand-in for the Bukkit API's Inventory (stubs/): numbered slots and a title.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.StringJoiner;

/**
 * Bukkit's Inventory is an interface got from Bukkit.createInventory; this stub is a class built
 * directly.
 */
public class Inventory {
    protected final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        items = new ItemStack[size];
        this.name = name;
    }

    public String getName() { return name; }

    public int getSize() { return items.length; }

    public ItemStack[] getContents() { return items.clone(); }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void clear() { Arrays.fill(items, null); }

    /** The filled slots, e.g. "0=STONE x2, 36=IRON_BOOTS". */
    @Override
    public String toString() {
        StringJoiner filled = new StringJoiner(", ");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                filled.add(i + "=" + items[i]);
            }
        }
        return filled.length() == 0 ? "(empty)" : filled.toString();
    }
}
