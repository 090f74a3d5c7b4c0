// Stand-in for the Bukkit API (see the README).
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
    }

    /**
     * A missing file is reported here too; Bukkit ignores it silently.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) throws InvalidConfigurationException {
        try {
            Object root = new Yaml().load(contents);
            values = root == null ? new LinkedHashMap<>() : (Map<String, Object>) root;
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // An empty map dumps as {}; Bukkit writes an empty string.
        return new Yaml(options).dump(values);
    }
}
