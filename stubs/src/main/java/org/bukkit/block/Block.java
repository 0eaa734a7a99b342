// Stand-in for Bukkit's Block (stubs/): a material at a position; a hopper keeps a 5-slot inventory.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        if (type != Material.HOPPER) inventory = null;
        else if (inventory == null) inventory = new Inventory(5, "Item Hopper");
        this.type = type;
    }

    public Location getLocation() { return new Location(world, x, y, z); }

    public BlockState getState() { return inventory != null ? new Hopper(inventory) : new BlockState(); }

    /** One item of the block's own material; none for AIR. */
    public Collection<ItemStack> getDrops() {
        return type == Material.AIR ? Collections.<ItemStack>emptyList() : Collections.singletonList(new ItemStack(type));
    }

    /**
     * Returns true even for AIR; Bukkit returns false when there was nothing to break.
     */
    public boolean breakNaturally() {
        for (ItemStack item : getDrops()) world.dropItemNaturally(getLocation(), item);
        setType(Material.AIR);
        return true;
    }
}
