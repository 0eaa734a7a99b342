/*
 * Plays the named sound at a location to each online player, volume 0.3, pitch 0.5.
 */
package ObteTix.NMS.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {
    public void playSound(Location location, String sound) {
        for( Player player : Bukkit.getOnlinePlayers() )
            player.playSound(location, Sound.valueOf(sound), 0.3F, 0.5F);
    }
}
