/*
 * Plays a named sound at one location for every online player, at volume 0.3 and pitch 0.5, after
 * adding a category prefix to some names.
 */
package ObteTix.NMS.v1_15_R1;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {

	public void playSound(Location location, String sound) {
		// The match ignores case and anvil is tested first, so ANVIL_LAND becomes
		// BLOCK_ANVIL_LAND, and a name holding both words gets only BLOCK_.
		if(sound.toLowerCase().contains("anvil")) {
			sound = "BLOCK_" + sound;
		}
		else if(sound.toLowerCase().contains("villager")) {
			sound = "ENTITY_" + sound;
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
				player.playSound(location, Sound.valueOf(sound), 0.3F, 0.5F);
		}
	}

}
