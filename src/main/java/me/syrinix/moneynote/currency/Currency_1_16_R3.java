/*
 * Builds money notes from a configured item, stores each note's value as a flying-speed attribute
 * modifier, and reads that value back. getNote calls getItemStack, which gets its base item from
 * stringToStack and sets name, lore, glow and hidden attributes before the modifier is added.
 * getAmount and hasValue inspect a server-internal copy of the stack and match modifiers by the
 * name "generic.flyingSpeed". Config values and the modifier UUID are read once in the constructor
 * and shared by every note this instance makes.
 */
package me.syrinix.moneynote.currency;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.syrinix.moneynote.MoneyNote;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Currency_1_16_R3 implements CurrencyType{

    private String displayName;
    private List<String> lore = new ArrayList<>();
    private boolean glow;
    private String type;
    private UUID uuid;
    private MoneyNote plugin;

    public Currency_1_16_R3(MoneyNote plugin) {

        this.plugin = plugin;

        type = plugin.getConfig().getString("item.type");
        lore = plugin.getConfig().getStringList("item.lore");
        glow = plugin.getConfig().getBoolean("item.glow");
        displayName = plugin.getConfig().getString("item.name");

        // With the static option, every instance stamps the same configured id, and a malformed
        // value makes UUID.fromString throw here. Otherwise each instance gets a fresh random id.
        if(plugin.getConfig().getBoolean("use-static-uuid.enabled")) {
            uuid = UUID.fromString(plugin.getConfig().getString("use-static-uuid.do-not-edit-this"));
        }
        else {
            uuid = UUID.randomUUID();
        }
    }

    @Override
    public double getAmount(ItemStack item) {

        net.minecraft.server.v1_16_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
        // A missing tag gives an empty list and so 0. Otherwise type 10 selects compound entries,
        // and the first one named "generic.flyingSpeed" supplies its Amount: a note made for 250
        // returns 250.0.
        return compound.getList("AttributeModifiers", 10).stream()
                .filter(modifier -> ((NBTTagCompound) modifier).getString("Name").equals("generic.flyingSpeed"))
                .mapToDouble(modifier -> ((NBTTagCompound) modifier).getDouble("Amount")).findFirst().orElse(0);
    }

    @Override
    public ItemStack getNote(String player, double amount) {

        ItemStack item = getItemStack(player, amount);
        ItemMeta meta = item.getItemMeta();

        // This must come after getItemStack, whose HIDE_ATTRIBUTES keeps the modifier out of the
        // tooltip. The meta is read again and written back so the modifier is kept.
        AttributeModifier modifier = new AttributeModifier(uuid, "generic.flyingSpeed", amount, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        meta.addAttributeModifier(Attribute.GENERIC_FLYING_SPEED, modifier);
        item.setItemMeta(meta);

        return item;
    }

    @Override
    public boolean hasValue(ItemStack item) {

        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // A note whose amount is 0 still returns true here, while getAmount gives 0 for it.
        if(nmsItem.hasTag() && nmsItem.getTag().getList("AttributeModifiers", 10).stream().anyMatch(modifier -> ((NBTTagCompound) modifier).getString("Name").equals("generic.flyingSpeed"))) return true;
        return false;
    }

    private ItemStack getItemStack(String player, double amount) {

        ItemStack item = stringToStack();
        ItemMeta meta = item.getItemMeta();
        // Double.toString renders an amount of 250 as "250.0", and that text is substituted before
        // plugin.format runs.
        meta.setDisplayName(plugin.format(displayName.replace("%signer%", player).replace("%amount%", Double.toString(amount))));

        List<String> updatedLore = new ArrayList<>();
        for (String l : lore) {
            updatedLore.add(plugin.format(l.replace("%signer%", player).replace("%amount%", Double.toString(amount))));
        }

        meta.setLore(updatedLore);

        if(glow) {
            meta.addEnchant(Enchantment.DURABILITY, 0, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);

        return item;
    }

    private ItemStack stringToStack() {

        // Any exception while matching the name or building the stack falls back to paper after a
        // console warning.
        try {
            return new ItemStack(Material.matchMaterial(type));
        }
        catch (Exception e) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "\"" + type + "\" is not found! Make sure to use 1.13+ block ID names.");
            return new ItemStack(Material.matchMaterial("PAPER"));
        }
    }
}
