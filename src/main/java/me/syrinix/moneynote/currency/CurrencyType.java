/*
 * A note item of one server version: getNote builds a note worth an amount, and getAmount and
 * hasValue read one back.
 */
package me.syrinix.moneynote.currency;

import org.bukkit.inventory.ItemStack;

/**
 * A note item of one server version: made with an amount, and read back.
 */
public interface CurrencyType {

    double getAmount(ItemStack item);

    ItemStack getNote(String player, double amount);

    boolean hasValue(ItemStack item);
}
