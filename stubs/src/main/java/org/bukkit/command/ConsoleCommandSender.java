// Stand-in for the Bukkit API (see the README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
