/*
 * Builds and opens a nine-slot Generator Info view for one generator, holding a status item whose
 * data value follows the generator's state, a stats item and an upgrade item, with names and lore
 * taken from Menus.GeneratorInfo in the config. The shared singleton reuses three lore lists,
 * clearing them at the start of each build, and stores the chosen generator in
 * Main.instance.interactedGenerator keyed by the player before the view opens.
 */
package ObteTix.Listeners;

import static ObteTix.Core.ColorCodes.cc;

import ObteTix.Core.Main;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menus {

    /**
     * Held on the singleton and refilled on every call, so each build starts from empty lists.
     */
    private final ArrayList<String> statusLore = new ArrayList<>();
    private final ArrayList<String> statsLore = new ArrayList<>();
    private final ArrayList<String> upgradeLore = new ArrayList<>();

    //-- SINGLETON --
    public static Menus menus = new Menus();
    public static Menus getMenus(){
        return menus;
    }

    public void GeneratorInfo(Player player, Generators generator){
        FileConfiguration Config = Main.instance.getConfig();

        Inventory inventory = Main.instance.getServer().createInventory(null, 9, cc("&8&lGenerator Info"));
        // Recorded before the view opens, keyed by the player who opened it.
        Main.instance.interactedGenerator.put(player, generator);

        statusLore.clear();
        statsLore.clear();
        upgradeLore.clear();

        //-- SET INVENTORY ITEMS --
        ItemStack status; if (generator.getStatus().equals("Running")){ status = new ItemStack(Material.getMaterial(Config.getString("Menus.GeneratorInfo.Status.Material")), 1, (short) 5); }else if (generator.getStatus().equals("Disabled")){ status = new ItemStack(Material.getMaterial(Config.getString("Menus.GeneratorInfo.Status.Material")), 1, (short) 14); }else{ status = new ItemStack(Material.getMaterial(Config.getString("Menus.GeneratorInfo.Status.Material")), 1, (short) 4);}
        ItemStack stats = new ItemStack(Material.getMaterial(Config.getString("Menus.GeneratorInfo.Stats.Material")), 1);
        ItemStack upgrade = new ItemStack(Material.getMaterial(Config.getString("Menus.GeneratorInfo.Upgrade.Material")), 1);
        // Filler pane with data value 7, set in every slot before the three real items.
        ItemStack fillItem = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);

        //-- GET ITEM META --
        ItemMeta statusMeta = status.getItemMeta();
        ItemMeta statsMeta = stats.getItemMeta();
        ItemMeta upgradeMeta = upgrade.getItemMeta();

        //-- SET DISPLAY NAMES --
        statusMeta.setDisplayName(cc(Config.getString("Menus.GeneratorInfo.Status." + generator.getStatus())));
        statsMeta.setDisplayName(cc(Config.getString("Menus.GeneratorInfo.Stats.DisplayName")));
        upgradeMeta.setDisplayName(cc(Config.getString("Menus.GeneratorInfo.Upgrade.DisplayName")));

        //-- SET LORES --
        for (String lore : Config.getStringList("Menus.GeneratorInfo.Status.Lore")){
            statusLore.add(cc(lore));
        }

        for (String lore : Config.getStringList("Menus.GeneratorInfo.Stats.Lore")){
            // Each line fills only the first placeholder it contains, checked in the order owner,
            // level, mined, delay, autosmelt; a line holding both %owner% and %level% keeps
            // %level% as literal text.
            if (lore.contains("%owner%")){
                statsLore.add(cc(lore.replace("%owner%", generator.getOwner())));
            }else if (lore.contains("%level%")){
                statsLore.add(cc(lore.replace("%level%", String.valueOf(generator.getLevel()))));
            }else if (lore.contains("%mined%")){
                statsLore.add(cc(lore.replace("%mined%", String.valueOf(generator.getMined()))));
            }else if (lore.contains("%delay%")){
                statsLore.add(cc(lore.replace("%delay%", String.valueOf(Config.getInt("Generators.Levels.Level" + generator.getLevel() + ".SpawnDelay")))));
            }else if (lore.contains("%autosmelt%")){
                statsLore.add(cc(lore.replace("%autosmelt%", String.valueOf(Config.getBoolean("Generators.Levels.Level" + generator.getLevel() + ".AutoSmelt")))));
            }else{
                statsLore.add(cc(lore));
            }
        }

        for (String lore : Config.getStringList("Menus.GeneratorInfo.Upgrade.Lore")){
            if (lore.contains("%price%")){
                if (Config.contains("Generators.Levels.Level" + (generator.getLevel() + 1))){
                    // Price is the next level's Price times the type Multiplier, with the type
                    // being the generator type name minus "_ORE"; Price 1000 with Multiplier 1.5
                    // shows 1500.0, since the product is a double.
                    upgradeLore.add(cc(lore.replace("%price%", String.valueOf(Config.getInt("Generators.Levels.Level" + (generator.getLevel() + 1) + ".Price") * Config.getDouble("Generators.Types." + generator.getType().name().substring(0, generator.getType().name().length() - 4) + ".Multiplier")))));
                }else{
                    // When no next level is configured, price and delay lines show N/A.
                    upgradeLore.add(cc(lore.replace("%price%", "N/A")));
                }
            }else if (lore.contains("%delay%")){
                if (Config.contains("Generators.Levels.Level" + (generator.getLevel() + 1))){
                    upgradeLore.add(cc(lore.replace("%delay%", String.valueOf(Config.getInt("Generators.Levels.Level" + (generator.getLevel() + 1) + ".SpawnDelay")))));
                }else{
                    upgradeLore.add(cc(lore.replace("%delay%", "N/A")));
                }
            }else if (lore.contains("%autosmelt%")){
                // At the top level the autosmelt line is left out entirely, unlike the price and
                // delay lines.
                if (Config.contains("Generators.Levels.Level" + (generator.getLevel() + 1))){
                    upgradeLore.add(cc(lore.replace("%autosmelt%", String.valueOf(Config.getBoolean("Generators.Levels.Level" + (generator.getLevel() + 1) + ".AutoSmelt")))));
                }
            }else{
                upgradeLore.add(cc(lore));
            }
        }

        statusMeta.setLore(statusLore);
        statsMeta.setLore(statsLore);
        upgradeMeta.setLore(upgradeLore);

        status.setItemMeta(statusMeta);
        stats.setItemMeta(statsMeta);
        upgrade.setItemMeta(upgradeMeta);

        //-- SET ITEM IN INVENTORY --
        for (int i = 0; i < 9; i++){
            inventory.setItem(i, fillItem);
        }

        // Slots 1, 4 and 7 overwrite the filler, leaving panes in the other six slots.
        inventory.setItem(1, status);
        inventory.setItem(4, stats);
        inventory.setItem(7, upgrade);

        player.openInventory(inventory);
    }

}
