// Stand-in for Bukkit's World (stubs/): blocks by position, AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    /**
     * Only prints a line; Bukkit spawns an item entity here.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("drop " + item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
