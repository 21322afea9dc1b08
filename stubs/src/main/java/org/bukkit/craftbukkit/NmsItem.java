// Stand-in for the server's own item stack, which each version's ItemStack extends: the tag that
// CraftItemStack.asNMSCopy made of the item, or none.
package org.bukkit.craftbukkit;

public class NmsItem<T extends Nbt> {

    private final T tag;

    public NmsItem(T tag) {
        this.tag = tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public T getTag() {
        return tag;
    }
}
