// Stand-in for Bukkit's Plugin interface (stubs/); bStats calls it as an interface.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    Logger getLogger();
    PluginDescriptionFile getDescription();
    boolean isEnabled();
}
