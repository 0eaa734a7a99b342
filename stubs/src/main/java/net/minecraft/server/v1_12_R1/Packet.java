// Stand-in for NMS 1.12's Packet (stubs/).
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
