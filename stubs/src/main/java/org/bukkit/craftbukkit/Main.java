// Stand-in for the Minecraft server's console. Arguments: the version (v1_16_R3, say), then the online players
// with their permissions (Admin=mn.admin,mn.servernote Guest). Each line read is a command, run as the console,
// or as that player when it starts with "Name:".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Main {

    public static void main(String[] args) throws Exception {
        Server server = (Server) Class.forName("org.bukkit.craftbukkit." + args[0] + ".CraftServer").getDeclaredConstructor().newInstance();
        for (int i = 1; i < args.length; i++) {
            String[] player = args[i].split("=", 2);
            server.join(player[0], player.length > 1 ? player[1].split(",") : new String[0]);
        }
        server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            int colon = line.indexOf(':');
            Player player = colon > 0 ? server.getPlayer(line.substring(0, colon).trim()) : null;
            if (player != null) server.dispatch(player, line.substring(colon + 1));
            else server.dispatch(server.getConsoleSender(), line);
        }
    }
}
