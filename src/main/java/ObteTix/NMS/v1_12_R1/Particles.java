/*
 * Shows a particle effect to one player only, by building a particle packet from an enum name and
 * sending it straight to that player's connection.
 */
package ObteTix.NMS.v1_12_R1;

import net.minecraft.server.v1_12_R1.EnumParticle;
import net.minecraft.server.v1_12_R1.PacketPlayOutWorldParticles;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Particles {

	public void PlayerParticles(Player player, int X, int Y, int Z, int speed, int amount, String particle) {
		// X and Z are shifted by 0.5 to the block centre; speed / 10 is integer division, so 15
		// gives 1 and 9 gives 0.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(particle), true, (float) (X + 0.5), Y,
				(float) (Z + 0.5), 0.5F, 0.25F, 0.5F, speed / 10, amount, (int[]) null);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

}
