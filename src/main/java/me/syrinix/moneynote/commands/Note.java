/*
 * Handles the mn command. With no arguments, or one argument, it reloads the plugin's files,
 * prints a version line, or prints usage hints filtered by the sender's mn.admin and mn.servernote
 * permissions. With "create" it builds a currency note item through plugin.currency.getNote and
 * delivers it either to a named online player or to the sending player. The amount is either fixed
 * or random between two bounds, with a random amount rounded to two places. Delivery either adds
 * the note to the inventory or, when no slot is empty and drop-note.enabled is set, drops it at
 * the player's location; it then plays the configured sound and sends language-file messages to
 * both sender and receiver. Every return in onCommand is true, so the server never falls back to
 * printing the command's registered usage.
 */
package me.syrinix.moneynote.commands;

import me.syrinix.moneynote.MoneyNote;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Note implements CommandExecutor {
	/**
	 * Shared plugin instance that supplies the config, the language file, the & colour formatter
	 * and the currency note factory used on every path.
	 */
	private MoneyNote plugin;
	
	public Note(MoneyNote plugin) {
	    this.plugin = plugin;
	  }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments, admins get the reload and info hints, plus the create usage if they
		// also hold mn.servernote. Non-admins see only the create usage if they hold
		// mn.servernote, and otherwise get the no-permission message.
		if(args.length == 0) {
			if (sender.hasPermission("mn.admin")) {
				sender.sendMessage(plugin.format("&a&lTry,"));
				sender.sendMessage(plugin.format("&2/&amn reload"));
				sender.sendMessage(plugin.format("&2/&amn info"));
				if(sender.hasPermission("mn.servernote")) {
					sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
					sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
					sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
				}
				return true;
			} else {
				if(sender.hasPermission("mn.servernote")) {
					sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
					sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
					sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
					return true;
				}
				sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
				return true;
			}
		}
		// A single argument is either reload or info, both needing mn.admin. Any other single
		// word, including a bare "create", ends in the same usage listing as the no-argument case.
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("reload")) {
				if(!sender.hasPermission("mn.admin")) {
					sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
					return true;
				}
				// The files are reloaded before the confirmation is sent, so the message appears
				// only if reloadFiles returns without throwing.
				plugin.reloadFiles();
				sender.sendMessage(ChatColor.DARK_GREEN + "" +ChatColor.BOLD+  "Configuration successfully reloaded!");
				return true;
			}
			if(args[0].equalsIgnoreCase("info")) {
				if(!sender.hasPermission("mn.admin")) {
					sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
					return true;
				}
				sender.sendMessage(plugin.format("&2&lMoneyNote &f- &a&ocurrent version is 1.3.2 &f - &b&oauthor PluginAuthor"));
				return true;
			}
			if (sender.hasPermission("mn.admin")) {
				sender.sendMessage(plugin.format("&a&lTry,"));
				sender.sendMessage(plugin.format("&2/&amn reload"));
				sender.sendMessage(plugin.format("&2/&amn info"));
				if(sender.hasPermission("mn.servernote")) {
					sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
					sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
					sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
				}
				return true;
			} else {
				if(sender.hasPermission("mn.servernote")) {
					sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
					sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
					sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
					return true;
				}
				sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
				return true;
			}
		}
		// min and max are only assigned in the random branch. When args[0] is not "create",
		// control skips this block and reaches the usage fallback at the end.
		if(args.length >= 2) {
			double max = 0;
			double min = 0;
			if(args[0].equalsIgnoreCase("create")) {
				if(!sender.hasPermission("mn.servernote")) {
					sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
					return true;
				}
				if(args.length < 2) {
					sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create <amount> <optional-player-name>");
					sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create random <min-amount> <max-amount> <optional-player-name>");
					return true;
				}
				if(args.length >= 2) {
					if(args[1].equalsIgnoreCase("random")) {
						// The random form needs create, random, min and max, so fewer than four
						// arguments prints usage. An optional fifth argument names the recipient.
						if(args.length < 4) {
							sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create <amount> <optional-player-name>");
							sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create random <min-amount> <max-amount> <optional-player-name>");
							return true;
						}
						if(!Note.isNum(args[2])) {
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.incorrect-withdrawal")));
							return true;
						}
						if(!Note.isNum(args[3])) {
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.incorrect-withdrawal")));
							return true;
						}
						min = Double.parseDouble(args[2]);
						max = Double.parseDouble(args[3]);
						// Equal bounds are rejected as well as a reversed range, for example
						// "random 10 10" gets the cannot-craft-item message.
						if(max < min || max == min) {
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.cannot-craft-item")));
							return true;
						}
						if(args.length >= 5) {
							// Bukkit.getPlayer matches only online players and returns null when
							// none matches, which is reported as player-not-found.
							Player target = Bukkit.getPlayer(args[4]);
							if(target == null) {
								sender.sendMessage(plugin.format(plugin.getLang().getString("messages.player-not-found")));
								return true;
							}
							// firstEmpty returns -1 when no inventory slot is empty. With dropping
							// disabled, the command refuses here, before any amount is generated.
							if(target.getInventory().firstEmpty() == -1 && !plugin.getConfig().getBoolean("drop-note.enabled")) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getLang().getString("messages.other-players-inventory-is-full").replace("%player%", target.getName())));
								return true;
							}
							// Math.random is in [0,1), so the raw amount lies in [min,max). For
							// example, min 5, max 10 and random 0.4837 give 7.4185, which rounds
							// to 7.42. Rounding can still land exactly on max, as 9.996 becomes
							// 10.0.
							double amount = min + (max - min) * Math.random();
							amount = round(amount, 2);
							
							if(target.getInventory().firstEmpty() == -1 && plugin.getConfig().getBoolean("drop-note.enabled")) {
								// The note's signer name is the formatted content.server-note-name
								// text, and the same text fills %signer% in the receiver's
								// messages.
								target.getWorld().dropItemNaturally(target.getLocation(), plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));

								if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
									// The configured sound name must exactly match a Sound enum
									// constant, or Sound.valueOf throws IllegalArgumentException.
									target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
								}
								sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", target.getName())));
								// A dropped note uses the given-withdrawal-item-dropped message
								// list, while an inventory delivery uses given-withdraw. Each line
								// is colour-translated first and then has %amount% and %signer%
								// substituted.
								for(String s : plugin.getLang().getStringList("messages.given-withdrawal-item-dropped")) {
									target.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
								}
								return true;
							}
							target.getInventory().addItem(plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));
							// updateInventory is called right after addItem to resend the
							// inventory to the player's client.
							target.updateInventory();
							if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
								target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
							}
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", target.getName())));
							for(String s : plugin.getLang().getStringList("messages.given-withdraw")) {
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
							}
							return true;
						}
						// Without a fifth argument the note goes to the sender, so a console
						// sender is refused because it has no inventory.
						if(!(sender instanceof Player)) {
							sender.sendMessage(ChatColor.RED + "For this command to work through console, you must send the note to a player!");
							sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create random <min-amount> <max-amount> <player-name>");
							return true;
						}
						// The sending player receives the note here, and the inventory-full check,
						// rounding, dropping and messages mirror the named-target path above.
						Player player = (Player)sender;
						if(player.getInventory().firstEmpty() == -1 && !plugin.getConfig().getBoolean("drop-note.enabled")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getLang().getString("messages.other-players-inventory-is-full").replace("%player%", player.getName())));
							return true;
						}
						double amount = min + (max - min) * Math.random();
						amount = round(amount, 2);
						
						if(player.getInventory().firstEmpty() == -1 && plugin.getConfig().getBoolean("drop-note.enabled")) {
							player.getWorld().dropItemNaturally(player.getLocation(), plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));

							if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
								player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
							}
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", player.getName())));
							for (String s : plugin.getLang().getStringList("messages.given-withdrawal-item-dropped")) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
							}
							return true;
						}
						player.getInventory().addItem(plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));
						player.updateInventory();
						if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
							player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
						}
						sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", player.getName())));
						
						for(String s : plugin.getLang().getStringList("messages.given-withdraw")) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
						}
						return true;
					} else {
						// The fixed form is create <amount> [player]. A console sender must name a
						// player, which also guarantees that the cast to Player below only happens
						// for a real player.
						if(args.length == 2 && !(sender instanceof Player)) {
							sender.sendMessage(ChatColor.RED + "For this command to work through console, you must send the note to a player!");
							sender.sendMessage(ChatColor.RED + "USAGE: /withdraw create <amount> <player-name>");
							return true;
						}
						if(!Note.isNum(args[1])) {
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.incorrect-withdrawal")));
							return true;
						}
						// The fixed amount is used exactly as parsed and is not rounded. For
						// example, "12.345" produces a note for 12.345.
						double amount = Double.parseDouble(args[1]);
						Player target = null;
						if(args.length >= 3) {
							// A third argument selects the recipient. Any further arguments are
							// ignored.
							target = Bukkit.getPlayer(args[2]);
							if(target == null) {
								sender.sendMessage(plugin.format(plugin.getLang().getString("messages.player-not-found")));
								return true;
							}
						}
						// Only reached with exactly two arguments, after the console check above,
						// so the sender is a Player and becomes the recipient.
						if(args.length == 2) {
							target = (Player)sender;
						}
						
						
						// Both the "full and no dropping" check and the "full and dropping" check
						// test firstEmpty separately. A target with a free slot falls through to
						// addItem.
						if(target.getInventory().firstEmpty() == -1 && !plugin.getConfig().getBoolean("drop-note.enabled")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getLang().getString("messages.other-players-inventory-is-full").replace("%player%", target.getName())));
							return true;
						}
						
						if(target.getInventory().firstEmpty() == -1 && plugin.getConfig().getBoolean("drop-note.enabled")) {
							target.getWorld().dropItemNaturally(target.getLocation(), plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));
							
							if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
								target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
							}
							sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", target.getName())));
							for(String s : plugin.getLang().getStringList("messages.given-withdrawal-item-dropped")) {
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
							}
							return true;
						}
						
						target.getInventory().addItem(plugin.currency.getNote(plugin.format(plugin.getLang().getString("content.server-note-name")), amount));
						target.updateInventory();
						if(plugin.getConfig().getBoolean("sounds.withdraw-sound.enabled")) {
							target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("sounds.withdraw-sound.sound")), 3, 1);
						}
						sender.sendMessage(plugin.format(plugin.getLang().getString("messages.admin-note-sent").replace("%amount%", Double.toString(amount)).replace("%player%", target.getName())));
						for(String s : plugin.getLang().getStringList("messages.given-withdraw")) {
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%amount%", Double.toString(amount)).replace("%signer%", plugin.format(plugin.getLang().getString("content.server-note-name"))));
						}
						return true;
					}
				}
			}
			
		}
		// Reached when two or more arguments are given but the first is not "create". It prints
		// the same permission-filtered usage as the no-argument case.
		if (sender.hasPermission("mn.admin")) {
			sender.sendMessage(plugin.format("&a&lTry,"));
			sender.sendMessage(plugin.format("&2/&amn reload"));
			sender.sendMessage(plugin.format("&2/&amn info"));
			if(sender.hasPermission("mn.servernote")) {
				sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
				sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
				sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
			}
			return true;
		} else {
			if(sender.hasPermission("mn.servernote")) {
				sender.sendMessage(plugin.format("&a&lServer Note Usage,"));
				sender.sendMessage(plugin.format("&2/&amn create <amount> <optional-player>"));
				sender.sendMessage(plugin.format("&2/&amn create random <min-amount> <max-amount> <optional-player>"));
				return true;
			}
			sender.sendMessage(plugin.format(plugin.getLang().getString("messages.no-permission")));
			return true;
		}
	}
	
	/**
	 * Returns true for any string Double.parseDouble accepts. That includes surrounding
	 * whitespace, exponent forms such as "1e3", a leading sign, and "NaN" or "Infinity".
	 */
	public static boolean isNum(String s) {
		try {
			Double.parseDouble(s);
		}
		catch(NumberFormatException nfe) {
			return false;
		} 
		return true;
	}
	
	/**
	 * Scales by 10^places, rounds to the nearest long and scales back. For example, value 7.4185
	 * with places 2 gives 741.85, which becomes 742 and then 7.42. Math.round sends ties toward
	 * positive infinity, and a negative places value is rejected with IllegalArgumentException.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    // factor is a long, so the final division is done in double after tmp is cast, keeping the
	    // fractional digits.
	    long factor = (long) Math.pow(10, places);
	    value = value * factor;
	    long tmp = Math.round(value);
	    return (double) tmp / factor;
	}

}
