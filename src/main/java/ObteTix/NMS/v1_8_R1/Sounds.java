/*
 * Plays a named sound at one location for every online player, at volume 0.3 and pitch 0.5,
 * passing the name to Sound.valueOf unchanged.
 */
package ObteTix.NMS.v1_8_R1;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {

	public void playSound(Location location, String sound) {
		for (Player player : Bukkit.getOnlinePlayers()) {
				player.playSound(location, Sound.valueOf(sound), 0.3F, 0.5F);
		}
	}

}
