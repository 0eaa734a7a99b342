/*
 * Wraps one YAML file in the plug-in's data folder. The constructor reads it once, and the getters
 * and set work on that copy in memory. Only save writes changes back to disk, and it logs a
 * failure instead of throwing.
 */
package ObteTix.Core;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plug-in's data folder, read from disk by each new instance.
 */
public class CustomConfig {

    private final JavaPlugin plugin;
    private final File file;
    /**
     * Values from set stay here until save is called, and later changes to the file on disk are
     * not read again.
     */
    private final FileConfiguration config;

    public CustomConfig(JavaPlugin plugin, String name) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name);
        // Bukkit's loadConfiguration gives an empty configuration for a missing file, so the
        // getters then return defaults such as 0 or null.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public boolean contains(String path) {
        return config.contains(path);
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return config.getConfigurationSection(path);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // The caller is not told that the save failed, so the file on disk can lag behind what
            // set stored in memory.
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file.getName(), e);
        }
    }
}
