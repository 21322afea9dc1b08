// Stand-in for the Bukkit API's World: keeps and prints the items dropped on its ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // This stub only records the item; Bukkit spawns an Item entity near the place and returns
        // it.
        droppedItems.add(item);
        System.out.println("[" + name + "] dropped at " + location + ": " + item);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
