// Stand-in for the v1_17_R1 server's own item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;
public class ItemStack extends org.bukkit.craftbukkit.NmsItem<NBTTagCompound> {

    public ItemStack(NBTTagCompound tag) {
        super(tag);
    }
}
