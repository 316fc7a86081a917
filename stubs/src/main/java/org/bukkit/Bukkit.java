// Bukkit API stand-in: the static way to the running server.
package org.bukkit;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }
}
