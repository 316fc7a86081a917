// Bukkit API stand-in: the one world, which keeps the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Item> items = new ArrayList<>();

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(stack, location.clone());
        items.add(item);
        return item;
    }

    public List<Item> getItems() {
        return items;
    }
}
