/*
 * Loads the compiled plug-in into the stub Server, then drives joins, respawns, right-clicks,
 * inventory clicks and scheduler ticks. It checks the outcome through the player's storage slots,
 * the items dropped in the world, potion effects and the log. columns() folds storage rows 9-35
 * into one character per column, so each expectation reads as a nine-letter pattern, left column
 * first. Armour changes made by use or click are checked only after a scheduler tick, since the
 * expected patterns appear only then.
 */
package me.velvatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in from target/classes as the console server does, and plays each job. */
class MainTest {

    /**
     * A fresh empty folder for each test, so the config.yml that one enable writes never reaches
     * another test.
     */
    @TempDir
    File pluginsDir;

    /**
     * Each test instance builds its own Server, whose constructor also points Bukkit's static
     * server at it.
     */
    private final Server server = new Server();

    /**
     * Reads plugin.yml from target/classes, so the main code must be compiled there before these
     * tests run; otherwise load throws FileNotFoundException.
     */
    private void enable() throws Exception {
        server.load(new File("target/classes"), pluginsDir);
    }

    private Player join(Material chestplate, Material leggings) {
        Player player = new Player("Steve", server.getWorld());
        put(player, 38, chestplate);
        put(player, 37, leggings);
        // The armour is in place before the join event fires, so join handlers already see it; a
        // null material leaves its slot empty.
        return server.join(player);
    }

    private static void put(Player player, int slot, Material material) {
        player.getInventory().setItem(slot, material == null ? null : new ItemStack(material, 1));
    }

    /** A column each: X when its three storage slots hold blockers, . when none does. */
    private static String columns(Player player) {
        StringBuilder columns = new StringBuilder();
        // Storage rows start at slots 9, 18 and 27, so column 4, for example, checks slots 13, 22
        // and 31; '?' marks a partly blocked column, which matches no expected pattern.
        for (int column = 0; column < 9; column++) {
            int blockers = 0;
            for (int row = 9; row < 36; row += 9) {
                blockers += isBlocker(player.getInventory().getItem(row + column)) ? 1 : 0;
            }
            columns.append(blockers == 3 ? 'X' : blockers == 0 ? '.' : '?');
        }
        return columns.toString();
    }

    private static boolean isBlocker(ItemStack item) {
        // Only a barrier whose display name is exactly Locked counts, so an apple or an unnamed
        // barrier leaves its slot free.
        return item != null && item.getType() == Material.BARRIER && "Locked".equals(item.getItemMeta().getDisplayName());
    }

    @Test
    void enableWritesConfigLocksOnlinePlayersAndLogs() throws Exception {
        List<String> log = new ArrayList<>();
        Logger logger = Logger.getLogger("VelvaTix");
        // The filter records each message and passes it on, since add returns true; the logger is
        // shared by name, hence the reset at the end.
        logger.setFilter(record -> log.add(record.getMessage()));
        // The player is online before the plug-in is enabled, so the lock must come from enabling
        // itself; the apple in slot 9 lies in a locked column and is expected on the ground.
        Player player = join(null, null);
        put(player, 9, Material.APPLE);
        enable();
        // Disabling first lets the test see the disabled message, and the blockers are expected to
        // stay in the inventory afterwards.
        server.disable();
        assertTrue(new File(pluginsDir, "VelvaTix/config.yml").isFile());
        assertEquals("XXXXXXXXX", columns(player));
        assertEquals(Material.APPLE, server.getWorld().getItems().get(0).getItemStack().getType());
        assertTrue(log.containsAll(Arrays.asList("VelvaTix has been Enabled!", "VelvaTix has been Disabled!")));
        logger.setFilter(null);
    }

    @Test
    void joinLocksTheColumnsBetweenChestplateAndLeggings() throws Exception {
        enable();
        Player bare = join(null, null);
        assertEquals("XXXXXXXXX", columns(bare));
        // The third lore line starts with the section sign and 9, which is what the stub
        // ChatColor.BLUE writes.
        assertEquals(Arrays.asList("Wear better armour to open this column.", "", "\u00A79[VelvaTix]"),
                bare.getInventory().getItem(9).getItemMeta().getLore());
        // Only storage rows get blockers; hotbar slots stay as they were.
        assertNull(bare.getInventory().getItem(0));
        Player player = new Player("Alex", server.getWorld());
        put(player, 38, Material.IRON_CHESTPLATE);
        put(player, 37, Material.GOLD_LEGGINGS);
        put(player, 13, Material.APPLE);
        // Iron chestplate and gold leggings are expected to open three columns from the left and
        // two from the right; the apple in slot 13 lies in locked column 4 and is dropped.
        assertEquals("...XXXX..", columns(server.join(player)));
        assertEquals(Material.APPLE, server.getWorld().getItems().get(0).getItemStack().getType());
    }

    @Test
    void respawnLocksAgain() throws Exception {
        enable();
        Player player = join(Material.DIAMOND_CHESTPLATE, null);
        // respawn clears the inventory, chestplate included, before the event, so every column
        // locks again.
        server.respawn(player);
        assertEquals("XXXXXXXXX", columns(player));
    }

