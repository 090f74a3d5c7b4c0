/*
 * When a player joins with no entry in the data configuration, gives them the configured starting
 * balance and saves, so later balance reads find a stored value.
 */
package plugins.zrhpvp.zpointssystem.listener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import plugins.zrhpvp.zpointssystem.ZPointsSystem;

public class Events implements Listener {

    private final ZPointsSystem plugin;

    public Events(ZPointsSystem plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        FileConfiguration data = plugin.getData();
        FileConfiguration settings = plugin.getSettings();

        // getString returns a stored number in text form, so only a missing UUID key gives null;
        // an existing balance of 0 is kept.
        if (data.getString(p.getUniqueId().toString()) == null) {
            // getInt yields 0 if Start-Points-Balance is absent from settings.
            data.set(p.getUniqueId().toString(), settings.getInt("Start-Points-Balance"));
            plugin.saveCustomConfig();

        }

    }

}
