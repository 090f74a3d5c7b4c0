// Stand-in for the Bukkit API (see the README).
package org.bukkit.event;

public interface Listener {
}
