// Stand-in for Bukkit 1.13+'s Particle (stubs/): named by the v1_13_R1..v1_15_R1 parts, which only compile here.
package org.bukkit;

public enum Particle { SMOKE_NORMAL, DRIP_LAVA }
