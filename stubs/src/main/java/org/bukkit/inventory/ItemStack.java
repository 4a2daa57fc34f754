// Stand-in for the Bukkit API's ItemStack (stubs/).
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setDurability(short durability) { this.durability = durability; }

    public short getDurability() { return durability; }

    /** A copy, as on a real server; setItemMeta stores it back. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    /** e.g. "STONE x2", or "POTION [Potions] (Type: speed | Power: 1)" with a name and lore. */
    @Override
    public String toString() {
        String s = type + (amount > 1 ? " x" + amount : "");
        if (meta.getDisplayName() != null) {
            s += " " + meta.getDisplayName();
        }
        if (meta.getLore() != null && !meta.getLore().isEmpty()) {
            s += " (" + String.join(" | ", meta.getLore()) + ")";
        }
        return ChatColor.stripColor(s);
    }
}
