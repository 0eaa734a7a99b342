// Stand-in for ASkyBlock's API (stubs/): looks up the islands of the ASkyBlock stand-in plug-in.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ASkyBlockAPI {

    public static ASkyBlockAPI getInstance() { return new ASkyBlockAPI(); }

    private Island islandOf(UUID player) {
        for (Island island : ((ASkyBlock) Bukkit.getPluginManager().getPlugin("ASkyBlock")).islands) {
            if (island.getMembers().contains(player)) return island;
        }
        return null;
    }

    /** The centre of the island that the player belongs to, or null. */
    public Location getIslandLocation(UUID player) {
        Island island = islandOf(player);
        return island == null ? null : island.getCenter();
    }

    public Island getIslandAt(Location location) {
        if (location == null) return null;
        for (Island island : ((ASkyBlock) Bukkit.getPluginManager().getPlugin("ASkyBlock")).islands) {
            if (island.covers(location)) return island;
        }
        return null;
    }

    public List<UUID> getTeamMembers(UUID player) {
        Island island = islandOf(player);
        return island == null ? new ArrayList<>() : island.getMembers();
    }
}
