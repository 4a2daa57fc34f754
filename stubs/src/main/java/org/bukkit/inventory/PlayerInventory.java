// Stand-in for the Bukkit API's PlayerInventory (stubs/): storage 0-35, armour 36-39 (boots to helmet).
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {

    public PlayerInventory() { super(40, "Player"); }

    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }

    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) {
            items[36 + i] = i < armor.length ? armor[i] : null;
        }
    }
}
