// Stand-in for the Minecraft server (the Bukkit API's Server): loads the plug-in that plugin.yml names, keeps
// the online players and dispatches typed commands. Each version's CraftServer extends it.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final CommandSender console = new CommandSender("CONSOLE", null);
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.setServer(this);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        // This stub finds only an exact name, in any case; Bukkit's getPlayer also matches a name
        // prefix.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, Set.of(permissions), new Location(world, players.size(), 64, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    /** Loads the plug-in that plugin.yml on the classpath names, with its data folder in pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        // This stub sends the line to the console's kept messages, whereas Bukkit logs it through
        // the plug-in's logger.
        console.sendMessage("Enabling " + name + " v" + description.get("version"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
        return plugin;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        Command command = plugin.isEnabled() ? plugin.getCommand(words[0]) : null;
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // This stub ignores the executor's result; Bukkit sends plugin.yml's usage text when the
        // executor returns false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