    @Test
    void rightClickEquipOpensColumnsNextTick() throws Exception {
        enable();
        Player player = join(null, null);
        put(player, 0, Material.DIAMOND_CHESTPLATE);
        // use moves the chestplate from hotbar slot 0 into slot 38 and returns true; the columns
        // change only after the tick.
        assertTrue(server.use(player, 0));
        server.getScheduler().tick(1);
        assertEquals(".....XXXX", columns(player));
        put(player, 1, Material.IRON_LEGGINGS);
        assertTrue(server.use(player, 1));
        server.getScheduler().tick(1);
        // Five columns from the left for the diamond chestplate plus three from the right for the
        // iron leggings make 8, leaving column 5 locked.
        assertEquals(".....X...", columns(player));
    }

    @Test
    void takingArmourOffLocksAndDropsRealItemsOnly() throws Exception {
        enable();
        Player player = join(Material.DIAMOND_CHESTPLATE, null);
        put(player, 9, Material.APPLE);
        // Copies a blocker from locked column 5 into slot 10, in an open column, so that the
        // expected single drop shows blockers are not dropped as items.
        player.getInventory().setItem(10, player.getInventory().getItem(14));
        // A plain click on an armour slot with an empty cursor is not cancelled and moves the
        // chestplate onto the cursor.
        assertFalse(server.click(player, 38, false));
        server.getScheduler().tick(1);
        assertEquals("XXXXXXXXX", columns(player));
        List<Item> dropped = server.getWorld().getItems();
        assertEquals(1, dropped.size());
        assertEquals(Material.APPLE, dropped.get(0).getItemStack().getType());
        // The player faces yaw 0 and pitch 0, where getDirection computes x as -1.0 * sin(0),
        // which is -0.0, so the expected text keeps the negative zero.
        assertEquals("-0.0,0.2,0.2", dropped.get(0).getVelocity().toString());
    }

    @Test
    void shiftClickOfChestplateFromStorageOpensItsColumns() throws Exception {
        enable();
        Player player = join(null, Material.DIAMOND_LEGGINGS);
        put(player, 17, Material.DIAMOND_CHESTPLATE);
        // A shift-click from storage goes through moveToArmour, which moves the chestplate from
        // slot 17 into the empty slot 38.
        assertFalse(server.click(player, 17, true));
        server.getScheduler().tick(1);
        assertEquals(".........", columns(player));
    }

    @Test
    void clicksOnLockedSlotsAndLeftoverBlockersAreCancelled() throws Exception {
        enable();
        Player player = join(Material.DIAMOND_CHESTPLATE, null);
        // Slot 14 is in column 5, which stays locked because a diamond chestplate opens only five
        // columns.
        assertTrue(server.click(player, 14, false));
        player.getInventory().setItem(9, player.getInventory().getItem(14));
        // A blocker copied into open column 0 has its click cancelled and is expected to be
        // removed from that slot.
        assertTrue(server.click(player, 9, false));
        assertNull(player.getInventory().getItem(9));
        // Hotbar slot 5 is never locked, so its click goes through.
        assertFalse(server.click(player, 5, false));
        // Raw slot 14 is below the 27-slot chest's size, so this click is on the chest, not on the
        // player's slot 14, and must not be cancelled.
        InventoryClickEvent chestClick = new InventoryClickEvent(player, new InventoryView(new Inventory(27)),
                SlotType.CONTAINER, 14, 14, ClickType.LEFT);
        server.getPluginManager().callEvent(chestClick);
        assertFalse(chestClick.isCancelled());
    }

    @Test
    void configuredPiecesGiveEffectsWhileWorn() throws Exception {
        enable();
        Player player = new Player("Steve", server.getWorld());
        put(player, 39, Material.DIAMOND_HELMET);
        put(player, 36, Material.DIAMOND_BOOTS);
        server.join(player);
        server.getScheduler().tick(10);
        // Night vision at amplifier 0 is expected from the helmet and speed at amplifier 1 from
        // the boots.
        assertEquals("NIGHT_VISION 0, SPEED 1", effects(player));
        // Clicking the helmet slot with an empty cursor takes the helmet off, so after the next
        // ten ticks only its effect is expected to be gone.
        server.click(player, 39, false);
        server.getScheduler().tick(10);
        assertEquals("SPEED 1", effects(player));
    }

    private static String effects(Player player) {
        // The Player stub keeps one effect per type in insertion order, so this text follows the
        // order in which the plug-in adds them.
        return player.getActivePotionEffects().stream().map(effect -> effect.getType() + " " + effect.getAmplifier())
                .collect(Collectors.joining(", "));
    }

    @Test
    void combinedCountOverNineLocksNothing() throws Exception {
        File config = new File(pluginsDir, "VelvaTix/config.yml");
        config.getParentFile().mkdirs();
        // Written before enable because saveDefaultConfig skips an existing file; 6 + 4 = 10
        // columns exceed the nine there are.
        Files.write(config.toPath(), "itemBlocker: BARRIER\nibName: Locked\niron_chestplate: 6\niron_leggings: 4\n".getBytes("UTF-8"));
        enable();
        assertEquals(".........", columns(join(Material.IRON_CHESTPLATE, Material.IRON_LEGGINGS)));
    }

    @Test
    void takingOffLeggingsLocksOnlyTheirColumnsOnTheRight() throws Exception {
        enable();
        Player player = join(Material.IRON_CHESTPLATE, Material.GOLD_LEGGINGS);
        // Removing the gold leggings relocks their two right columns, while the chestplate's three
        // left ones stay open.
        server.click(player, 37, false);
        server.getScheduler().tick(1);
        assertEquals("...XXXXXX", columns(player));
    }
}
