/*
 * Reconciles a player's locked inventory columns after a chestplate or leggings change. The caller
 * captures the column counts for the armor worn before the change and schedules this task. When it
 * runs, it asks Main for the counts of the armor worn now and compares the two. Newly available
 * columns are emptied of blockers; newly unavailable columns have their real items thrown out,
 * then get Main's blocker item. Slots 9 to 35 form three rows of nine, so column c covers slots
 * c+9, c+18 and c+27.
 */
package me.velvatix;

import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.util.Vector;

public final class ChangeArmor implements Runnable{

    private final HumanEntity player;
    /**
     * Counts taken before the armor change; run compares them with the recomputed counts to decide
     * which columns to open or lock.
     */
    private final int oldChestColumns;
    private final int oldLeggingsColumns;
    private final Main plugin;

    public ChangeArmor(HumanEntity player,  int oldChestColumns, int oldLeggingsColumns, Main plugin) {
        this.player = player;
        this.oldChestColumns = oldChestColumns;
        this.oldLeggingsColumns = oldLeggingsColumns;
        this.plugin = plugin;
    }


    /**
     * This runs as a scheduler task, so the armor change that triggered it has already been
     * applied and the current armor yields the new counts. The Player is looked up by name because
     * Main's count methods take a Player, not a HumanEntity.
     */
    @Override
    public void run() {
        int newchestcolumnsAvailable = plugin.getChestColumnsAvailable(plugin.getServer().getPlayer(player.getName()));
        int newleggingscolumnsAvailable = plugin.getLeggingsColumnsAvailable(plugin.getServer().getPlayer(player.getName()));

        updateColumns(oldChestColumns, newchestcolumnsAvailable, oldLeggingsColumns, newleggingscolumnsAvailable);
    }

    private void updateColumns(int oldChest, int newChest, int oldLeggings, int newLeggings){
        // Each part opens or locks its own columns, so both branches can run. Chest columns grow
        // from the left and leggings columns from the right.
        if (oldChest < newChest || oldLeggings < newLeggings) { //increase cols
            // Chest columns count from 0 upward, and the second bound keeps this loop out of
            // columns held by leggings. Example: oldChest 1, newChest 4, newLeggings 6 stops at
            // 9-6=3, so only columns 1 and 2 are cleared.
            for (int i = oldChest; i < newChest && i < (9 - newLeggings); i++) {
                player.getInventory().setItem(i + 9, null);
                player.getInventory().setItem(i + 18, null);
                player.getInventory().setItem(i + 27, null);
            }
            // Leggings index i maps to column 8-i, that is slots 17-i, 26-i and 35-i; i=0 gives
            // slots 17, 26 and 35 on the right edge.
            for (int i = oldLeggings; i < newLeggings && i < (9 - newChest); i++) {
                player.getInventory().setItem(17 - i, null);
                player.getInventory().setItem(26 - i, null);
                player.getInventory().setItem(35 - i, null);
            }
        }
        if (newChest < oldChest || newLeggings < oldLeggings) { //Decrease cols
            // Items are dropped one block above the player's feet, pushed forward along the facing
            // direction at 0.2 and upward at 0.2.
            Location l = player.getLocation();
            l.setY(l.getY() + 1);
            Vector v = l.getDirection().multiply(.2);
            v.setY(.2);
            for (int i = newChest; i < oldChest && i < (9 - newLeggings); i++) {
                // Empty slots and slots already holding the blocker are skipped, so only real
                // items are thrown out.
                if (player.getInventory().getItem(i + 9) != null && !player.getInventory().getItem(i + 9).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(i + 9));
                    item.setVelocity(v);
                }
                if (player.getInventory().getItem(i + 18) != null && !player.getInventory().getItem(i + 18).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(i + 18));
                    item.setVelocity(v);
                }
                if (player.getInventory().getItem(i + 27) != null && !player.getInventory().getItem(i + 27).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(i + 27));
                    item.setVelocity(v);
                }
                // The blocker is written after the drops; writing it first would overwrite the
                // item that the drop reads from the slot.
                player.getInventory().setItem(i + 9, plugin.blocker);
                player.getInventory().setItem(i + 18, plugin.blocker);
                player.getInventory().setItem(i + 27, plugin.blocker);
            }
            for (int i = newLeggings; i < oldLeggings && i < (9 - newChest); i++) {
                if (player.getInventory().getItem(17 - i) != null && !player.getInventory().getItem(17 - i).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(17 - i));
                    item.setVelocity(v);
                }
                if (player.getInventory().getItem(26 - i) != null && !player.getInventory().getItem(26 - i).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(26 - i));
                    item.setVelocity(v);
                }
                if (player.getInventory().getItem(35 - i) != null && !player.getInventory().getItem(35 - i).isSimilar(plugin.blocker)) {
                    Item item = player.getWorld().dropItem(l, player.getInventory().getItem(35 - i));
                    item.setVelocity(v);
                }
                player.getInventory().setItem(17 - i, plugin.blocker);
                player.getInventory().setItem(26 - i, plugin.blocker);
                player.getInventory().setItem(35 - i, plugin.blocker);
            }
        }
    }
}
