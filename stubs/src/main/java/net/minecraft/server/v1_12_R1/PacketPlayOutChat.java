// Stand-in for NMS 1.12's chat packet (stubs/): prints as "json COMPONENT".
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat implements Packet {
    private final IChatBaseComponent component;

    public PacketPlayOutChat(IChatBaseComponent component) { this.component = component; }

    @Override
    public String toString() { return "json " + component; }
}
