// Stand-in for Bukkit's Player (stubs/): name, offline-mode UUID, op, granted permissions, sneaking,
// inventory and open inventory; what the player sees is printed on a line starting with [NAME].
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private boolean op, sneaking;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public World getWorld() { return Bukkit.getWorld("world"); }
    public Inventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return openInventory; }

    /** Stand-in only: what a permissions plug-in would give. */
    public void grant(String permission) { permissions.add(permission); }

    /** An op has every permission, as undeclared permissions default to op. */
    @Override
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    @Override
    public void sendMessage(String message) { show(message); }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        show("opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (String slot : inventory.describe()) show("  slot " + slot);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound " + sound + " at " + location); }

    public void spawnParticle(Particle particle, Location location, int count) { show("particle " + particle + " x" + count + " at " + location); }

    /** Prints one or more lines that this player sees. */
    public void show(String text) { Bukkit.getServer().print("[" + name + "] " + text); }
}
