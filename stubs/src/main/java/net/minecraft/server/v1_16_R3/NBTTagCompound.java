// Stand-in for the v1_16_R3 server's NBT compound.
package net.minecraft.server.v1_16_R3;

public class NBTTagCompound extends org.bukkit.craftbukkit.Nbt {
}
