// Stand-in for the Bukkit API (the Minecraft server can't be had here): the static door to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        // In this stub a new Server replaces the old one, whereas Bukkit's setServer throws once a
        // server is set.
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
