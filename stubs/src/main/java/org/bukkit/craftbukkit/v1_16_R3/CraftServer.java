// Stand-in for the v1_16_R3 server, in that version's package as a real server's class is.
package org.bukkit.craftbukkit.v1_16_R3;

public class CraftServer extends org.bukkit.Server {
}
