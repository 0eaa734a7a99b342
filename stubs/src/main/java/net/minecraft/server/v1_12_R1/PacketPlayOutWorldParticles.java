// Stand-in for NMS 1.12's particle packet (stubs/): prints as "particle NAME xCOUNT at X Y Z".
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutWorldParticles implements Packet {
    private final String text;

    public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z, float offsetX, float offsetY, float offsetZ,
            float speed, int count, int... data) {
        text = "particle " + particle + " x" + count + " at " + x + " " + y + " " + z;
    }

    @Override
    public String toString() { return text; }
}
