// Stand-in for Bukkit's FileConfiguration (stubs/): values with defaults behind them, saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();
    private ConfigurationSection defaults;

    /** A value that is not set comes from the defaults. */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** Set in this file itself, not only in the defaults. */
    public boolean isSet(String path) { return super.get(path) != null; }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new ConfigurationSection();
        defaults.set(path, value);
    }

    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }

    public YamlConfigurationOptions options() { return options; }

    public void save(File file) throws IOException {
        Map<String, Object> values = values();
        // Defaults are merged only into the saved text; in Bukkit copyDefaults also adds them to
        // getKeys and getValues.
        if (options.copyDefaults && defaults != null) copyMissing(defaults.values(), values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = values.isEmpty() ? "" : new Yaml(dumper).dump(values);
        if (options.header != null) text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object value = to.get(entry.getKey());
            if (value == null) to.put(entry.getKey(), entry.getValue());
            else if (value instanceof Map && entry.getValue() instanceof Map) copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
        }
    }
}
