/*
 * Builds a Bukkit inventory in fluent steps. setSize, setName and setItem record settings and
 * return the same builder. create then makes a new holderless inventory and places each stored
 * item at its slot. getItem separately makes an item with a coloured display name, lore and a
 * durability value.
 */
package me.zalrevo.staffsentials.actions.inventoryCheck;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiMaker {
    /**
     * Maps slot to item. Setting a slot again replaces its earlier item.
     */
    HashMap<Integer, ItemStack> invloc = new HashMap<Integer, ItemStack>();
    int size;
    String name = "";

    public GuiMaker setSize(int size) {
        this.size = size;
        return this;
    }

    public GuiMaker setName(String name) {
        this.name = name;
        return this;
    }

    public Inventory create() {
        // Bukkit requires the size to be a multiple of 9, and size is 0 unless setSize was called.
        Inventory gui = Bukkit.createInventory(null, size, name);
        Iterator<Integer> iterator = this.invloc.keySet().iterator();
        while (iterator.hasNext()) {
            int i = iterator.next();
            gui.setItem(i, this.invloc.get(i));
        }
        return gui;
    }

    public GuiMaker setItem(ItemStack is, int i) {
        this.invloc.put(i, is);
        return this;
    }

    public ItemStack getItem(Material m, String displayname, int data, List<String> lore) {
        ItemStack is = new ItemStack(m);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayname));
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability((short) data);
        return is;
    }
}
