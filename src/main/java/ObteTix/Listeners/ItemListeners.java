/*
 * Handles clicks in the generator info menu. The clicking player's generator is taken from Main's
 * interactedGenerator map, matched against the active generators and then against the Data.yml
 * entries by location. Slot 1 cycles the generator's status. Slot 7 buys the next level with the
 * Vault economy. Each action saves Data.yml and reopens the menu on success. Every click in the
 * menu is cancelled.
 */
package ObteTix.Listeners;

import ObteTix.Core.ColorCodes;
import ObteTix.Core.CustomConfig;
import ObteTix.Core.Main;

import java.lang.reflect.Method;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ItemListeners implements Listener {

    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent event) {
        // Only an inventory with the menu's own coloured title is treated as the generator menu.
        if (event.getInventory().getTitle().equals(ColorCodes.cc("&8&lGenerator Info"))){
            FileConfiguration Config = Main.instance.getConfig();
            CustomConfig data = new CustomConfig(Main.instance, "Data.yml");
            Player player = (Player) event.getWhoClicked();

            // Clicks on empty slots or on items without meta stop here, still cancelled.
            if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
                event.setCancelled(true);
                return;
            }

            if (event.getSlot() == 1) {
                for (Generators generator : Main.instance.activeGenerators) {
                    // Compares Location references, not values. It matches only an active
                    // generator holding the same Location object as the player's map entry.
                    if (generator.getLocation() == Main.instance.interactedGenerator.get(player).getLocation()) {
                        // The Data.yml key is found by rebuilding each saved location and
                        // comparing by value, since the file is keyed by Id, not by location.
                        for (String place : data.getConfigurationSection("Generators.").getKeys(false)) {
                            Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators."+place+".Location.World")), data.getInt("Generators."+place+".Location.X"), data.getInt("Generators."+place+".Location.Y"), data.getInt("Generators."+place+".Location.Z"));

                            if (generator.getLocation().equals(generatorLocation)){
                                // The generator's live status is switched on, since Data.yml only
                                // learns it here and on disable. Running becomes Disabled; Disabled
                                // and Re-Activate become Running. Any other value is left as it is,
                                // but the file is still saved and the menu reopened.
                                switch (generator.getStatus()){
                                    case "Running":
                                        generator.setStatus("Disabled");
                                        
                                        player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix")+Config.getString("Messages.StatusChanged").replace("%status%", "&cdisabled")));
                                        
                                        data.set("Generators."+place+".Status", "Disabled");
                                        break;
                                    case "Disabled":
                                        generator.setStatus("Running");
                                        
                                        player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix")+Config.getString("Messages.StatusChanged").replace("%status%", "&aenabled")));
                                        
                                        data.set("Generators."+place+".Status", "Running");
                                        break;
                                    case "Re-Activate":
                                        generator.setStatus("Running");
                                        
                                        player.sendMessage(ColorCodes.cc(Config.getString("Messages.Prefix")+Config.getString("Messages.StatusChanged").replace("%status%", "&ere-activated")));
                                        
                                        data.set("Generators."+place+".Status", "Running");
                                        break;
                                }
                                
                                data.save();

                                Menus.getMenus().GeneratorInfo(player, generator);
                                // This break leaves only the key loop; the outer loop goes on over
                                // the remaining active generators.
                                break;
                            }
                        }
                    }
                }
            }else if (event.getSlot() == 7) {
                for (Generators generator : Main.instance.activeGenerators) {
                    if (generator.getLocation() == Main.instance.interactedGenerator.get(player).getLocation()) {
                        // Upgrading needs a config section for the next level: a level 2 generator
                        // checks Generators.Levels.Level3. Without it, the break ends the whole
                        // generator loop and nothing changes.
                        if (!Config.contains("Generators.Levels.Level"+(generator.getLevel() + 1))) break;
                        
                        for (String place : data.getConfigurationSection("Generators.").getKeys(false)) {
                            Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators."+place+".Location.World")), data.getInt("Generators."+place+".Location.X"), data.getInt("Generators."+place+".Location.Y"), data.getInt("Generators."+place+".Location.Z"));

                            if (generator.getLocation().equals(generatorLocation)){
                                Economy economy = Main.getEconomy();
                                
                                // The price is read from that next level, e.g.
                                // Generators.Levels.Level3.Price when upgrading from level 2. A
                                // missing Price reads as 0.0.
                                double price = Config.getDouble("Generators.Levels.Level" + (generator.getLevel() + 1) + ".Price");
    
                                // With enough funds, the level is raised and saved before the
                                // money is withdrawn and the menu reopened. Otherwise only a
                                // refusal sound plays and nothing is saved.
                                if (economy.has(player, price)) {
                                    generator.setLevel(generator.getLevel() + 1);
                                    
                                    data.set("Generators." + place + ".Level", generator.getLevel());
                                    data.save();

                                    economy.withdrawPlayer(player, price);

                                    Menus.getMenus().GeneratorInfo(player, generator);
                                    
                                    try {
                                        // The sound helper is loaded by reflection from the
                                        // version package for the running server and called on an
                                        // instance made with its no-arg constructor. Any failure
                                        // is printed, and the upgrade already made stands.
                                        Class<?> sounds = Main.instance.getNMSClass("ObteTix.NMS", "Sounds");
                                        Method method = sounds.getMethod("playSound", Location.class, String.class);
                                        method.invoke(sounds.newInstance(), generator.getLocation(), "ANVIL_USE");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }else {
                                    try {
                                        Class<?> sounds = Main.instance.getNMSClass("ObteTix.NMS", "Sounds");
                                        Method method = sounds.getMethod("playSound", Location.class, String.class);
                                        method.invoke(sounds.newInstance(), generator.getLocation(), "VILLAGER_NO");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Reached for every slot, so the menu never lets items be taken out or placed in.
            event.setCancelled(true);
        }
    }
}
