// Bukkit API stand-in: what the server fires and listeners handle.
package org.bukkit.event;

public abstract class Event {
}
