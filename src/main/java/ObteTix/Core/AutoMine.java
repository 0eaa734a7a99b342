/*
 * Runs a placed generator automatically: start() schedules a task every 20 ticks that does nothing
 * unless the generator is still in Main's activeGenerators list, its status is "Running" and a
 * hopper sits directly below. Each such run counts runtimeSeconds down. When the count reaches
 * zero, the owner and, with a skyblock plugin, the island members get a clickable reactivate
 * message guarded by Main's reActivateCooldown; the status then becomes "Re-Activate" and the
 * counter is refilled. Otherwise an ore block is mined into the hopper, either as its drops or as
 * a smelted ingot, particles are shown and the mined count grows. The block then turns to
 * cobblestone before the original ore is put back.
 */
package ObteTix.Core;

import ObteTix.Listeners.Generators;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Hopper;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoMine
{

	private final Location location;
	private final Material originalBlock;
	private final Generators generator;
	/**
	 * Seconds left before the generator pauses; copied from the generator when this object is
	 * built, and refilled each time it runs out.
	 */
	private int runtimeSeconds;

	public AutoMine(Generators generator, Location location)
	{
		this.generator = generator;
		this.location = location;
		Material block = location.getBlock().getType();
		this.runtimeSeconds = generator.getRuntimeSeconds();
		// Any block whose name contains REDSTONE is stored as REDSTONE_ORE, so the block restored
		// after each mine is always that material.
		if (block.name().contains("REDSTONE"))
		{
			block = Material.REDSTONE_ORE;
		}
		this.originalBlock = block;
	}

	private void SendMessage(Player player)
	{
		FileConfiguration Config = Main.instance.getConfig();
		// The Re-Activate text must hold at least two % signs; for example, "Click %here% to
		// restart" splits into three parts, and the middle one becomes the clickable part that
		// runs /generator reactivate.
		String[] message = Config.getString("InGame.Re-Activate").split("%");
		JSONMessage.create(ColorCodes.cc(message[0])).color(ChatColor.AQUA).
				then(message[1]).color(ChatColor.DARK_AQUA).tooltip(ColorCodes.cc("&bRe-Activate")).
				runCommand("/generator reactivate").then(ColorCodes.cc(message[2])).color(ChatColor.AQUA).
				send(player);
	}

	public void start()
	{

		new BukkitRunnable()
		{
			@Override
			public void run()
			{
				FileConfiguration Config = Main.instance.getConfig();
				// Removing the generator from activeGenerators is what ends this timer.
				if (!Main.instance.activeGenerators.contains(generator))
				{
					Main.instance.getLogger().log(Level.WARNING, "Stopping loop for block: " + originalBlock.name());
					cancel();
					return;
				}
				if (!generator.getStatus().equals("Running"))
				{
					return;
				}
				if (location.clone().subtract(0, 1, 0).getBlock().getType() == Material.HOPPER)
				{
					// The counter falls by one per run, so a starting value of 3 gives three
					// mining runs and the fourth run pauses the generator.
					if (runtimeSeconds == 0)
					{
						if (Main.instance.usingASkyBlock)
						{
							Island island = ASkyBlockAPI.getInstance().getIslandAt(ASkyBlockAPI.getInstance().
									getIslandLocation(generator.getOwnerUUID()));
							// Without an ASkyBlock island the run returns here, so the status
							// stays Running and this check repeats each second.
							if (island == null)
							{
								return;
							}
							// If the island owner is already in reActivateCooldown, the members
							// have already been messaged; a removal is scheduled 1200 ticks later,
							// about a minute at 20 ticks per second.
							if (!Main.instance.reActivateCooldown.contains(island.getOwner()))
							{
								Main.instance.reActivateCooldown.add(island.getOwner());
								List<UUID> members = ASkyBlockAPI.getInstance().getTeamMembers(generator.getOwnerUUID());
								for (UUID member : members)
								{

									if (Bukkit.getPlayer(member) != null && Bukkit.getPlayer(member).isOnline())
									{
										SendMessage(Bukkit.getPlayer(member));
									}

								}
							}
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
									() -> Main.instance.reActivateCooldown.remove(island.getOwner()), 1200L);
						} else
						{
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
									() -> Main.instance.reActivateCooldown.remove((generator.getOwner())), 1200L);
						}

						// The SuperiorSkyblock check runs on its own, after the ASkyBlock one,
						// with the same messaging and cooldown steps keyed by the island owner's
						// UUID.
						if (Main.instance.usingSuperiorSkyblock)
						{

							com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getPlayer(generator.getOwnerUUID()).getIsland();
							if (island == null)
							{
								return;
							}
							if (!Main.instance.reActivateCooldown.contains(island.getOwner().getUniqueId()))
							{
								Main.instance.reActivateCooldown.add(island.getOwner().getUniqueId());
								List<SuperiorPlayer> members = island.getIslandMembers(true);
								for (SuperiorPlayer member : members)
								{

									if (Bukkit.getPlayer(member.getName()) != null && Bukkit.getPlayer(member.getName()).isOnline())
									{
										SendMessage(Bukkit.getPlayer(member.getName()));
									}

								}
							}
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
									() -> Main.instance.reActivateCooldown.remove(island.getOwner().getUniqueId()), 1200L);
						} else
						{
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
									() -> Main.instance.reActivateCooldown.remove((generator.getOwner())), 1200L);
						}

						// The owner is also messaged directly, and the status change then makes
						// later runs return early until a reactivate sets Running again.
						if (Bukkit.getPlayer(generator.getOwner()) != null && Bukkit.getPlayer(generator.getOwner()).isOnline())
						{
							SendMessage(Bukkit.getPlayer(generator.getOwner()));
						}
						generator.setStatus("Re-Activate");
						runtimeSeconds = generator.getRuntimeSeconds();
						return;
					}

					runtimeSeconds--;

					// Mining happens only while the block is an ore; during the cobblestone phase
					// the counter still falls but nothing is collected.
					if (location.getBlock().getType().name().contains("ORE"))
					{
						if (Config.contains("Generators.Levels.Level" + generator.getLevel()))
						{
							boolean autosmelt = false;
							// For example, IRON_ORE gives IRON_INGOT.
							String name = originalBlock.name().substring(0, originalBlock.name().length() - 4) + "_INGOT";
							if (Config.contains("Generators.Levels.Level" + generator.getLevel() + ".AutoSmelt"))
							{
								// An ore with no ingot, such as diamond or coal, keeps its normal drops.
								autosmelt = Config.getBoolean("Generators.Levels.Level" + generator.getLevel() + ".AutoSmelt") && Material.getMaterial(name) != null;
							}
							if (autosmelt)
							{
								// Autosmelt removes the block and puts a single ingot into the
								// hopper instead of the block's drops.
								location.getBlock().setType(Material.AIR);
								try
								{
									Hopper hopper = (Hopper) location.clone().subtract(0, 1, 0).getBlock().getState();
									hopper.getInventory().addItem(new ItemStack(Material.getMaterial(name)));
								} catch (Exception e)
								{
									Main.instance.getLogger().log(Level.WARNING, e.getMessage());
								}
							} else
							{
								try
								{
									for (ItemStack item : location.getBlock().getDrops())
									{
										Hopper hopper = (Hopper) location.clone().subtract(0, 1, 0).getBlock().getState();
										hopper.getInventory().addItem(item);
									}
								} catch (Exception e)
								{
									// If the block below cannot be used as a hopper or the insert
									// throws, the ore is broken in place so its drops fall into
									// the world.
									location.getBlock().breakNaturally();
									Main.instance.getLogger().log(Level.WARNING, e.getMessage());
								}
							}
						} else
						{
							try
							{
								for (ItemStack item : location.getBlock().getDrops())
								{
									Hopper hopper = (Hopper) location.clone().subtract(0, 1, 0).getBlock().getState();
									hopper.getInventory().addItem(item);
								}
							} catch (Exception e)
							{
								location.getBlock().breakNaturally();
								Main.instance.getLogger().log(Level.WARNING, e.getMessage());
							}
						}

						for (Player p : Bukkit.getOnlinePlayers())
						{

							try
							{

								Class<?> particles = Main.instance.getNMSClass("ObteTix.NMS", "Particles");
								Method method = particles.getMethod("PlayerParticles", Player.class, int.class, int.class,
										int.class, int.class, int.class, String.class);
								method.invoke(particles.newInstance(), p, location.getBlockX(), location.getBlockY() + 1, location.getBlockZ(), 1, 10, "SMOKE_NORMAL");

							} catch (Exception e)
							{
								e.printStackTrace();
							}

						}

						generator.setMined(generator.getMined() + 1);

						// Cobblestone appears after 5 ticks, and the original ore returns after a
						// delay built from the level and the ore type.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
								() -> location.getBlock().setType(Material.COBBLESTONE), 5L);

						// The delay in ticks is SpawnDelay times 30 times the type's Multiplier,
						// truncated to long; SpawnDelay 2 with Generators.Types.IRON.Multiplier
						// 1.5 gives 90 ticks.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance,
								() ->
								{
									if (!Main.instance.activeGenerators.contains(generator))
									{
										Main.instance.getLogger().log(Level.WARNING, "Stopping loop for block: " + originalBlock.name());
										// cancel here stops the whole repeating task, not just
										// this delayed one.
										cancel();
										return;
									}
									location.getBlock().setType(originalBlock);
								}, (long) (Config.getInt("Generators.Levels.Level" + generator.getLevel()
										+ ".SpawnDelay") * 30 * Config.getDouble("Generators.Types." +
										originalBlock.name().substring(0, originalBlock.name().length() - 4) + ".Multiplier")));

					}
				}
			}
		}.runTaskTimer(Main.instance, 0, 20L);
	}
}
