// Stand-in for the Bukkit API, which no registry serves here: what the server fires and listeners handle.
package org.bukkit.event;

public abstract class Event {
}
