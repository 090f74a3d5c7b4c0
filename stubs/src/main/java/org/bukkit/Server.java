// Stand-in for the Bukkit API (see the README).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    Player getPlayerExact(String name);
}
