/*
 * Turns '&'-prefixed color codes into Minecraft chat formatting codes.
 */
package plugins.zrhpvp.zpointssystem.utils;

import org.bukkit.ChatColor;

public class Colors {

    public static String color(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

}
