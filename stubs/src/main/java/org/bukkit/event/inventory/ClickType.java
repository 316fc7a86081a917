// Bukkit API stand-in: the kind of click in an inventory screen.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, SHIFT_RIGHT
}
