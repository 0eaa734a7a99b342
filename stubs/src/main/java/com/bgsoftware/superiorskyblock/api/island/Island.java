// Stand-in for SuperiorSkyblock2's Island (stubs/): an owner and the other members.
package com.bgsoftware.superiorskyblock.api.island;

import java.util.ArrayList;
import java.util.List;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

/**
 * Here Island is a plain class built from an owner and a member list, whereas in
 * SuperiorSkyblock2's API it is an interface.
 */
public class Island {
    private final SuperiorPlayer owner;
    private final List<SuperiorPlayer> members;

    public Island(SuperiorPlayer owner, List<SuperiorPlayer> members) {
        this.owner = owner;
        this.members = members;
    }

    public SuperiorPlayer getOwner() { return owner; }

    public List<SuperiorPlayer> getIslandMembers(boolean includeOwner) {
        List<SuperiorPlayer> list = new ArrayList<>();
        if (includeOwner) list.add(owner);
        list.addAll(members);
        return list;
    }
}
