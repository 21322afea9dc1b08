// Stand-in for the Bukkit API's Material: a few of the server's materials.
package org.bukkit;

import java.util.Locale;

public enum Material {
    BOOK,
    PAPER,
    STONE;

    /** The material of that name, in any case, with or without "minecraft:"; null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            // Only BOOK, PAPER and STONE exist in this stub, so any other name gives null.
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_"));
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }
}
