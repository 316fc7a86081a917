// Stand-in for the Bukkit API, which no registry serves here: the kind of click in an inventory screen.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, SHIFT_RIGHT
}
