// Stand-in for the v1_17_R1 server's NBT compound.
package net.minecraft.nbt;

public class NBTTagCompound extends org.bukkit.craftbukkit.Nbt {
}
