// Bukkit API stand-in: the materials the plug-in names, its blocker and one plain item.
package org.bukkit;

public enum Material {
    LEATHER_CHESTPLATE, LEATHER_LEGGINGS,
    GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    BARRIER, APPLE;

    /** Gives null for a name that is no material. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
