// Stand-in for the Bukkit API (see the README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    UUID getUniqueId();

    String getDisplayName();
}
