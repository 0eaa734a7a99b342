// Stand-in for NMS v1_8_R3's EntityPlayer (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
