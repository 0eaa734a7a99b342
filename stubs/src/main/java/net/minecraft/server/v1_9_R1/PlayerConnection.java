// Stand-in for NMS v1_9_R1's PlayerConnection (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package net.minecraft.server.v1_9_R1;

public class PlayerConnection {
    public void sendPacket(PacketPlayOutWorldParticles packet) {
    }
}
