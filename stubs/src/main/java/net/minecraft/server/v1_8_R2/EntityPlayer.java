// Stand-in for NMS v1_8_R2's EntityPlayer (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package net.minecraft.server.v1_8_R2;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
