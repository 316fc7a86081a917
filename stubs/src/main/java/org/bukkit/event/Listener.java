// Stand-in for the Bukkit API, which no registry serves here: marks a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
