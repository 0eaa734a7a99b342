// Stand-in for the SuperiorSkyblock2 plug-in (stubs/): keeps the islands made by the console line `island`.
package com.bgsoftware.superiorskyblock;

import java.util.ArrayList;
import java.util.List;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorSkyblockPlugin extends JavaPlugin {
    public final List<Island> islands = new ArrayList<>();

    public void addIsland(Player owner, List<Player> members) {
        List<SuperiorPlayer> team = new ArrayList<>();
        for (Player member : members) team.add(new SuperiorPlayer(member.getName(), member.getUniqueId()));
        islands.add(new Island(new SuperiorPlayer(owner.getName(), owner.getUniqueId()), team));
    }
}
