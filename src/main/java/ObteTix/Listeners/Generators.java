/*
 * Represents one placed generator block in memory and keeps it in step with its entry in Data.yml.
 * The constructor either writes a fresh entry under the counter Id or restores level, status,
 * mined count, owner UUID, runtime and block type from an existing key. It then joins Main's
 * active list and schedules an AutoMine for the block. The setters change only the in-memory
 * state; Data.yml learns of changes when callers save it or when the plugin disables.
 */
package ObteTix.Listeners;

import ObteTix.Core.AutoMine;
import ObteTix.Core.CustomConfig;
import ObteTix.Core.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Generators {

    private final String owner;
    private UUID ownerUUID;
    private final Location location;
    private int level;
    private String status;
    private int mined;
    private int runtimeSeconds;
    private Material type;
    private boolean showProgress;

    public Generators(String owner, Location location, boolean createNew, String configPlace){
        CustomConfig data = new CustomConfig(Main.instance, "Data.yml");

        this.owner = owner;
        
        // Resolved only when the owner is online. For loaded generators it is then overwritten
        // from the stored UUID.
        if (Bukkit.getPlayer(owner) != null && Bukkit.getPlayer(owner).isOnline()) ownerUUID = Bukkit.getPlayer(owner).getUniqueId();
        
        // Cloned, so later changes to the caller's Location object do not move this generator.
        this.location = location.clone();

        this.level = 1;
        this.status = "Running";
        this.mined = 0;
        this.type = location.getBlock().getType();
        showProgress = true;

        if (createNew) {
            int runtime = 0;
            // Scans from 600 down, so the highest obtetix.runtime.N permission wins: holding .30
            // and .90 gives runtime 90 and runtimeSeconds 5400. With none, both stay 0.
            for (int i = 600; i>0; i--) {
                if (Bukkit.getPlayer(owner).hasPermission("obtetix.runtime."+i)) {
                    runtime = i;
                    runtimeSeconds = 60 * i;
                    break;
                }
            }
            
            // The new-generator path reads permissions and the UUID from the live player, so the
            // owner must be online. Every key is built from the current Id, and Id is bumped only
            // after all fields are set, so the next generator gets the following number.
            data.set("Generators."+data.getInt("Id")+".Location.World", location.getWorld().getName());
            data.set("Generators."+data.getInt("Id")+".Location.X", location.getBlockX());
            data.set("Generators."+data.getInt("Id")+".Location.Y", location.getBlockY());
            data.set("Generators."+data.getInt("Id")+".Location.Z", location.getBlockZ());
            data.set("Generators."+data.getInt("Id")+".Owner", owner);
            data.set("Generators."+data.getInt("Id")+".UUID", Bukkit.getPlayer(owner).getUniqueId().toString());
            data.set("Generators."+data.getInt("Id")+".Level", 1);
            data.set("Generators."+data.getInt("Id")+".Runtime", runtime);
            data.set("Generators."+data.getInt("Id")+".Generator", location.getBlock().getType().name());
            data.set("Generators."+data.getInt("Id")+".Status", "Running");
            data.set("Generators."+data.getInt("Id")+".Mined", 0);
            data.set("Id", data.getInt("Id") + 1);
            data.save();
        }else {
            this.level = data.getInt("Generators."+configPlace+".Level");
            this.status = data.getString("Generators."+configPlace+".Status");
            this.mined = data.getInt("Generators."+configPlace+".Mined");
            this.ownerUUID = UUID.fromString(data.getString("Generators."+configPlace+".UUID"));
            // Runtime is stored in minutes and kept here in seconds, e.g. 15 becomes 900.
            this.runtimeSeconds = data.getInt("Generators."+configPlace+".Runtime") * 60;
            this.type = Material.getMaterial(data.getString("Generators."+configPlace+".Generator"));

            // The world block is reset to the stored material, so a loaded generator shows its
            // saved type.
            location.getBlock().setType(Material.getMaterial(data.getString("Generators."+configPlace+".Generator")));
        }

        Main.instance.activeGenerators.add(this);
        AutoMine autoMine = new AutoMine(this, location);
        // AutoMine starts 100 ticks after construction, not at once.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance, autoMine::start, 100);
    }

    public Location getLocation(){
        return this.location;
    }

    public String getOwner(){
        return owner;
    }

    public int getLevel(){
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMined(){
        return this.mined;
    }

    public void setMined(int mined){
        this.mined = mined;
    }

    public Material getType() {
        return type;
    }

    public int getRuntimeSeconds() {
        return runtimeSeconds;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }
}
