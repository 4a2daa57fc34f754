// Stand-in for the Bukkit API's PotionEffectType (stubs/): common effect types by name.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, FAST_DIGGING, INCREASE_DAMAGE, HEAL, JUMP, REGENERATION, DAMAGE_RESISTANCE,
    FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, POISON, WEAKNESS;

    public String getName() { return name(); }

    public static PotionEffectType getByName(String name) { return valueOf(name.toUpperCase()); }
}
