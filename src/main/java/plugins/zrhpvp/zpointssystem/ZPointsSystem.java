/*
 * Loads two YAML files from the plugin's data folder into in-memory configurations, registers the
 * two command executors and the join listener, then logs to the console. The settings
 * configuration supplies message templates and the starting balance, while the data configuration
 * maps player UUID strings to point balances. Other classes read through getSettings and getData,
 * change the data configuration in place, and call saveCustomConfig to write both files back.
 * reloadCustomConfigs swaps in fresh objects read from disk.
 */
package plugins.zrhpvp.zpointssystem;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import plugins.zrhpvp.zpointssystem.commands.PointsCMD;
import plugins.zrhpvp.zpointssystem.commands.ZPointsSystemCMD;
import plugins.zrhpvp.zpointssystem.listener.Events;
import plugins.zrhpvp.zpointssystem.utils.Colors;

public class ZPointsSystem extends JavaPlugin {

    private File settingsFile;
    private FileConfiguration settingsConfig;

    private File dataFile;
    private FileConfiguration dataConfig;

    @Override
    public void onEnable() {
        // Runs first so getSettings and getData return loaded configurations before any command or
        // join event can reach them.
        createCustomConfig();
        registerCommands();

        // Events
        getServer().getPluginManager().registerEvents(new Events(this), this);

        Bukkit.getConsoleSender().sendMessage(Colors.color("&8[&bzPointsSystem&8] &fPlugin enabled!"));
        Bukkit.getConsoleSender().sendMessage(Colors.color("&fBy &bExampleAuthor"));
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(Colors.color("&8[&bzPointsSystem&8] &fPlugin disabled!"));
        Bukkit.getConsoleSender().sendMessage(Colors.color("&fBy &bExampleAuthor"));
    }

    public void registerCommands() {
        getCommand("points").setExecutor(new PointsCMD(this));
        getCommand("zpointssystem").setExecutor(new ZPointsSystemCMD(this));

    }

    public FileConfiguration getSettings() {
        return settingsConfig;
    }

    public FileConfiguration getData() {
        return dataConfig;
    }

    private void createCustomConfig() {
        settingsFile = new File(getDataFolder(), "settings.yml");
        dataFile = new File(getDataFolder(), "data.yml");

        // If either file is missing, both saveResource calls run; with replace set to false, an
        // existing file is left as is and only the missing one is copied from the bundled
        // resources.
        if (!settingsFile.exists() || !dataFile.exists()) {
            // Both files share the data folder, so the second mkdirs finds the folder already
            // present.
            settingsFile.getParentFile().mkdirs();
            dataFile.getParentFile().mkdirs();

            saveResource("settings.yml", false);
            saveResource("data.yml", false);

        }

        settingsConfig = new YamlConfiguration();
        dataConfig = new YamlConfiguration();
        try {
            settingsConfig.load(settingsFile);
            dataConfig.load(dataFile);

        } catch (IOException | InvalidConfigurationException e) {
            // A read or parse failure at startup aborts enabling, whereas reloadCustomConfigs uses
            // loadConfiguration, which does not throw.
            throw new IllegalStateException(e);
        }
    }

    public void saveCustomConfig() {
        try {
            // Both files are written on every save, even when only balances changed, so edits to
            // settings.yml made on disk since the last load are replaced by the in-memory copy.
            getSettings().save(settingsFile);
            getData().save(dataFile);

        } catch (IOException ignored) {
        }
    }

    /**
     * Replaces the objects rather than refilling them, so a caller still holding the old reference
     * keeps reading the old values.
     */
    public void reloadCustomConfigs() {
        settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }
}
