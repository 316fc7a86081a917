// Bukkit API stand-in: a stack of one material with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes show on the stack only once it is set back. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    /** Same material and meta; the amount does not matter. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type
                && Objects.equals(meta.getDisplayName(), other.meta.getDisplayName())
                && Objects.equals(meta.getLore(), other.meta.getLore());
    }
}
