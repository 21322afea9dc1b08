// Stand-in for the v1_16_R2 server's own item stack.
package net.minecraft.server.v1_16_R2;

public class ItemStack extends org.bukkit.craftbukkit.NmsItem<NBTTagCompound> {

    public ItemStack(NBTTagCompound tag) {
        super(tag);
    }
}
