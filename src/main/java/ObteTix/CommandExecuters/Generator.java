/*
 * Builds generator items and manages placed generators for the command handler. GiveSelf and
 * GiveOther make an ore item whose name and lore come from the plugin config, and put it in a
 * player's inventory. BreakGenerator undoes a placement by handing such an item back.
 * ReActivateGenerators sets matching entries of Main's shared activeGenerators list back to
 * "Running", the status the mining loop waits for. BreakGenerator removes an entry from that list
 * and deletes its record from Data.yml.
 */
package ObteTix.CommandExecuters;

import ObteTix.Core.ColorCodes;
import ObteTix.Core.CustomConfig;
import ObteTix.Core.Main;
import ObteTix.Listeners.Generators;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Generator
{

	/**
	 * Reused lore buffer that each give call clears and refills from Generators.Lore, so lore from
	 * an earlier call never carries over.
	 */
	private final ArrayList<String> itemLore = new ArrayList<>();

	public void GiveSelf(Player player, String type, Material ore)
	{
		FileConfiguration Config = Main.instance.getConfig();

		ItemStack item = new ItemStack(ore);
		ItemMeta meta = item.getItemMeta();
		// The %type% placeholder gets the type string exactly as passed, for example "iron" from
		// the give command, while the item's material comes from ore.
		meta.setDisplayName(ColorCodes.cc(Config.getString("Generators.DisplayName").replace("%type%", type)));
		itemLore.clear();
		for (String lore : Config.getStringList("Generators.Lore"))
		{
			itemLore.add(ColorCodes.cc(lore));
		}
		meta.setLore(itemLore);
		item.setItemMeta(meta);
		player.getInventory().addItem(item);
		player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix") + Config.getString("Messages.Received")
				.replace("%type%", type)));

	}

	/**
	 * Builds the same item as GiveSelf but gives it to target, who gets the Received message,
	 * while sender gets GiveGenerator with %player% and %type% filled in.
	 */
	public void GiveOther(Player sender, String type, Material ore, Player target)
	{

		FileConfiguration Config = Main.instance.getConfig();

		ItemStack item = new ItemStack(ore);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ColorCodes.cc(Config.getString("Generators.DisplayName").replace("%type%", type)));
		itemLore.clear();
		for (String lore : Config.getStringList("Generators.Lore"))
		{
			itemLore.add(ColorCodes.cc(lore));
		}
		meta.setLore(itemLore);
		item.setItemMeta(meta);
		target.getInventory().addItem(item);
		target.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix") + Config.getString("Messages.Received")
				.replace("%type%", type)));
		sender.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix") + Config.getString("Messages.GiveGenerator")
				.replace("%player%", target.getName()).replace("%type%", type)));

	}

	public void ReActivateGenerators(Player player)
	{

		FileConfiguration Config = Main.instance.getConfig();

		if (Main.instance.usingASkyBlock)
		{
			// Finds the island at the player's island location; if there is none, the method
			// returns before changing any generator or sending any message.
			Island island = ASkyBlockAPI.getInstance().getIslandAt(ASkyBlockAPI.getInstance().
					getIslandLocation(player.getUniqueId()));
			if (island == null)
			{
				return;
			}
			for (Generators generator : Main.instance.activeGenerators)
			{
				// Every active generator owned by any island member restarts, not only the
				// caller's own.
				if (island.getMembers().contains(generator.getOwnerUUID()))
				{
					generator.setStatus("Running");
				}
			}
		} else
		{
			for (Generators generator : Main.instance.activeGenerators)
			{
				if (player.getUniqueId().equals(generator.getOwnerUUID()))
				{
					generator.setStatus("Running");
				}
			}
		}

		player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix") + Config.getString("Messages.Re-Activated")));

	}

	/**
	 * place is a key under Generators in Data.yml; the generator is removed only if its location
	 * matches that record and the player's name equals its owner.
	 */
	public void BreakGenerator(Player player, String place)
	{

		CustomConfig data = new CustomConfig(Main.instance, "Data.yml");

		for (Generators generator : Main.instance.activeGenerators)
		{


			// A missing record ends the method on the first pass, so nothing is broken.
			if (data.contains("Generators." + place))
			{


				Location location = new Location
						(
								Bukkit.getWorld(data.getString("Generators." + place + ".Location.World")),
								data.getInt("Generators." + place + ".Location.X"),
								data.getInt("Generators." + place + ".Location.Y"),
								data.getInt("Generators." + place + ".Location.Z")
						);
				if (generator.getLocation().equals(location) && player.getName().equals(generator.getOwner()))
				{
					for (Player p : Bukkit.getOnlinePlayers())
					{

						try
						{

							Class<?> particles = Main.instance.getNMSClass("ObteTix.NMS", "Particles");
							Method method = particles.getMethod("PlayerParticles", Player.class, int.class, int.class,
									int.class, int.class, int.class, String.class);
							method.invoke(particles.newInstance(), p, location.getBlockX(), location.getBlockY() + 1, location.getBlockZ(), 1, 10, "DRIP_LAVA");

						} catch (Exception e)
						{
							e.printStackTrace();
						}

					}
					// Hands back an item of the same material, with the type set to the material
					// name minus its last four characters; for example, DIAMOND_ORE gives
					// "DIAMOND".
					GiveSelf(player, generator.getType().name().substring(0, generator.getType().name().length() - 4), generator.getType());

					generator.getLocation().getBlock().setType(Material.AIR);

					Main.instance.activeGenerators.remove(generator);
					data.set("Generators." + place, null);
					data.save();

					// Stops iterating right after remove has changed the list.
					break;

				}

			} else
			{
				return;
			}

		}
	}
}
