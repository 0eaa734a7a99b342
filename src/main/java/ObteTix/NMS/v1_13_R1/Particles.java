/*
 * Spawns a particle effect, seen only by the given player, at block coordinates X, Y, Z in that
 * player's world.
 */
package ObteTix.NMS.v1_13_R1;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class Particles {

	public void PlayerParticles(Player player, int X, int Y, int Z, int speed, int amount, String particle) {

		player.spawnParticle(Particle.valueOf(particle),new Location(player.getWorld(),X,Y,Z) , amount);
	}

}
