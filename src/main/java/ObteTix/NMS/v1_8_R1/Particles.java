/*
 * Shows particle effects to one player by sending particle packets straight to that player's
 * connection, either once or over and over from a scheduled task. The looping method sends the
 * same packet every period ticks until the player goes offline or the block at X, Y, Z turns to
 * air, so an effect can stay tied to a block for as long as that block exists.
 */
package ObteTix.NMS.v1_8_R1;

import ObteTix.Core.Main;

import net.minecraft.server.v1_8_R1.EnumParticle;
import net.minecraft.server.v1_8_R1.PacketPlayOutWorldParticles;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Particles {

	public void PlayerParticles(Player player, int X, int Y, int Z, int speed, int amount, String particle) {
		// X and Z are shifted by 0.5 to the block centre; speed / 10 is integer division, so 15
		// gives 1 and 9 gives 0.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(particle), true, (float) (X + 0.5), Y,
				(float) (Z + 0.5), 0.5F, 0.25F, 0.5F, speed / 10, amount, (int[]) null);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
	/**
	 * The parameters are final because the anonymous task reads them on every run; period is the
	 * number of ticks between runs, and the world must be the one holding the watched block.
	 */
	public void PlayerParticlesLoop(final Player player,final World world, final int X, final int Y, final int Z, final int OffsetY, final int speed, final int amount, final int period, final String particle) {
		// Runs on the main thread from tick 0, repeating every period ticks.
		new BukkitRunnable() {
			public void run() {
				// The task cancels itself once the player has left or the block at X, Y, Z is air.
				if (player.isOnline() && !world.getBlockAt(X, Y, Z).getType().equals(Material.AIR)) {

					// The packet is rebuilt on each run with the same values as the single-shot
					// method, so an unknown particle name throws from valueOf on every run.
					PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(particle), true,
							(float) (X + 0.5), Y, (float) (Z + 0.5), 0.5F, 0.25F, 0.5F, speed / 10, amount, (int[]) null);
					((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
				} else {
					// Cancelling from inside run stops further runs, so no outside handle to the
					// task is needed.
					this.cancel();
				}

			}

		}.runTaskTimer(Main.instance, 0, period);
		
	}

}
