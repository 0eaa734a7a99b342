// Stand-in for NMS 1.12's EnumParticle (stubs/): the particles the plug-in shows.
package net.minecraft.server.v1_12_R1;

public enum EnumParticle { SMOKE_NORMAL, DRIP_LAVA }
