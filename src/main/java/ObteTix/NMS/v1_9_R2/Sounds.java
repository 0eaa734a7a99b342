package ObteTix.NMS.v1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {
    public void playSound(Location location, String sound) {
        // Prefix old sound names with the category used by this version's Sound enum
        if(sound.toLowerCase().contains("anvil")) {
            // The match ignores case but the name keeps its case, so "ANVIL_LAND" becomes
            // "BLOCK_ANVIL_LAND". Anvil wins when both match.
            sound = "BLOCK_" + sound;
        } else if(sound.toLowerCase().contains("villager")) {
            sound = "ENTITY_" + sound;
        }

        for( Player player : Bukkit.getOnlinePlayers() ) {
            player.playSound(location, Sound.valueOf(sound), 0.3F, 0.5F);
        }
    }
}
