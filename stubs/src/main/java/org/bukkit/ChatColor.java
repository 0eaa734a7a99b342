// Stand-in for Bukkit's ChatColor (stubs/): the colours the plug-in names and '&' code translation.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN, DARK_AQUA, AQUA, BOLD;

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll("\\Q" + alt + "\\E(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }
}
