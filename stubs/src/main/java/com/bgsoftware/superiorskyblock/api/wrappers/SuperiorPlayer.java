// Stand-in for SuperiorSkyblock2's SuperiorPlayer (stubs/): a player and the island it belongs to.
package com.bgsoftware.superiorskyblock.api.wrappers;

import java.util.UUID;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.bgsoftware.superiorskyblock.api.island.Island;

import org.bukkit.Bukkit;

public class SuperiorPlayer {
    private final String name;
    private final UUID id;

    public SuperiorPlayer(String name, UUID id) {
        this.name = name;
        this.id = id;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }

    /** The island that has this player as owner or member, or null. */
    public Island getIsland() {
        for (Island island : ((SuperiorSkyblockPlugin) Bukkit.getPluginManager().getPlugin("SuperiorSkyblock2")).islands) {
            for (SuperiorPlayer member : island.getIslandMembers(true)) if (member.id.equals(id)) return island;
        }
        return null;
    }
}
