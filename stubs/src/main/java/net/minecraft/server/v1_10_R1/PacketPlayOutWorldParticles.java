// Stand-in for NMS v1_10_R1's particle packet (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutWorldParticles {
    public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z, float offsetX, float offsetY, float offsetZ,
            float speed, int count, int... data) {
    }
}
