// Bukkit API stand-in: a chat colour, written as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
