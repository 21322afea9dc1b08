/*
 * Tests MoneyNote's start-up and its currencies against each version's server class, which is
 * loaded by name from org.bukkit.craftbukkit.<version>. start builds a fresh server, which loads
 * the plug-in from plugin.yml into a temporary plugins folder. edit rewrites a data-folder file by
 * plain text replacement, and reloadFiles must then be called for the change to count. The tests
 * check which files are written, which currency class is picked, what a note carries from the
 * default files, and that config edits reach notes only after a reload.
 */
package me.syrinix.moneynote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.syrinix.moneynote.commands.Note;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class MoneyNoteTest {
	/**
	 * JUnit gives each test a fresh folder, so files written by one start never reach the next
	 * test.
	 */
	@TempDir
	File plugins;

	/** Starts the stand-in server of that version, which loads the plug-in from plugin.yml. */
	public static MoneyNote start(String version, File plugins) throws Exception {
		// Making a server sets it as Bukkit's server, so each call replaces the one that
		// Bukkit.getServer returns.
		Server server = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
		return (MoneyNote) server.load(plugins);
	}

	public static void edit(MoneyNote plugin, String file, String from, String to) throws Exception {
		Path path = new File(plugin.getDataFolder(), file).toPath();
		// replace changes every match, so from should occur only where the change is meant; a from
		// that is absent leaves the file unchanged without any error.
		Files.writeString(path, Files.readString(path).replace(from, to));
	}

	@ParameterizedTest
	@ValueSource(strings = {"v1_16_R1", "v1_16_R2", "v1_16_R3", "v1_17_R1"})
	void startWritesTheFilesAndPicksTheVersionsCurrency(String version) throws Exception {
		MoneyNote plugin = start(version, plugins);
		assertTrue(plugin.isEnabled());
		assertTrue(new File(plugins, "MoneyNote/config.yml").isFile());
		assertTrue(new File(plugins, "MoneyNote/lang.yml").isFile());
		// For example, v1_17_R1 without its leading v gives Currency_1_17_R1, the class that
		// reloadFiles picks.
		assertEquals("Currency_" + version.substring(1), plugin.currency.getClass().getSimpleName());
		assertInstanceOf(Note.class, plugin.getCommand("mn").getExecutor());
	}

	@Test
	void anotherVersionTellsTheConsoleAndDisables() throws Exception {
		MoneyNote plugin = start("v1_18_R1", plugins);
		assertFalse(plugin.isEnabled());
		// Index 1 is used because the server's Enabling line is the console's first message.
		assertTrue(Bukkit.getServer().getConsoleSender().getMessages().get(1).contains("v1_18_R1"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"v1_16_R1", "v1_16_R2", "v1_16_R3", "v1_17_R1"})
	void aNoteCarriesTheSettingsAndItsAmount(String version) throws Exception {
		MoneyNote plugin = start(version, plugins);
		ItemStack note = plugin.currency.getNote("\u00a76Server", 12.5);
		ItemMeta meta = note.getItemMeta();
		assertEquals(Material.PAPER, note.getType());
		// The expected name and lore are the default files' texts, with the signer and 12.5 filled
		// in.
		assertEquals("\u00a7a\u00a7lBank Note \u00a77(\u00a7f$12.5\u00a77)", meta.getDisplayName());
		assertEquals(List.of("\u00a77Signed by \u00a76Server", "\u00a77Worth \u00a7a$12.5"), meta.getLore());
		// The default glow setting shows as a level-0 durability enchantment that HIDE_ENCHANTS
		// keeps out of sight.
		assertEquals(Map.of(Enchantment.DURABILITY, 0), meta.getEnchants());
		assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES), meta.getItemFlags());
		// getAmount must read back exactly the amount that getNote was given.
		assertEquals(12.5, plugin.currency.getAmount(note));
		assertTrue(plugin.currency.hasValue(note));
		assertFalse(plugin.currency.hasValue(new ItemStack(Material.PAPER)));

		// A plain paper that only copies the display name is no note, so hasValue needs more than
		// the name, and getAmount gives 0 for it.
		ItemStack renamed = new ItemStack(Material.PAPER);
		ItemMeta plain = renamed.getItemMeta();
		plain.setDisplayName("Bank Note");
		renamed.setItemMeta(plain);
		assertFalse(plugin.currency.hasValue(renamed));
		assertEquals(0, plugin.currency.getAmount(renamed));
		// Adding an attribute modifier with amount 3 still doesn't make the paper a note, nor give
		// it a value.
		plain.addAttributeModifier(Attribute.GENERIC_FLYING_SPEED, new AttributeModifier(UUID.randomUUID(), "speed", 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND));
		renamed.setItemMeta(plain);
		assertFalse(plugin.currency.hasValue(renamed));
		assertEquals(0, plugin.currency.getAmount(renamed));
	}

	@Test
	void theItemSettingsTakeEffectOnReload() throws Exception {
		MoneyNote plugin = start("v1_17_R1", plugins);
		// These edits switch to a namespaced material name, turn the glow off and switch on the
		// fixed UUID.
		edit(plugin, "config.yml", "type: PAPER", "type: minecraft:book");
		edit(plugin, "config.yml", "glow: true", "glow: false");
		// replace turns every "enabled: false" in config.yml to true; the UUID check below relies
		// on this reaching use-static-uuid.
		edit(plugin, "config.yml", "enabled: false", "enabled: true");
		// Until this call, the currency made at start still uses the old settings.
		plugin.reloadFiles();
		ItemStack note = plugin.currency.getNote("Bob", 1);
		assertEquals(Material.BOOK, note.getType());
		// With the glow off there is no enchantment, and only HIDE_ATTRIBUTES is left among the
		// flags.
		assertTrue(note.getItemMeta().getEnchants().isEmpty());
		assertEquals(Set.of(ItemFlag.HIDE_ATTRIBUTES), note.getItemMeta().getItemFlags());
		// With the fixed UUID on, the note's first attribute modifier carries the UUID stored in
		// the config instead of a random one.
		UUID fixed = UUID.fromString(plugin.getConfig().getString("use-static-uuid.do-not-edit-this"));
		assertEquals(fixed, note.getItemMeta().getAttributeModifiers().values().iterator().next().get(0).getUniqueId());

		// An unknown material name falls back to PAPER, and the console's last message says that
		// the name is not found.
		edit(plugin, "config.yml", "type: minecraft:book", "type: banknote");
		plugin.reloadFiles();
		assertEquals(Material.PAPER, plugin.currency.getNote("Bob", 1).getType());
		List<String> console = Bukkit.getServer().getConsoleSender().getMessages();
		assertTrue(console.get(console.size() - 1).contains("\"banknote\" is not found"));
	}
}
