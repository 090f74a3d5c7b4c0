// Stand-in for the Bukkit API (see the README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /** Loads the plug-in in a jar or a folder of classes by its plugin.yml, adding its commands to {@code known}. */
    public static JavaPlugin load(Server server, File file, File pluginsFolder, Map<String, PluginCommand> known) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.loader = loader;
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        Object commands = description.get("commands");
        if (commands instanceof Map<?, ?> names) {
            names.keySet().forEach(name -> plugin.commands.put(name.toString().toLowerCase(), new PluginCommand() { }));
        }
        known.putAll(plugin.commands);
        return plugin;
    }
}
