// Stand-in for the v1_16_R2 server's CraftItemStack: copies a Bukkit item into the server's own, with its tag.
package org.bukkit.craftbukkit.v1_16_R2.inventory;

import net.minecraft.server.v1_16_R2.ItemStack;
import net.minecraft.server.v1_16_R2.NBTTagCompound;
import org.bukkit.craftbukkit.Nbt;

public class CraftItemStack {

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        // In this stub a null item throws, whereas the server's asNMSCopy gives its empty item.
        return new ItemStack(Nbt.of(item, NBTTagCompound::new));
    }
}
