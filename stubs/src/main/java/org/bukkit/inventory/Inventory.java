// Bukkit API stand-in: numbered slots that each hold a stack or nothing.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
