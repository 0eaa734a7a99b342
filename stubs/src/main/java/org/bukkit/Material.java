// Stand-in for Bukkit 1.12's Material (stubs/): the materials that the plug-in and its config use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, HOPPER, STAINED_GLASS_PANE, WOOL, BOOK, EXP_BOTTLE,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE, LAPIS_ORE, REDSTONE_ORE, GLOWING_REDSTONE_ORE, QUARTZ_ORE,
    COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, REDSTONE, QUARTZ;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
