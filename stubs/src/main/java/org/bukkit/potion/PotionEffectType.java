// Bukkit API stand-in: the kinds of potion effect, by their 1.12 names.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, FAST_DIGGING, INCREASE_DAMAGE, JUMP, REGENERATION, DAMAGE_RESISTANCE,
    FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, NIGHT_VISION;

    /** Gives null for a name that is no effect type. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public PotionEffect createEffect(int duration, int amplifier) {
        return new PotionEffect(this, duration, amplifier);
    }
}
