/*
 * Handles /points for players only, choosing the sub-command from the argument count. No arguments
 * shows the sender's own balance, one shows help or an online player's balance, two resets a
 * player, and three runs pay, set, take or give with an amount. Each branch checks its own
 * permission node and reads message templates from settings, filling placeholders such as {player}
 * and {points}. Balance changes go through a PointsManager, which edits the shared data
 * configuration and saves it at once. The method returns true in every case, so Bukkit never
 * prints the command's own usage line.
 */
package plugins.zrhpvp.zpointssystem.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugins.zrhpvp.zpointssystem.ZPointsSystem;
import plugins.zrhpvp.zpointssystem.utils.Colors;
import plugins.zrhpvp.zpointssystem.utils.PointsManager;

public class PointsCMD implements CommandExecutor {

    private final ZPointsSystem plugin;

    public PointsCMD(ZPointsSystem plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            sender.sendMessage(Colors.color("&cYou must be a player."));
        } else {
            player = (Player) sender;

            FileConfiguration settings = plugin.getSettings();
            // A new manager per command is enough, since it keeps no state beyond the plugin
            // reference and always reads the current data configuration.
            PointsManager points = new PointsManager(plugin);

            // Counts from zero to three have cases, and any higher count falls to the usage
            // message in default.
            switch (args.length) {
                case 0:

                    if (player.hasPermission("zpointssystem.points")) {
                        String pPoints = String.valueOf(points.getPlayerPoints(player));

                        player.sendMessage(Colors.color(settings.getString("Messages.Points.Me").replace("{points}", pPoints)));

                    } else {
                        player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                    }
                    break;

                case 1:

                    // Help is tested before any player lookup, so "/points help" never looks up a
                    // player called help.
                    if (args[0].equalsIgnoreCase("help")) {

                        if (player.hasPermission("zpointssystem.points.help")) {

                            for (String help : settings.getStringList("Messages.Points-Help.Help")) {
                                player.sendMessage(Colors.color(help));

                            }

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }
                        return true;

                    }

                    if (player.hasPermission("zpointssystem.points.others")) {

                        // getPlayerExact matches only online players by full name, ignoring case,
                        // and returns null otherwise; offline then sends the not-found message.
                        Player target = Bukkit.getPlayerExact(args[0]);

                        if (offline(player, target, args[0])) {
                            return true;
                        }

                        player.sendMessage(Colors.color(settings.getString("Messages.Points.Other")).replace("{points}", String.valueOf(points.getPlayerPoints(target))).replace("{player}", target.getDisplayName()));

                    } else {
                        player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                    }
                    break;

                case 2:
                    // A two-argument call whose first word is not reset sends nothing.
                    if (args[0].equalsIgnoreCase("reset")) {

                        // The target is looked up before the permission check, but a sender
                        // without permission only ever sees the no-permission message.
                        Player target = Bukkit.getPlayerExact(args[1]);

                        if (player.hasPermission("zpointssystem.points.reset")) {

                            if (offline(player, target, args[1])) {
                                return true;
                            }

                            // Reset writes zero directly instead of withdrawing the current
                            // balance.
                            points.setPoints(target, 0);

                            player.sendMessage(Colors.color(settings.getString("Messages.Reset.Reset")).replace("{player}", target.getDisplayName()));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }
                    }

                    break;

                case 3:

                    // An optional minus sign and one to nine digits keep every later parseInt
                    // within int range. The largest value, 999999999, fits below 2147483647, while
                    // a ten-digit "1234567890" is rejected here. This check runs before the
                    // sub-command word is read, so any three-argument call with a bad amount gets
                    // this message.
                    if (!args[2].matches("-?\\d{1,9}")) {
                        player.sendMessage(Colors.color("&cInvalid amount."));
                        break;
                    }

                    if (args[0].equalsIgnoreCase("pay")) {

                        Player target = Bukkit.getPlayerExact(args[1]);
                        int amount = Integer.parseInt(args[2]);

                        if (player.hasPermission("zpointssystem.points.pay")) {

                            if (offline(player, target, args[1])) {
                                return true;
                            }

                            // Compares the typed name, ignoring case, which matches how
                            // getPlayerExact resolved the target.
                            if (args[1].equalsIgnoreCase(player.getName())) {
                                player.sendMessage(Colors.color(settings.getString("Messages.Pay.No-Pay-Yourself")));
                                return true;
                            }

                            // The amount must be positive and no larger than the sender's balance.
                            // With a balance of 50, paying 50 leaves 0, while paying 51 or -5 is
                            // refused.
                            if (amount <= 0 || amount > points.getPlayerPoints(player)) {
                                player.sendMessage(Colors.color("&cInvalid amount."));
                                return true;
                            }

                            // Withdraw and deposit each save both files, so one payment writes to
                            // disk twice.
                            points.withdrawPoints(player, amount);
                            points.depositPoints(target, amount);

                            player.sendMessage(Colors.color(settings.getString("Messages.Pay.Sender")).replace("{player}", target.getDisplayName()).replace("{points}", String.valueOf(amount)));
                            target.sendMessage(Colors.color(settings.getString("Messages.Pay.Receiver")).replace("{player}", player.getDisplayName()).replace("{points}", String.valueOf(amount)));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }

                    // The four word checks are separate ifs; since the words differ, at most one
                    // runs, and an unknown word ends at the break without a message.
                    if (args[0].equalsIgnoreCase("set")) {

                        Player target = Bukkit.getPlayerExact(args[1]);
                        int amount = Integer.parseInt(args[2]);

                        if (player.hasPermission("zpointssystem.points.set")) {

                            if (offline(player, target, args[1])) {
                                return true;
                            }

                            // Unlike pay, set, take and give apply the parsed amount with no range
                            // check. For example, taking 100 from a balance of 30 leaves -70.
                            points.setPoints(target, amount);

                            player.sendMessage(Colors.color(settings.getString("Messages.Set.Set")).replace("{player}", target.getDisplayName()).replace("{points}", String.valueOf(amount)));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }

                    if (args[0].equalsIgnoreCase("take")) {

                        Player target = Bukkit.getPlayerExact(args[1]);
                        int amount = Integer.parseInt(args[2]);

                        if (player.hasPermission("zpointssystem.points.take")) {

                            if (offline(player, target, args[1])) {
                                return true;
                            }

                            points.withdrawPoints(target, amount);

                            player.sendMessage(Colors.color(settings.getString("Messages.Take.Take")).replace("{player}", target.getDisplayName()).replace("{points}", String.valueOf(amount)));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }

                    if (args[0].equalsIgnoreCase("give")) {

                        Player target = Bukkit.getPlayerExact(args[1]);
                        int amount = Integer.parseInt(args[2]);

                        if (player.hasPermission("zpointssystem.points.give")) {

                            if (offline(player, target, args[1])) {
                                return true;
                            }

                            points.depositPoints(target, amount);

                            player.sendMessage(Colors.color(settings.getString("Messages.Give.Give")).replace("{player}", target.getDisplayName()).replace("{points}", String.valueOf(amount)));

                        } else {
                            player.sendMessage(Colors.color(settings.getString("Messages.Error.No-Permission")));

                        }

                    }

                    break;

                default:
                    // Reached for four or more arguments.
                    player.sendMessage(Colors.color(settings.getString("Messages.Error.Usage")).replace("{command}", "/Points Help"));

                    break;

            }

        }

        // Returned on every path, including the console refusal.
        return true;

    }

    /**
     * Returns true when the target is not online, after telling the sender which name was not
     * found, so callers only need to return.
     */
    private boolean offline(Player player, Player target, String name) {
        if (target == null) {
            player.sendMessage(Colors.color(plugin.getSettings().getString("Messages.Error.Player-Null")).replace("{target}", name));
        }
        return target == null;
    }

}
