// Stand-in for ASkyBlock's Island (stubs/): a centre, an owner and the members with the owner among them;
// it covers 50 blocks on each side of its centre.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Island {
    private final Location centre;
    private final UUID owner;
    private final List<UUID> members;

    Island(Location centre, UUID owner, List<UUID> members) {
        this.centre = centre;
        this.owner = owner;
        this.members = members;
    }

    public Location getCenter() { return centre; }
    public UUID getOwner() { return owner; }
    public List<UUID> getMembers() { return new ArrayList<>(members); }

    boolean covers(Location location) {
        return location.getWorld() == centre.getWorld() && Math.abs(location.getBlockX() - centre.getBlockX()) <= 50
                && Math.abs(location.getBlockZ() - centre.getBlockZ()) <= 50;
    }
}
