// Stand-in for the v1_18_R1 server, a version the plug-in does not support, in that version's package.
package org.bukkit.craftbukkit.v1_18_R1;

public class CraftServer extends org.bukkit.Server {
}
