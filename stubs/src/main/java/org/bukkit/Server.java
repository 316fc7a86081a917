// Bukkit server stand-in: loads one plug-in and turns what a player does into the game's events.
package org.bukkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World();
    private URLClassLoader loader;
    private JavaPlugin plugin;

    /**
     * Each new Server replaces the static one here, whereas Bukkit's setServer refuses to set it a
     * second time.
     */
    public Server() {
        Bukkit.server = this;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        // This stub does an exact, case-sensitive lookup, whereas Bukkit's getPlayer also matches
        // the start of a name, ignoring case.
        return players.get(name);
    }

    public World getWorld() {
        return world;
    }

    /** Creates the main class that plugin.yml names in a jar or classes folder, and enables it. */
    public void load(File source, File pluginsDir) throws IOException, ReflectiveOperationException {
        loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new FileNotFoundException("no plugin.yml in " + source);
            }
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        plugin = loader.loadClass(String.valueOf(description.get("main"))).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsDir, name), name);
        // Only onEnable is called here, whereas Bukkit calls onLoad on a plug-in before enabling
        // it.
        plugin.onEnable();
    }

    public void disable() throws IOException {
        if (plugin != null) {
            pluginManager.disablePlugin(plugin);
            plugin = null;
            loader.close();
        }
    }

    public Player join(Player player) {
        players.put(player.getName(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player dies, keeping nothing, and respawns. */
    public void respawn(Player player) {
        player.getInventory().clear();
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    /** Right-click in the air with a hotbar item; tells whether it went on as armour. */
    public boolean use(Player player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
        // The move happens whatever the handlers do, because this stub's interact event cannot be
        // cancelled, unlike Bukkit's.
        return moveToArmour(player.getInventory(), slot);
    }

    /**
     * A click in the player's own screen: crafting is raw 0-4, armour raw 5-8 (helmet first), storage
     * raw 9-35, hotbar raw 36-44. Unless cancelled, a click swaps slot and cursor, and a shift-click
     * moves armour on, or off into storage. Tells whether it was cancelled.
     */
    public boolean click(Player player, int slot, boolean shift) {
        SlotType type = slot >= 36 ? SlotType.ARMOR : slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        int rawSlot = slot >= 36 ? 44 - slot : slot < 9 ? slot + 36 : slot;
        InventoryClickEvent event = new InventoryClickEvent(player, new InventoryView(new Inventory(5)), type, rawSlot, slot,
                shift ? ClickType.SHIFT_LEFT : ClickType.LEFT);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return true;
        }
        PlayerInventory inventory = player.getInventory();
        ItemStack item = inventory.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        if (!shift) {
            if (slot < 36 || cursor == null || armourSlot(cursor.getType()) == slot) {
                // Swaps outright, never merging similar stacks as the game does.
                inventory.setItem(slot, cursor);
                player.setItemOnCursor(item);
            }
        } else if (slot < 36) {
            moveToArmour(inventory, slot);
        } else {
            for (int free = 9; free < 36; free++) {
                if (inventory.getItem(free) == null) {
                    inventory.setItem(free, item);
                    inventory.setItem(slot, null);
                    break;
                }
            }
        }
        return false;
    }

    private static boolean moveToArmour(PlayerInventory inventory, int slot) {
        ItemStack item = inventory.getItem(slot);
        int armourSlot = item == null ? -1 : armourSlot(item.getType());
        if (armourSlot < 0 || inventory.getItem(armourSlot) != null) {
            return false;
        }
        inventory.setItem(armourSlot, item);
        inventory.setItem(slot, null);
        return true;
    }

    /** The armour slot a material is worn in, or -1. */
    private static int armourSlot(Material material) {
        String name = material.name();
        return name.endsWith("_BOOTS") ? 36 : name.endsWith("_LEGGINGS") ? 37
                : name.endsWith("_CHESTPLATE") ? 38 : name.endsWith("_HELMET") ? 39 : -1;
    }
}
