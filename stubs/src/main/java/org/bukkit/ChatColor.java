// Stand-in for the Bukkit API's ChatColor: the colours that the plug-in sends.
package org.bukkit;

public enum ChatColor {
    /**
     * Only RED exists in this stub; Bukkit's ChatColor has every colour and format code.
     */
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
