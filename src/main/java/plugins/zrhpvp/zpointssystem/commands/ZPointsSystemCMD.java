/*
 * Handles /zpointssystem for players only, and acts only on a single argument. "reload" reads both
 * configuration files again from disk, and "help" sends each line of the configured help list.
 * Each action checks its own permission node first. Any other argument count gets the usage
 * message.
 */
package plugins.zrhpvp.zpointssystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugins.zrhpvp.zpointssystem.ZPointsSystem;
import plugins.zrhpvp.zpointssystem.utils.Colors;

public class ZPointsSystemCMD implements CommandExecutor {

    private final ZPointsSystem plugin;

    public ZPointsSystemCMD(ZPointsSystem plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            sender.sendMessage(Colors.color("&cYou must be a player."));

        } else {
            player = (Player) sender;

            // This local still points to the old settings object after a reload, which is why the
            // reload confirmation fetches getSettings again.
            FileConfiguration settings = plugin.getSettings();

            switch (args.length) {

                case 1:
                    if (args[0].equalsIgnoreCase("reload")) {

                        if (player.hasPermission("zpointssystem.reload")) {

                            plugin.reloadCustomConfigs();
                            // Fetched after reloading so the confirmation uses the newly loaded
                            // text.
                            player.sendMessage(Colors.color(plugin.getSettings().getString("Messages.Reload.Reload")));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }

                    // A single argument that is neither reload nor help sends nothing.
                    if (args[0].equalsIgnoreCase("help")) {

                        if (player.hasPermission("zpointssystem.help")) {

                            for (String help : settings.getStringList("Messages.zPointsSystem-Help.Help")) {
                                player.sendMessage(Colors.color(help));

                            }

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }
                    break;

                // Reached for zero arguments or for two or more.
                default:
                    player.sendMessage(Colors.color(settings.getString("Messages.Error.Usage")).replace("{command}", "/zPointsSystem Help"));

                    break;

            }

        }

        return true;

    }

}
