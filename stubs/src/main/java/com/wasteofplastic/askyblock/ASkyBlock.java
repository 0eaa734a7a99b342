// Stand-in for the ASkyBlock plug-in (stubs/): keeps the islands made by the console line `island`.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    final List<Island> islands = new ArrayList<>();

    public void addIsland(Location centre, Player owner, List<Player> members) {
        List<UUID> team = new ArrayList<>();
        team.add(owner.getUniqueId());
        for (Player member : members) team.add(member.getUniqueId());
        islands.add(new Island(centre, owner.getUniqueId(), team));
    }
}
