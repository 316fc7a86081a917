// Bukkit API stand-in: holds the kinds of slot in an inventory screen.
package org.bukkit.event.inventory;

public final class InventoryType {

    private InventoryType() {
    }

    public enum SlotType {
        ARMOR, CONTAINER, QUICKBAR
    }
}
