// Stand-in for NMS 1.12's PlayerConnection (stubs/): a packet sent to the player is printed on its line.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) { this.player = player; }

    public void sendPacket(Packet packet) { player.show(packet.toString()); }
}
