// Stand-in for CraftBukkit v1_14_R1's CraftPlayer (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private CraftPlayer() { super(null); }
}
