// Stand-in for the Bukkit API's PlayerInventory: 36 slots; it prints each item that enters.
package org.bukkit.inventory;

public class PlayerInventory {

    private final String owner;
    private final ItemStack[] slots = new ItemStack[36];

    public PlayerInventory(String owner) {
        this.owner = owner;
    }

    /** The first free slot, or -1 when every slot holds an item. */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) return i;
        }
        return -1;
    }

    /** Puts each item in the first free slot; an item with no free slot is left out. */
    public void addItem(ItemStack... items) {
        // Unlike Bukkit, nothing merges into matching stacks and no map of leftover items returns.
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot == -1) continue;
            slots[slot] = item;
            System.out.println("[" + owner + "] inventory slot " + slot + ": " + item);
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }
}
