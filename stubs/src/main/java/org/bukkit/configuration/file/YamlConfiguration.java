// Stand-in for Bukkit's YamlConfiguration (stubs/): read by SnakeYAML; a missing file gives an empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (Exception e) {
            Bukkit.getServer().print("[SEVERE] [Server] Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object values = new Yaml().load(reader);
        // A top level that is not a map is dropped silently; Bukkit logs an invalid configuration.
        if (values instanceof Map) config.load((Map<?, ?>) values);
        return config;
    }
}
