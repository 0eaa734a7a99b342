// Stand-in for SuperiorSkyblock2's API (stubs/).
package com.bgsoftware.superiorskyblock.api;

import java.util.UUID;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SuperiorSkyblockAPI {

    public static SuperiorPlayer getPlayer(Player player) { return new SuperiorPlayer(player.getName(), player.getUniqueId()); }

    /** The name is known while the player is online. */
    public static SuperiorPlayer getPlayer(UUID id) {
        Player player = Bukkit.getPlayer(id);
        return new SuperiorPlayer(player == null ? null : player.getName(), id);
    }
}
