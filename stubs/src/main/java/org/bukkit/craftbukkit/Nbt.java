// Stand-in for the server's NBT compound, which each version's NBTTagCompound extends: named values, as a
// server keeps them for an item.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;

public class Nbt {

    private final Map<String, Object> values = new HashMap<>();

    /** The tag that a server makes of an item's meta, each attribute modifier's name and amount under
     *  AttributeModifiers[i].Name and .Amount; null for an item with no meta. */
    public static <T extends Nbt> T of(ItemStack item, Supplier<T> compound) {
        if (!item.hasItemMeta()) return null;
        List<Nbt> modifiers = new ArrayList<>();
        for (List<AttributeModifier> list : item.getItemMeta().getAttributeModifiers().values()) {
            for (AttributeModifier modifier : list) {
                Nbt entry = compound.get();
                entry.values.put("Name", modifier.getName());
                entry.values.put("Amount", modifier.getAmount());
                modifiers.add(entry);
            }
        }
        T tag = compound.get();
        ((Nbt) tag).values.put("AttributeModifiers", modifiers);
        return tag;
    }

    /** The list under that key, or an empty one; every list here holds compounds (type 10). */
    @SuppressWarnings("unchecked")
    public List<Nbt> getList(String key, int type) {
        // This stub ignores the type; the server's getList gives an empty list for elements of
        // another type.
        return (List<Nbt>) values.getOrDefault(key, new ArrayList<>());
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public double getDouble(String key) {
        // This stub reads only a Double; the server reads any numeric tag as a double.
        return values.get(key) instanceof Double value ? value : 0;
    }
}
