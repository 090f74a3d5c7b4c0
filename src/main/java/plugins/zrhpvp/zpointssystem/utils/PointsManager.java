/*
 * Reads and writes point balances in the plugin's data configuration, keyed by player UUID string,
 * and saves both files after every write. A player with no stored entry reads as 0 through getInt.
 */
package plugins.zrhpvp.zpointssystem.utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugins.zrhpvp.zpointssystem.ZPointsSystem;

public class PointsManager {

    private final ZPointsSystem plugin;

    public PointsManager(ZPointsSystem plugin) {
        this.plugin = plugin;
    }

    public int getPlayerPoints(Player p) {
        return plugin.getData().getInt(p.getUniqueId().toString());
    }

    public void withdrawPoints(Player p, int amount) {
        FileConfiguration data = plugin.getData();

        int pAmount = data.getInt(p.getUniqueId().toString());

        // No bounds are applied here. Withdrawing can go below zero, and because this is int
        // arithmetic, a result past the int range wraps around.
        data.set(p.getUniqueId().toString(), pAmount - amount);
        plugin.saveCustomConfig();

    }

    public void depositPoints(Player p, int amount) {
        FileConfiguration data = plugin.getData();

        int pAmount = data.getInt(p.getUniqueId().toString());

        data.set(p.getUniqueId().toString(), pAmount + amount);
        plugin.saveCustomConfig();

    }

    public void setPoints(Player p, int amount) {
        FileConfiguration data = plugin.getData();

        // Overwrites the balance without reading the old value.
        data.set(p.getUniqueId().toString(), amount);
        plugin.saveCustomConfig();

    }

}
