/*
 * Tests the mn command end to end. Each test starts the v1_17_R1 server with four players of
 * different permissions, dispatches typed lines, and compares what the sender receives with
 * lang.yml texts or literal formatted strings. run slices the sender's message list from the count
 * taken before the dispatch, so only that command's replies are compared. The tests cover the help
 * for each permission set, reload, info, create with fixed and random amounts, full inventories
 * with drop-note on and off, each input error, and the static helpers isNum and round.
 */
package me.syrinix.moneynote.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.syrinix.moneynote.MoneyNote;
import me.syrinix.moneynote.MoneyNoteTest;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoteTest {
	/**
	 * A fresh folder per test means each start writes the default files anew, so edits made by one
	 * test never reach another.
	 */
	@TempDir
	File plugins;
	MoneyNote plugin;
	Server server;
	CommandSender console;
	Player admin, boss, giver, guest;

	@BeforeEach
	void start() throws Exception {
		plugin = MoneyNoteTest.start("v1_17_R1", plugins);
		server = Bukkit.getServer();
		console = server.getConsoleSender();
		// Admin has both permissions, Boss only mn.admin, Giver only mn.servernote and Guest none;
		// the console has every permission.
		admin = server.join("Admin", "mn.admin", "mn.servernote");
		boss = server.join("Boss", "mn.admin");
		giver = server.join("Giver", "mn.servernote");
		guest = server.join("Guest");
	}

	/** What the sender receives for the command line. */
	List<String> run(CommandSender sender, String line) {
		// Counting first keeps earlier messages out of the result. The copy is needed because a
		// subList view breaks once the sender's list grows again.
		int before = sender.getMessages().size();
		server.dispatch(sender, line);
		return new ArrayList<>(sender.getMessages().subList(before, sender.getMessages().size()));
	}

	String lang(String key) {
		// Formats the raw lang.yml text the way the command is expected to send it.
		return plugin.format(plugin.getLang().getString(key));
	}

	double amount(Player player, int slot) {
		// Reads through the plug-in's current currency, so the result follows any reload.
		return plugin.currency.getAmount(player.getInventory().getItem(slot));
	}

	void fill(Player player) {
		while(player.getInventory().firstEmpty() != -1) player.getInventory().addItem(new ItemStack(Material.STONE));
	}

	@Test
	void helpDependsOnPermissions() {
		// No argument, one unknown argument and two unknown arguments all fall through to the
		// help.
		for(String line : new String[] {"mn", "mn foo", "mn foo bar"}) {
			List<String> bossHelp = run(boss, line);
			List<String> giverHelp = run(giver, line);
			assertEquals(List.of(plugin.format("&a&lTry,"), plugin.format("&2/&amn reload"), plugin.format("&2/&amn info")), bossHelp);
			assertEquals(3, giverHelp.size());
			assertEquals(plugin.format("&a&lServer Note Usage,"), giverHelp.get(0));
			List<String> both = new ArrayList<>(bossHelp);
			both.addAll(giverHelp);
			// With both permissions, the admin gets the mn.admin help followed by the
			// mn.servernote help, in that order.
			assertEquals(both, run(admin, line));
			// With neither permission, the guest gets only the no-permission message, not an empty
			// help.
			assertEquals(List.of(lang("messages.no-permission")), run(guest, line));
		}
	}

	@Test
	void reloadUsesTheEditedFiles() throws Exception {
		assertEquals(List.of(lang("messages.no-permission")), run(guest, "mn reload"));
		// Edits the sent-note message and the note's name; the command must pick up both through
		// the reload.
		MoneyNoteTest.edit(plugin, "lang.yml", "A note of", "A cheque of");
		MoneyNoteTest.edit(plugin, "config.yml", "Bank Note", "Cheque");
		// A reload answers its sender with exactly one message.
		assertEquals(1, run(admin, "mn reload").size());
		// The console hears only the sent line, and the guest's new note carries the edited name.
		assertEquals(List.of(plugin.format("&aA cheque of $4.0 was sent to Guest.")), run(console, "mn create 4 Guest"));
		assertTrue(guest.getInventory().getItem(0).getItemMeta().getDisplayName().contains("Cheque"));
	}

	@Test
	void infoShowsTheVersion() {
		assertTrue(run(admin, "mn info").get(0).contains("1.3.2"));
		// Only mn.admin may see info; a sender with only mn.servernote gets the no-permission
		// message.
		assertEquals(List.of(lang("messages.no-permission")), run(giver, "mn info"));
	}

	@Test
	void createGivesANoteOfThatAmount() {
		// When sending to oneself, the sender hears the sent line and then the received line, and
		// also hears the pickup sound.
		List<String> said = run(giver, "mn create 2.25");
		assertEquals(2.25, amount(giver, 0));
		assertEquals(plugin.format("&aA note of $2.25 was sent to Giver."), said.get(0));
		assertEquals(plugin.format("&aYou received a note of $2.25, signed by &6Server&a."), said.get(1));
		assertEquals(List.of(Sound.ENTITY_EXPERIENCE_ORB_PICKUP), giver.getSounds());

		// The name "guest" matches Guest in any case. The receiver gets one message and the
		// console only the sent line.
		assertEquals(List.of(plugin.format("&aA note of $7.0 was sent to Guest.")), run(console, "mn create 7 guest"));
		assertEquals(7.0, amount(guest, 0));
		assertEquals(1, guest.getMessages().size());
	}

	@Test
	void createRandomDrawsInsideTheBoundsToTwoPlaces() {
		run(giver, "mn create random 1 3");
		// The check accepts both bounds themselves as drawn values.
		assertTrue(amount(giver, 0) >= 1 && amount(giver, 0) <= 3);
		// Twenty draws between 10 and 10.5 fill the guest's slots 0 to 19, and each slot is read
		// right after its own draw.
		for(int slot = 0; slot < 20; slot++) {
			run(console, "mn create random 10 10.5 Guest");
			double drawn = amount(guest, slot);
			assertTrue(drawn >= 10 && drawn <= 10.5, "drawn " + drawn);
			// Two places: a draw of 10.237 would fail here, since rounding it gives 10.24.
			assertEquals(drawn, Math.round(drawn * 100) / 100.0);
		}
	}

	@Test
	void aFullInventoryDropsTheNoteOrRefusesIt() throws Exception {
		// With drop-note on by default, both a fixed note and a random note land on the ground
		// when the inventory is full.
		fill(guest);
		run(console, "mn create 9 Guest");
		run(console, "mn create random 1 2 Guest");
		List<ItemStack> ground = guest.getWorld().getDroppedItems();
		assertEquals(2, ground.size());
		assertEquals(9.0, plugin.currency.getAmount(ground.get(0)));
		// Each drop sends the guest every line of the dropped-note message list, so two drops give
		// twice its size.
		assertEquals(plugin.getLang().getStringList("messages.given-withdrawal-item-dropped").size() * 2, guest.getMessages().size());

		// The edit matches the drop-note key together with its enabled line, so only that setting
		// flips.
		MoneyNoteTest.edit(plugin, "config.yml", "drop-note:\n  enabled: true", "drop-note:\n  enabled: false");
		run(admin, "mn reload");
		String full = plugin.format("&cGuest's inventory is full.");
		// With drops off, the sender (not the receiver) is told that the inventory is full, for
		// fixed and random notes alike.
		assertEquals(List.of(full), run(console, "mn create 9 Guest"));
		assertEquals(List.of(full), run(console, "mn create random 1 2 Guest"));
		fill(giver);
		assertEquals(List.of(plugin.format("&cGiver's inventory is full.")), run(giver, "mn create random 1 2"));
		// ground is the world's live list, so a size that is still 2 shows that nothing more was
		// dropped.
		assertEquals(2, ground.size());
	}

	@Test
	void eachMistakeGetsItsMessageAndNoNote() {
		String notNumber = lang("messages.incorrect-withdrawal");
		String notFound = lang("messages.player-not-found");
		assertEquals(List.of(notNumber), run(console, "mn create abc Guest"));
		assertEquals(List.of(notFound), run(console, "mn create 5 Nobody"));
		// Boss has only mn.admin, so even create without a target is refused.
		assertEquals(List.of(lang("messages.no-permission")), run(boss, "mn create 5"));
		assertEquals(List.of(notNumber), run(console, "mn create random 1 x Guest"));
		assertEquals(List.of(notFound), run(console, "mn create random 1 2 Nobody"));
		// Equal bounds of 5 and 5 are refused with cannot-craft-item instead of giving a note of
		// 5.
		assertEquals(List.of(lang("messages.cannot-craft-item")), run(console, "mn create random 5 5 Guest"));
		// A console line with no target, or with no high bound, answers with two lines; the second
		// is the red usage text.
		for(String line : new String[] {"mn create 5", "mn create random 1 2", "mn create random 1"}) {
			List<String> said = run(console, line);
			assertEquals(2, said.size());
			assertTrue(said.get(1).startsWith(net.md_5.bungee.api.ChatColor.RED + "USAGE"), said.get(1));
		}
		// After all these failures, the guest has no note in slot 0 and nothing lies on the
		// ground.
		assertNull(guest.getInventory().getItem(0));
		assertTrue(guest.getWorld().getDroppedItems().isEmpty());
	}

	@Test
	void isNumAndRoundAtTheirEdges() {
		// Exponent form and NaN count as numbers, but a comma decimal does not.
		assertTrue(Note.isNum("1e3"));
		assertTrue(Note.isNum("NaN"));
		assertFalse(Note.isNum("12,5"));
		// The tests expect a half to round up, so 0.125 gives 0.13; NaN gives 0.0, and a negative
		// place count throws.
		assertEquals(0.13, Note.round(0.125, 2));
		assertEquals(14.57, Note.round(14.5678, 2));
		assertEquals(0.0, Note.round(Double.NaN, 2));
		assertThrows(IllegalArgumentException.class, () -> Note.round(1, -1));
	}
}
