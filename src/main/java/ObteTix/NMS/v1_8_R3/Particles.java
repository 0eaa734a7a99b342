package ObteTix.NMS.v1_8_R3;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Particles {
    /**
     * Sent to this player only; X and Z are shifted 0.5 to the block centre, Y is not.
     */
    public void PlayerParticles(Player p, int X, int Y, int Z, int id, int amount, String packetType) {
        // Integer division: id 15 gives 1, 9 gives 0.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(
            EnumParticle.valueOf(packetType), true, (float) (X + 0.5), Y, (float) (Z + 0.5), 0.5F, 0.25F, 0.5F, id / 10, amount, (int[]) null
        );
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    }
}
