// Bukkit server console stand-in: loads the plug-in jar given, then plays typed commands (README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public final class ConsoleServer {

    private ConsoleServer() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        File jar = new File(args[0]);
        File pluginsDir = new File("plugins");
        Server server = new Server();
        server.load(jar, pluginsDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                System.out.println(run(server, line.trim().split("\\s+"), jar, pluginsDir));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (Exception e) {
                System.out.println("error: " + e + ", caused by " + e.getCause());
            }
        }
        server.disable();
    }

    private static String run(Server server, String[] words, File jar, File pluginsDir) throws Exception {
        switch (words[0]) {
            case "join":
                word(words, 1, "player");
                server.join(new Player(words[1], server.getWorld()));
                return words[1] + " joined";
            case "give":
                Material material = Material.getMaterial(word(words, 2, "material").toUpperCase());
                if (material == null) {
                    throw new IllegalArgumentException("no material named " + words[2]);
                }
                int slot = number(words, 3, "slot", 39);
                // Unlike the game's give command, which takes an amount and puts the items
                // wherever they fit in the inventory, this sets a single item into the one slot
                // named, from 0 to 39.
                player(server, words).getInventory().setItem(slot, new ItemStack(material, 1));
                return "gave " + material + " to " + words[1] + " in slot " + slot;
            case "click":
                boolean shift = words.length > 3 && words[3].equals("shift");
                boolean cancelled = server.click(player(server, words), number(words, 2, "slot", 39), shift);
                return (shift ? "shift-click " : "click ") + (cancelled ? "cancelled" : "let through");
            case "use":
                return server.use(player(server, words), number(words, 2, "hotbar slot", 8)) ? "used and put on" : "used";
            case "respawn":
                server.respawn(player(server, words));
                return words[1] + " died and respawned";
            case "tick":
                int ticks = words.length > 1 ? number(words, 1, "tick count", Integer.MAX_VALUE) : 1;
                server.getScheduler().tick(ticks);
                return "ran " + ticks + " tick(s)";
            case "show":
                return show(server, player(server, words));
            case "reload":
                server.disable();
                server.load(jar, pluginsDir);
                return "reloaded";
            default:
                throw new IllegalArgumentException("unknown command: " + words[0]);
        }
    }

    private static String word(String[] words, int index, String what) {
        if (index >= words.length) {
            throw new IllegalArgumentException("missing " + what);
        }
        return words[index];
    }

    private static Player player(Server server, String[] words) {
        Player player = server.getPlayer(word(words, 1, "player"));
        if (player == null) {
            throw new IllegalArgumentException("no player online named " + words[1]);
        }
        return player;
    }

    private static int number(String[] words, int index, String what, int max) {
        String text = word(words, index, what);
        try {
            int number = Integer.parseInt(text);
            if (number >= 0 && number <= max) {
                return number;
            }
        } catch (NumberFormatException e) {
            // said below
        }
        throw new IllegalArgumentException("not a " + what + " from 0 to " + max + ": " + text);
    }

    private static String show(Server server, Player player) {
        StringBuilder out = new StringBuilder("slots 9-35, 0-8 and armour 36-39 (boots to helmet):");
        for (int slot : new int[] {9, 18, 27, 0, 36}) {
            out.append('\n');
            for (int i = slot; i < Math.min(slot + 9, 40); i++) {
                out.append(name(player.getInventory().getItem(i))).append(' ');
            }
        }
        out.append("\neffects:");
        for (PotionEffect effect : player.getActivePotionEffects()) {
            out.append(' ').append(effect.getType()).append(" amplifier ").append(effect.getAmplifier());
        }
        out.append("\ndropped:");
        for (Item item : server.getWorld().getItems()) {
            out.append(' ').append(name(item.getItemStack())).append(" at ").append(item.getLocation())
                    .append(" velocity ").append(item.getVelocity());
        }
        return out.toString();
    }

    private static String name(ItemStack item) {
        if (item == null) {
            return "-";
        }
        String displayName = item.getItemMeta().getDisplayName();
        return item.getType() + (displayName == null ? "" : "[" + displayName + "]");
    }
}
