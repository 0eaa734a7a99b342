package ObteTix.Core;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class ColorCodes extends JavaPlugin
{
	public static String cc(String msg)
	{
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
}
