// Stand-in for the Bukkit API's YamlConfiguration: parsing is handed to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> root) {
        super(root);
    }

    /** The file's values; none, with the error printed, when it can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> root = new Yaml().load(reader);
            return new YamlConfiguration(root == null ? Map.of() : root);
        }
        catch (IOException e) {
            // This stub prints an error for a missing file too, whereas Bukkit's loadConfiguration
            // passes over one silently.
            System.out.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(Map.of());
        }
    }
}
