// Bukkit API stand-in: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {

    private final ItemStack stack;
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Item(ItemStack stack, Location location) {
        this.stack = stack;
        this.location = location;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public Location getLocation() {
        return location;
    }

    public Vector getVelocity() {
        return velocity;
    }

    /**
     * The velocity is only stored here; in the game it moves the item.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
