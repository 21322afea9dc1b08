/*
 * Starts the plug-in: onEnable writes config.yml and lang.yml into the data folder when they are
 * absent, takes the server version from the server's package name, and then calls reloadFiles,
 * which loads both files and makes the note currency for that version. When no currency matches,
 * the plug-in tells the console and disables itself before the mn command gets its executor. So
 * Note only ever runs with a currency set. Note reaches back into this class through currency,
 * getLang and format.
 */
package me.syrinix.moneynote;

import java.io.File;

import me.syrinix.moneynote.commands.Note;
import me.syrinix.moneynote.currency.CurrencyType;
import me.syrinix.moneynote.currency.Currency_1_16_R1;
import me.syrinix.moneynote.currency.Currency_1_16_R2;
import me.syrinix.moneynote.currency.Currency_1_16_R3;
import me.syrinix.moneynote.currency.Currency_1_17_R1;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: writes and loads config.yml and lang.yml, makes the note currency of the running
 * server version and sets Note as the executor of the command mn.
 */
public class MoneyNote extends JavaPlugin {
	/**
	 * Null when the version matches no case in reloadFiles; it is replaced by a fresh object on
	 * every reload.
	 */
	public CurrencyType currency;
	private FileConfiguration lang;
	private String version;
	
	@Override
	public void onEnable() {
		// saveDefaultConfig copies the jar's config.yml only when none exists, so it needs no
		// check; lang.yml does.
		saveDefaultConfig();
		if(!new File(getDataFolder(), "lang.yml").exists()) {
			// The exists check skips saveResource, which, with replace false, would only log that
			// the file is already there.
			saveResource("lang.yml", false);
		}
		// The server's class lives in org.bukkit.craftbukkit.<version>.
		String serverPackage = Bukkit.getServer().getClass().getPackage().getName();
		// For the package org.bukkit.craftbukkit.v1_17_R1, the text after the last dot gives
		// v1_17_R1.
		version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
		reloadFiles();
		// reloadFiles must run before this check, since only reloadFiles sets currency.
		if(currency == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "MoneyNote does not support the server version " + version + "; disabling.");
			setEnabled(false);
			return;
		}
		getCommand("mn").setExecutor(new Note(this));
	}
	
	/**
	 * Re-reads config.yml and lang.yml and makes the currency anew, since it reads the item
	 * settings when it is made.
	 */
	public void reloadFiles() {
		reloadConfig();
		// Unlike getConfig after reloadConfig, this configuration has no defaults attached, so a
		// key missing from lang.yml gives null.
		lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang.yml"));
		// Any version that is not listed, such as v1_18_R1, gives null. A reload never changes
		// version, so it cannot null a working currency.
		currency = switch(version) {
			case "v1_16_R1" -> new Currency_1_16_R1(this);
			case "v1_16_R2" -> new Currency_1_16_R2(this);
			case "v1_16_R3" -> new Currency_1_16_R3(this);
			case "v1_17_R1" -> new Currency_1_17_R1(this);
			default -> null;
		};
	}
	
	public FileConfiguration getLang() {
		return lang;
	}
	
	public String format(String text) {
		// Turns & codes into section-sign codes: "&aHi" becomes "§aHi".
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
