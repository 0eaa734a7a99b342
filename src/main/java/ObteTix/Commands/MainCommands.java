/*
 * Handles the generator command for players, with the subcommands reload, give, reactivate and
 * break. Each subcommand checks its argument count, and reload and give also check a permission,
 * before delegating to a new Generator instance or to Main. Replies come from the plugin config
 * with a Warnings or Messages prefix. Senders that are not players get no reply, and the method
 * returns true except when give rejects an ore or a player.
 */
package ObteTix.Commands;

import ObteTix.CommandExecuters.Generator;
import ObteTix.Core.ColorCodes;
import ObteTix.Core.CustomConfig;
import ObteTix.Core.Main;
import ObteTix.Listeners.Generators;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class MainCommands implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{

		if (sender instanceof Player)
		{


			// Command Variables
			Player player = (Player) sender;
			int length = args.length;

			FileConfiguration Config = Main.instance.getConfig();

			if (length > 0)
			{
				if (args[0].equalsIgnoreCase("reload"))
				{
					if (player.hasPermission("obtetix.admin"))
					{
						if (length == 1)
						{
							CustomConfig data = new CustomConfig(Main.instance, "Data.yml");
							// Iterates over a copy so entries can be removed from activeGenerators
							// inside the loop; a generator is dropped when getGeneratorFromConfig
							// for its location does not return an equal location.
							for (Generators generator : new ArrayList<>(Main.instance.activeGenerators))
							{
								if (!generator.getLocation().equals(Main.instance.getGeneratorFromConfig(generator.getLocation())))
								{
									Main.instance.activeGenerators.remove(generator);
								}
							}
							data.save();
							Main.instance.reloadConfig();
							player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
									".Reload")));

						} else
						{
							// Any argument after reload is reported as invalid.
							player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
									".InvalidArg").replace("%arg%", args[1])));
						}

					} else
					{
						player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
								".NoPerms")));
					}
				} else if (args[0].equalsIgnoreCase("give"))
				{
					if (player.hasPermission("obtetix.admin.give"))
					{

						if (length == 2)
						{

							// The ore material is the argument upper-cased plus _ORE, so "iron"
							// becomes IRON_ORE; returning false makes Bukkit also show the
							// command's usage text.
							if (Material.getMaterial(args[1].toUpperCase() + "_ORE") == null)
							{
								player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
										".InvalidOre").replaceAll("%type%", args[1].toUpperCase())));
								return false;
							}

							Generator generator = new Generator();
							generator.GiveSelf(player, args[1], Material.getMaterial(args[1].toUpperCase() + "_ORE"));

						} else if (length == 3)
						{

							if (Material.getMaterial(args[1].toUpperCase() + "_ORE") == null)
							{
								player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
										".InvalidOre").replaceAll("%type%", args[1].toUpperCase())));
								return false;
							}
							// The target is looked up by the third argument and must be found.
							if (Bukkit.getPlayer(args[2]) == null)
							{
								player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
										".PlayerNotFound").replaceAll("%player%", args[2])));
								return false;
							}

							Generator generator = new Generator();
							generator.GiveOther(player, args[1], Material.getMaterial(args[1].toUpperCase() + "_ORE"), Bukkit.getPlayer(args[2]));

						} else
						{
							player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix") + Config.getString("Messages" +
									".Usage")));
						}

					} else
					{
						player.sendMessage(ColorCodes.cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings" +
								".NoPerms")));
					}
				} else if (args[0].equalsIgnoreCase("reactivate"))
				{
					// Wrong argument counts for reactivate and break fall through with no message.
					if (length == 1)
					{
						Generator generator = new Generator();
						generator.ReActivateGenerators(player);
					}
				} else if (args[0].equalsIgnoreCase("break"))
				{
					if (length == 2)
					{
						Generator generator = new Generator();
						// args[1] is the Data.yml key of the placed generator to break.
						generator.BreakGenerator(player, args[1]);
					}
				}
			}
		}
		return true;
	}
}
