/*
 * Ties armor to inventory space and potion effects. A chestplate opens columns from the left of
 * the main inventory and leggings open columns from the right, with the number for each armor type
 * read from the config; every column left between them is filled with a named blocker item built
 * at enable time. Enable, join and respawn lock columns with one shared loop, while armor clicks
 * and right-click equips hand off to ChangeArmor on the next tick. Clicks on locked slots are
 * cancelled, and a repeating task applies or removes configured potion effects for each worn armor
 * piece.
 */
package me.velvatix;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{

    /**
     * Template for the item that fills locked slots. Every check compares against it with
     * isSimilar, so its name and lore, not just its material, set it apart from a plain item.
     * Built in onEnable and also read by ChangeArmor.
     */
    ItemStack blocker;

    @Override
    public void onEnable(){

        // The first run comes 10 ticks after enabling, then every 10 ticks, about twice a second
        // at 20 ticks per second.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                isWearing();
            }
        }, 10L, 10L);

        saveDefaultConfig();

        // itemBlocker must be a material name that Material.getMaterial recognises; the lookup
        // result goes straight into the ItemStack constructor.
        blocker = new ItemStack(Material.getMaterial(getConfig().getString("itemBlocker")), 1);

        ItemMeta im = blocker.getItemMeta();
        im.setDisplayName(getConfig().getString("ibName"));
        List<String> lore = getConfig().getStringList("ibLore");
        // A blank line and the blue tag are appended after the configured lore lines, and they
        // become part of what isSimilar matches.
        lore.add("");
        lore.add(ChatColor.BLUE + "[VelvaTix]");
        im.setLore(lore);
        blocker.setItemMeta(im);

        getServer().getPluginManager().registerEvents(this, this);

        getLogger().info("VelvaTix has been Enabled!");

        // Players who are already online when the plugin enables get their columns locked here,
        // since no join event will fire for them.
        for(Player player : getServer().getOnlinePlayers()) {

            int chestcolumnsAvailable = getChestColumnsAvailable(player);
            int leggingscolumnsAvailable = getLeggingsColumnsAvailable(player);

            for (int i = 9; i < 36; i++) {
                // When the two counts together exceed nine, chest becomes nine and leggings zero,
                // which locks nothing. The check repeats on each pass but only changes the values
                // on the first.
                if(chestcolumnsAvailable + leggingscolumnsAvailable > 9){
                    chestcolumnsAvailable = 9;
                    leggingscolumnsAvailable = 0;
                }
                // A column is locked when it is at or right of the chest count and at or left of 8
                // minus the leggings count. Example: chest 2 and leggings 3 lock columns 2 to 5,
                // which are slots 11-14, 20-23 and 29-32. Counts that sum to exactly nine give an
                // empty range.
                if ((i % 9) >= chestcolumnsAvailable && (i % 9) <= (8 - leggingscolumnsAvailable)) {
                    // A real item in a slot that locks is dropped, or the blocker would overwrite it.
                    if (player.getInventory().getItem(i) != null && !player.getInventory().getItem(i).isSimilar(blocker)) {
                        player.getWorld().dropItem(player.getLocation(), player.getInventory().getItem(i));
                    }
                    player.getInventory().setItem(i, blocker);
                }
            }
        }
    }

    @Override
    public void onDisable(){
        getLogger().info("VelvaTix has been Disabled!");
    }

    @EventHandler
    public void playerRespawn(PlayerRespawnEvent event){
        // Runs the same locking pass as onJoin against the respawned player's inventory, so
        // blockers are put back in every locked slot.
        Player player = event.getPlayer();

        int chestcolumnsAvailable = getChestColumnsAvailable(player);
        int leggingscolumnsAvailable = getLeggingsColumnsAvailable(player);

        for (int i = 9; i < 36; i++) {
            if(chestcolumnsAvailable + leggingscolumnsAvailable > 9){
                chestcolumnsAvailable = 9;
                leggingscolumnsAvailable = 0;
            }
            if ((i % 9) >= chestcolumnsAvailable && (i % 9) <= (8 - leggingscolumnsAvailable)) {
                if (player.getInventory().getItem(i) != null && !player.getInventory().getItem(i).isSimilar(blocker)) {
                    player.getWorld().dropItem(player.getLocation(), player.getInventory().getItem(i));
                }
                player.getInventory().setItem(i, blocker);
            }
        }
    }

    @EventHandler
    public void itemRightClick(PlayerInteractEvent event){
        Player player = event.getPlayer();

        // Right-clicking with a chestplate or leggings in hand can equip it directly. The counts
        // for the armor worn before the click are captured now, and ChangeArmor compares them with
        // the new armor on the next tick. Only the eight listed materials trigger this.
        if((event.getAction().equals(Action.RIGHT_CLICK_AIR)
                || event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
                && event.getItem() != null){
            if (event.getItem().getType().equals(Material.DIAMOND_CHESTPLATE)
                    || event.getItem().getType().equals(Material.LEATHER_CHESTPLATE)
                    || event.getItem().getType().equals(Material.GOLD_CHESTPLATE)
                    || event.getItem().getType().equals(Material.IRON_CHESTPLATE)
                    || event.getItem().getType().equals(Material.DIAMOND_LEGGINGS)
                    || event.getItem().getType().equals(Material.LEATHER_LEGGINGS)
                    || event.getItem().getType().equals(Material.GOLD_LEGGINGS)
                    || event.getItem().getType().equals(Material.IRON_LEGGINGS)) {
                getServer().getScheduler().runTask(this, new ChangeArmor(player,
                        getChestColumnsAvailable(player), getLeggingsColumnsAvailable(player), this));
            }
        }
    }

    /**
     * Returns the config integer stored under the leggings material name in lower case; for
     * example, DIAMOND_LEGGINGS reads key diamond_leggings. With no leggings worn the result is 0,
     * and a missing key also gives 0 through getInt's default.
     */
    int getLeggingsColumnsAvailable(Player player) {
        int total = 0;
        if(player.getInventory().getLeggings() != null) {
            String leggings = player.getInventory().getLeggings().getType().toString();
            total += getConfig().getInt(leggings.toLowerCase());
        }
        return total;
    }

    /**
     * Chestplate counterpart of getLeggingsColumnsAvailable, using the same lower-case material
     * key lookup and 0 default.
     */
    int getChestColumnsAvailable(Player player) {
        int total = 0;
        if(player.getInventory().getChestplate() != null) {
            String chestplate = player.getInventory().getChestplate().getType().toString();
            total += getConfig().getInt(chestplate.toLowerCase());
        }
        return total;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        int chestcolumnsAvailable = getChestColumnsAvailable(player);
        int leggingscolumnsAvailable = getLeggingsColumnsAvailable(player);

        for(int i = 9; i < 36; i++){
            if(chestcolumnsAvailable + leggingscolumnsAvailable > 9){
                chestcolumnsAvailable = 9;
                leggingscolumnsAvailable = 0;
            }
            if((i % 9) >= chestcolumnsAvailable && (i % 9) <= (8 - leggingscolumnsAvailable)){
                if(player.getInventory().getItem(i) != null && !player.getInventory().getItem(i).isSimilar(blocker)){
                    player.getWorld().dropItem(player.getLocation(), player.getInventory().getItem(i));
                }
                player.getInventory().setItem(i, blocker);
            }
        }
    }

    @EventHandler
    public void isWearing(){
        for(Player player : getServer().getOnlinePlayers()){
            for(String effectString : getConfig().getStringList("diamond_helmet_effects")) {
                // Entries have the form name,amplifier and spaces are ignored, so "speed, 2"
                // splits into [speed, 2]; a bare name uses amplifier 1.
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                // The name is upper-cased before PotionEffectType.getByName, so config entries may
                // be written in any case.
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                // A duration of Integer.MAX_VALUE keeps the effect from running out between
                // refreshes; only the removal branches end it.
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                // No helmet and a helmet of another material both remove the effect type.
                if(player.getInventory().getHelmet() != null) {
                    if (player.getInventory().getHelmet().getType() == Material.DIAMOND_HELMET) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            // The lists run in order, and each list removes its types when its piece is not worn,
            // so an effect type named in two lists for the same slot is cancelled. Example: speed
            // under both diamond and iron helmet effects while wearing diamond; the diamond loop
            // adds speed, then the iron loop removes it.
            for(String effectString : getConfig().getStringList("iron_helmet_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getHelmet() != null) {
                    if (player.getInventory().getHelmet().getType() == Material.IRON_HELMET) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("gold_helmet_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getHelmet() != null) {
                    if (player.getInventory().getHelmet().getType() == Material.GOLD_HELMET) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            // Chestplate lists check the chestplate slot. Their removals also clear an effect of
            // the same type that a helmet list above has just added.
            for(String effectString : getConfig().getStringList("diamond_chestplate_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getChestplate() != null) {
                    if (player.getInventory().getChestplate().getType() == Material.DIAMOND_CHESTPLATE) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("iron_chestplate_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getChestplate() != null) {
                    if (player.getInventory().getChestplate().getType() == Material.IRON_CHESTPLATE) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("gold_chestplate_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getChestplate() != null) {
                    if (player.getInventory().getChestplate().getType() == Material.GOLD_CHESTPLATE) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            // Leggings lists follow the same add-or-remove pattern against the leggings slot.
            for(String effectString : getConfig().getStringList("diamond_leggings_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getLeggings() != null) {
                    if (player.getInventory().getLeggings().getType() == Material.DIAMOND_LEGGINGS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("iron_leggings_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getLeggings() != null) {
                    if (player.getInventory().getLeggings().getType() == Material.IRON_LEGGINGS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("gold_leggings_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getLeggings() != null) {
                    if (player.getInventory().getLeggings().getType() == Material.GOLD_LEGGINGS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            // Boots lists come last, so their removals run after every other piece's additions for
            // the same effect type.
            for(String effectString : getConfig().getStringList("diamond_boots_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getBoots() != null) {
                    if (player.getInventory().getBoots().getType() == Material.DIAMOND_BOOTS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("iron_boots_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getBoots() != null) {
                    if (player.getInventory().getBoots().getType() == Material.IRON_BOOTS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }

            for(String effectString : getConfig().getStringList("gold_boots_effects")) {
                String[] values = effectString.replaceAll(" ", "").split(",");
                int strength = 1;
                PotionEffectType type = PotionEffectType.getByName(values[0].toUpperCase());
                if(values.length > 1){
                    strength = Integer.parseInt(values[1]);
                }
                PotionEffect effect = type.createEffect(Integer.MAX_VALUE, strength);
                if(player.getInventory().getBoots() != null) {
                    if (player.getInventory().getBoots().getType() == Material.GOLD_BOOTS) {
                        player.addPotionEffect(effect);
                    } else {
                        player.removePotionEffect(effect.getType());
                    }
                }else{
                    player.removePotionEffect(effect.getType());
                }
            }
        }
    }

    @EventHandler
    public void ClickInventory(final InventoryClickEvent event){
        final HumanEntity player = event.getWhoClicked();

        int chestcolumnsAvailable = getChestColumnsAvailable(getServer().getPlayer(player.getName()));
        int leggingscolumnsAvailable = getLeggingsColumnsAvailable(getServer().getPlayer(player.getName()));

        // Clicks on an armor slot, and shift-clicks that can move armor into its slot, hand the
        // pre-click counts to ChangeArmor for the next tick. Armor-slot clicks stop here, while
        // shift-clicks go on to the slot checks below.
        if(event.getSlotType().equals(InventoryType.SlotType.ARMOR)){
            getServer().getScheduler().runTask(this,new ChangeArmor(player,chestcolumnsAvailable, leggingscolumnsAvailable, this));
            return;
        }else if(event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT){
            getServer().getScheduler().runTask(this,new ChangeArmor(player, chestcolumnsAvailable, leggingscolumnsAvailable, this));
        }
        // Same cap as the locking loops: a total above nine means no column is locked.
        if(chestcolumnsAvailable + leggingscolumnsAvailable > 9){
            chestcolumnsAvailable = 9;
            leggingscolumnsAvailable = 0;
        }
        // Raw slots below the top inventory's size belong to the open container, not the player's
        // inventory, so they are not checked.
        if(event.getRawSlot() < event.getView().getTopInventory().getSize()){
            return;
        }
        // Slots 0 to 8 are the hotbar, which is never locked.
        if(event.getSlot() < 9 || event.getSlot() > 36) {
            return;
        } else if ((event.getSlot() % 9) >= chestcolumnsAvailable && (event.getSlot() % 9) <= (8 - leggingscolumnsAvailable)) {
            event.setCancelled(true);
            return;
        }
        // A blocker in an open column is a leftover; clicking it cancels the click and clears the
        // slot.
        if(event.getCurrentItem() != null && event.getCurrentItem().isSimilar(blocker)){
            event.setCancelled(true);
            player.getInventory().setItem(event.getSlot(), null);
        }
    }
}
