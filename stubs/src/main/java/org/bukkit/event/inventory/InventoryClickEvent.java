// Bukkit API stand-in: a click on a slot of an inventory screen; a cancelled click moves nothing.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final HumanEntity whoClicked;
    private final InventoryView view;
    private final InventoryType.SlotType slotType;
    private final int rawSlot;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    /** rawSlot counts the whole screen, top inventory first; slot counts the clicked inventory. */
    public InventoryClickEvent(HumanEntity whoClicked, InventoryView view, InventoryType.SlotType slotType, int rawSlot, int slot, ClickType click) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.slotType = slotType;
        this.rawSlot = rawSlot;
        // The slot is taken as given here, whereas Bukkit derives it, and the clicker, from the
        // view and the raw slot.
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        Inventory top = view.getTopInventory();
        return rawSlot < top.getSize() ? top.getItem(slot) : whoClicked.getInventory().getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
