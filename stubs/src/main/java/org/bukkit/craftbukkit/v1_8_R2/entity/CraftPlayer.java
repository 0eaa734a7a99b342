// Stand-in for CraftBukkit v1_8_R2's CraftPlayer (stubs/): compile-only, the stand-in server runs as v1_12_R1.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import net.minecraft.server.v1_8_R2.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private CraftPlayer() { super(null); }

    public EntityPlayer getHandle() { throw new UnsupportedOperationException("the stand-in server runs as v1_12_R1"); }
}
