/*
 * Builds a particle packet around a block position and sends it only to the given player's
 * connection.
 */
package ObteTix.NMS.v1_8_R3;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Particles {
    public void PlayerParticles(Player player, int X, int Y, int Z, int speed, int amount, String particle) {
        // speed / 10 is integer division, so speed 15 gives 1 and 9 gives 0; X and Z get +0.5.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(
            EnumParticle.valueOf(particle), true, (float) (X + 0.5), Y, (float) (Z + 0.5), 0.5F, 0.25F, 0.5F, speed / 10, amount, (int[]) null
        );
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
