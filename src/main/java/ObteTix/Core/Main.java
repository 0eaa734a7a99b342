/*
 * Bootstraps the generator plugin and holds the state that Generators and ItemListeners read
 * through the static instance: the list of live generators, a per-player map of the generator last
 * interacted with, and flags for two skyblock plugins. On enable it prepares the config and
 * Data.yml, registers the command and listeners, requires a Vault economy, then rebuilds each
 * stored generator after a delay. On disable it writes the live mined count and status back into
 * Data.yml. It also offers reflection helpers that resolve version-specific classes and send
 * packets.
 */
package ObteTix.Core;

import ObteTix.Commands.MainCommands;
import ObteTix.Listeners.Generators;
import ObteTix.Listeners.ItemListeners;
import ObteTix.Listeners.MainListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    
    /**
     * Set first in onEnable, so it is null before enable; Generators and ItemListeners reach all
     * shared state through it.
     */
    public static Main instance;
    public boolean updateAvailable = false;

    /**
     * Each Generators adds itself here from its constructor; onDisable, through getGenerator, and
     * ItemListeners search it by location.
     */
    public ArrayList<Generators> activeGenerators;
    public ArrayList<UUID> reActivateCooldown;
    /**
     * Keyed by player; ItemListeners reads it to tell which generator a menu click refers to.
     */
    public HashMap<Player, Generators> interactedGenerator;
    public boolean usingASkyBlock = false;
    public boolean usingSuperiorSkyblock = false;

    public void onEnable(){
        instance = this;

        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        activeGenerators = new ArrayList<>();
        reActivateCooldown = new ArrayList<>();
        interactedGenerator = new HashMap<>();

        // Id in Data.yml is the key the next new generator is stored under; seeding it with 1 lets
        // the Generators constructor read and then increment it.
        CustomConfig data = new CustomConfig(instance, "Data.yml");

        if (!data.contains("Id")) {
            data.set("Id", 1);
            data.save();
        }

        new Metrics(this, 7831);

        // The callback sets updateAvailable when the fetched version differs, ignoring case, from
        // the plugin's own. It copies the fetched version into Options.Version only if that key
        // already exists.
        new UpdateChecker(this, 80217).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version))
                getLogger().info("There is not a new update available.");
            else {
                updateAvailable = true;
                getLogger().info("There is a new update available.");
            }

            if (getConfig().contains("Options.Version")) {
                getConfig().set("Options.Version", version);
                saveConfig();
            }
        });
        
        if (Bukkit.getPluginManager().getPlugin("ASkyBlock") != null) {
            usingASkyBlock = true;
        }
        
        if (Bukkit.getPluginManager().getPlugin("SuperiorSkyblock2") != null) {
            usingSuperiorSkyblock = true;
        }

        getCommand("generator").setExecutor(new MainCommands());
        getServer().getPluginManager().registerEvents(new MainListeners(), this);
        getServer().getPluginManager().registerEvents(new ItemListeners(), this);

        // A one-element array lets the scheduled lambda update the count, since captured locals
        // must be effectively final.
        final int[] generatorCount = {0};

        // Commands and listeners are registered before this check. On failure the plugin is
        // disabled and the return means the generator loader below is never scheduled.
        if (!setupEconomy()) {
            getLogger().log(Level.SEVERE, "If you want this plugin to work you have to add an economy plugin!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Runs 100 ticks after enable. Each stored key is rebuilt from its saved world and block
        // coordinates and recreated as a loaded, not new, Generators entry.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, () -> {
            if (data.contains("Generators")){
                for (String place : data.getConfigurationSection("Generators.").getKeys(false)) {
                    generatorCount[0] = generatorCount[0] + 1;
                    
                    Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators."+place+".Location.World")), data.getInt("Generators."+place+".Location.X"), data.getInt("Generators."+place+".Location.Y"), data.getInt("Generators."+place+".Location.Z"));
                    
                    // Spreads the loads out: Math.random() in [0,1) gives a delay from 0 up to
                    // just under 200 ticks, e.g. 0.5 yields 100.
                    final float delay = (float) (10 * Math.random() * 20);

                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, () -> {
                        new Generators(data.getString("Generators."+place+".Owner"), generatorLocation, false, place);
                    }, (long) delay);
                }
            }

            // This counts scheduled loads, so the staggered Generators constructors may not have
            // run yet when it logs.
            getLogger().log(Level.INFO, " "+generatorCount[0]+" generators have been loaded!");
        }, 100);
    }

    public void onDisable(){
        CustomConfig data = new CustomConfig(this, "Data.yml");

        // Only entries whose saved location matches a live generator get Mined and Status
        // refreshed. Other entries keep their stored values, and Level is not written here.
        if (data.contains("Generators")) {
            for (String place : data.getConfigurationSection("Generators.").getKeys(false)) {
                Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators."+place+".Location.World")), data.getInt("Generators."+place+".Location.X"), data.getInt("Generators."+place+".Location.Y"), data.getInt("Generators."+place+".Location.Z"));

                Generators generator = getGenerator(generatorLocation);
                if (generator == null) continue;

                data.set("Generators." + place + ".Mined", generator.getMined());
                data.set("Generators." + place + ".Status", generator.getStatus());
            }
        }

        saveConfig();
        data.save();

        getLogger().log(Level.INFO, "Has been disabled.");
    }

    /**
     * Builds prefix.version.name, so with prefix ObteTix.NMS it picks the plugin's own class for
     * the running server build. It returns null when no such class exists.
     */
    public Class<?> getNMSClass(String prefix, String nmsClassString){
        try {
            return Class.forName(prefix + "." + this.getVersion() + "." + nmsClassString);
        }catch (ClassNotFoundException ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the reflection path from the player to its handle, then its playerConnection field,
     * then that object's sendPacket(Packet) method. Any failure is printed and the packet is
     * dropped.
     */
    public void sendPacket(Player player,Object packet){
        try {
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
            playerConnection.getClass().getMethod("sendPacket", getNMSClass("net.minecraft.server", "Packet")).invoke(playerConnection, packet);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public String getVersion(){
        // Takes the fourth dot-separated segment of the server implementation's package name,
        // which is the part getNMSClass inserts.
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    /**
     * Linear search. Location.equals matches only when world, coordinates, yaw and pitch are all
     * the same.
     */
    private Generators getGenerator(Location location) {
        for (Generators generator : activeGenerators) {
            if (generator.getLocation().equals(location))
                return generator;
        }

        return null;
    }

    /**
     * Returns the rebuilt Location of the first Data.yml entry equal to the given one, or null if
     * none matches. It returns a location, not a Generators object.
     */
    public Location getGeneratorFromConfig(Location location) {
        CustomConfig data = new CustomConfig(instance, "Data.yml");

        for (String place : data.getConfigurationSection("Generators.").getKeys(false)) {
            Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators."+place+".Location.World")), data.getInt("Generators."+place+".Location.X"), data.getInt("Generators."+place+".Location.Y"), data.getInt("Generators."+place+".Location.Z"));

            if (location.equals(generatorLocation))
                return generatorLocation;
        }

        return null;
    }

    private static Economy economy = null;

    /**
     * Succeeds only when Vault is installed, an Economy service is registered and its provider is
     * non-null; getEconomy returns null until then.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    public static Economy getEconomy() {
        return economy;
    }
}
