/*
 * Turns &-prefixed colour codes in config text into chat colour codes.
 */
package ObteTix.Core;

import org.bukkit.ChatColor;

public class ColorCodes
{
	public static String cc(String msg)
	{
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
}
