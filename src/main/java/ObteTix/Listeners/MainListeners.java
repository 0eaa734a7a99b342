/*
 * Reacts to Bukkit join, break, place and right-click events for ore generators held in
 * Main.instance.activeGenerators, the shared list every handler scans by block location. On join
 * it warns operators of an update and writes the player's runtime permission into Data.yml for
 * each generator they own. On break it offers sneaking owners a clickable break command, regrows
 * ore generators through a cobblestone stage back to ore, and cancels breaks of that cobblestone.
 * On place it creates a generator when the item's lore matches the configured generator lore and
 * the permission limit allows; on right-click it opens the info menu from Menus. Data.yml entries
 * are tied to generators by rebuilding a Location from each entry's World, X, Y and Z keys.
 */
package ObteTix.Listeners;

import static ObteTix.Core.ColorCodes.cc;

import ObteTix.Core.CustomConfig;
import ObteTix.Core.JSONMessage;
import ObteTix.Core.Main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class MainListeners implements Listener {

    /**
     * Linear search by Location equality; returns the first generator at that spot, or null when
     * none is there.
     */
    private Generators GetGenerator(Location location){
        for (Generators generators : Main.instance.activeGenerators){
            if (generators.getLocation().equals(location)){
                return generators;
            }
        }

        return null;
    }

    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent e){
        FileConfiguration Config = Main.instance.getConfig();

        //-- NOTIFY OPS ABOUT UPDATE --
        if (e.getPlayer().isOp() && Main.instance.updateAvailable && Config.getBoolean("Options.CheckForUpdates")){
            // Sent 40 ticks after joining; the lambda reads the prefix and update strings from
            // Config only when the task runs.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance, () -> e.getPlayer().sendMessage(cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings.Update"))), 40L);
        }

        //-- CHECK RUNTIME PERMISSION --
        for (Generators generator : Main.instance.activeGenerators){
            // Ownership is matched by player name here, while the placement limit below counts by
            // getOwnerUUID.
            if (generator.getOwner().equals(e.getPlayer().getName())){

                // Data.yml is loaded again for each generator the player owns, and the matched
                // entry is saved before the next generator is checked.
                CustomConfig data = new CustomConfig(Main.instance, "Data.yml");

                for (String place : data.getConfigurationSection("Generators.").getKeys(false)){
                    // The rebuilt Location uses integer coordinates, which is what a block
                    // location compares equal to.
                    Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators." + place + ".Location.World")), data.getInt("Generators." + place + ".Location.X"), data.getInt("Generators." + place + ".Location.Y"), data.getInt("Generators." + place + ".Location.Z"));
                    if (generator.getLocation().equals(generatorLocation)){
                        int runtime = 0;
                        // Counting down from 600 makes the highest granted obtetix.runtime.N win;
                        // a player holding runtime.30 and runtime.120 gets 120, and one holding
                        // none gets 0, which is still written.
                        for (int i = 600; i > 0; i--){
                            if (e.getPlayer().hasPermission("obtetix.runtime." + i)){
                                runtime = i;
                                break;
                            }
                        }

                        data.set("Generators." + place + ".Runtime", runtime);
                        data.save();
                        break;
                    }
                }

            }
        }
    }

    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent e){
        FileConfiguration Config = Main.instance.getConfig();

        //-- OFFER TO BREAK GEN WHEN SNEAKING --
        if (e.getPlayer().isSneaking()){
            CustomConfig data = new CustomConfig(Main.instance, "Data.yml");
            // Stays empty unless a generator owned by this player sits on the broken block and
            // Data.yml has an entry at the same location.
            String place = "";
            for (Generators generator : Main.instance.activeGenerators){
                if (e.getPlayer().getName().equals(generator.getOwner()) && e.getBlock().getLocation().equals(generator.getLocation())){
                    for (String key : data.getConfigurationSection("Generators.").getKeys(false)){
                        Location generatorLocation = new Location(Bukkit.getWorld(data.getString("Generators." + key + ".Location.World")), data.getInt("Generators." + key + ".Location.X"), data.getInt("Generators." + key + ".Location.Y"), data.getInt("Generators." + key + ".Location.Z"));
                        if (generator.getLocation().equals(generatorLocation)){
                            place = key;
                            break;
                        }
                    }
                }
            }

            // An empty key means the sneaking player broke nothing of their own, so the break is
            // handled below as any other player's.
            if (!place.equals("")){
                // The configured text is split on '%': piece 0 is the plain lead-in and piece 1
                // the clickable part, so "Click %here" gives "Click " and "here". Later pieces are
                // ignored.
                String[] message = Config.getString("InGame.Break").split("%");

                // Clicking runs "/generator break <key>" with the Data.yml key found above.
                JSONMessage.create(cc(message[0])).then(message[1]).color(ChatColor.DARK_GREEN).style(ChatColor.BOLD).tooltip(cc("&aBreak")).runCommand("/generator break " + place).send(e.getPlayer());

                // Cancelling keeps the block in place, and the return skips the ore and
                // cobblestone branches.
                e.setCancelled(true);
                return;
            }
        }

        //-- IF BLOCK ORE --
        if (e.getBlock().getType().name().contains("ORE")){
            Generators generator = null;
            // There is no break, so if several generators share the location the last one in the
            // list is used.
            for (Generators generators : Main.instance.activeGenerators){
                if (generators.getLocation().equals(e.getBlock().getLocation())){
                    generator = generators;
                }
            }

            if (generator != null){
                //-- RESTORE BLOCK --
                Material originalBlock = e.getBlock().getType();
                // Any material whose name contains REDSTONE is regrown as plain REDSTONE_ORE, so a
                // lit redstone ore comes back as the base ore type.
                if (originalBlock.name().contains("REDSTONE")){
                    originalBlock = Material.REDSTONE_ORE;
                }

                //-- INCREASE MINED --
                generator.setMined(generator.getMined() + 1);

                // Auto-smelt is considered only when the level section exists, and it stays false
                // when that level has no AutoSmelt key.
                if (Config.contains("Generators.Levels.Level" + generator.getLevel())){
                    boolean autoSmelt = false;
                    if (Config.contains("Generators.Levels.Level" + generator.getLevel() + ".AutoSmelt")){
                        autoSmelt = Config.getBoolean("Generators.Levels.Level" + generator.getLevel() + ".AutoSmelt");
                    }

                    if (autoSmelt){
                        // Drops the trailing "_ORE" (4 characters) and appends "_INGOT": IRON_ORE
                        // gives IRON_INGOT. When no such material exists, e.g. COAL_INGOT,
                        // getMaterial returns null and the break goes ahead with normal drops.
                        String ingotName = originalBlock.name().substring(0, originalBlock.name().length() - 4) + "_INGOT";
                        if (Material.getMaterial(ingotName) != null){

                            // Cancelling suppresses the normal drop; the block is cleared by hand
                            // and one ingot is dropped one block above it.
                            e.setCancelled(true);
                            e.getBlock().setType(Material.AIR);
                            e.getPlayer().getWorld().dropItemNaturally(e.getBlock().getLocation().clone().add(0, 1, 0), new ItemStack(Material.getMaterial(ingotName)));
                        }
                    }

                }

                // Five ticks after the break the block turns to cobblestone, the stage the
                // cobblestone branch below protects.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance, () -> e.getBlock().setType(Material.COBBLESTONE), 5L);

                Material finalOriginalBlock = originalBlock;
                // Delay in ticks is SpawnDelay * 30 * the type Multiplier, cast to long;
                // SpawnDelay 4 with Multiplier 1.5 gives 180 ticks. The type key is the ore name
                // without "_ORE". The ore shows after the cobblestone stage only when this delay
                // exceeds 5 ticks.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.instance, () -> e.getBlock().setType(finalOriginalBlock), (long) (Config.getInt("Generators.Levels.Level" + generator.getLevel() + ".SpawnDelay") * 30 * Config.getDouble("Generators.Types." + originalBlock.name().substring(0, originalBlock.name().length() - 4) + ".Multiplier")));
            }
            // Returns for every ore block, generator or not, so ore never reaches the cobblestone
            // check.
            return;
        }

        //-- IF BLOCK IS COBBLESTONE --
        if (e.getBlock().getType() == Material.COBBLESTONE){
            // Breaking cobblestone that stands on any generator location is cancelled, so the
            // stage can only end when the ore task replaces it.
            for (Generators generator : Main.instance.activeGenerators){
                if (generator.getLocation().equals(e.getBlock().getLocation())){
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onBlockPlaceEvent(BlockPlaceEvent e){
        FileConfiguration Config = Main.instance.getConfig();

        // Placed items with no lore are ignored.
        if (e.getItemInHand().getItemMeta().getLore() == null){
            return;
        }

        // Only lore of exactly two lines can match a generator item.
        if (e.getItemInHand().getItemMeta().getLore().size() != 2){
            return;
        }

        // Both second lines are compared with their first two characters removed, so a differing
        // two-character prefix such as a color code does not stop the match.
        if (e.getItemInHand().getItemMeta().getLore().get(1).substring(2).equals(Config.getStringList("Generators.Lore").get(1).substring(2))){
            int limit = 0;

            // Standalone servers read obtetix.limit.N and island servers read
            // obtetix.island.limit.N; the highest N from 100 down to 1 wins, else 0.
            if (!Main.instance.usingASkyBlock && !Main.instance.usingSuperiorSkyblock) {
                for (int i = 100; i > 0; i--){
                    if (e.getPlayer().hasPermission("obtetix.limit." + i)){
                        limit = i;
                        break;
                    }
                }
            }else{
                for (int i = 100; i > 0; i--){
                    if (e.getPlayer().hasPermission("obtetix.island.limit." + i)){
                        limit = i;
                        break;
                    }
                }
            }

            // When this option is false, the generator is registered without any limit check.
            if (!Config.getBoolean("Options.GeneratorLimit")){
                // No limit message is sent on this path.
                new Generators(e.getPlayer().getName(), e.getBlock().getLocation(), true, "");
            }else {
                // When the limit is on and the player has no limit permission, limit is 0 and
                // nothing happens: the place goes ahead and no generator is created.
                if (limit > 0) {
                    int currentAmount = 0;

                    // Counts generators owned by every member of the player's island, so the limit
                    // is shared across the island.
                    if (Main.instance.usingASkyBlock) {
                        Island island = ASkyBlockAPI.getInstance().getIslandAt(ASkyBlockAPI.getInstance().getIslandLocation(e.getPlayer().getUniqueId()));
                        if (island != null) {
                            for (UUID uuid : island.getMembers()) {
                                for (Generators generator : Main.instance.activeGenerators) {
                                    if (generator.getOwnerUUID().equals(uuid)) {
                                        currentAmount++;
                                    }
                                }
                            }
                        }
                    } else if (Main.instance.usingSuperiorSkyblock) {
                        com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getPlayer(e.getPlayer()).getIsland();
                        if (island != null) {
                            for (SuperiorPlayer player : island.getIslandMembers(true)) {
                                for (Generators generator : Main.instance.activeGenerators) {
                                    if (generator.getOwnerUUID().equals(player.getUniqueId())) {
                                        currentAmount++;
                                    }
                                }
                            }
                        }
                    } else {
                        // Standalone servers count only the placing player's own generators.
                        for (Generators generator : Main.instance.activeGenerators) {
                            if (generator.getOwnerUUID().equals(e.getPlayer().getUniqueId())) {
                                currentAmount++;
                            }
                        }
                    }

                    // Strict less-than: with limit 3 and 2 existing the place is allowed and
                    // reports 2 of 3; with 3 existing it is cancelled with the ReachedLimit
                    // warning.
                    if (currentAmount < limit) {
                        e.getPlayer().sendMessage(cc(Config.getString("Messages.Prefix") + Config.getString("Messages.Placed").replace("%currentamount%", String.valueOf(currentAmount)).replace("%limit%", String.valueOf(limit))));
                        new Generators(e.getPlayer().getName(), e.getBlock().getLocation(), true, "");
                    } else {
                        e.getPlayer().sendMessage(cc(Config.getString("Warnings.Prefix") + Config.getString("Warnings.ReachedLimit").replace("%amount%", String.valueOf(limit))));
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e){
        // Only right clicks on an actual block open the menu.
        if (e.getClickedBlock() == null || e.getAction() != Action.RIGHT_CLICK_BLOCK){
            return;
        }

        Generators generator = GetGenerator(e.getClickedBlock().getLocation());
        if (generator != null) {
            if (Main.instance.activeGenerators.contains(generator)) {
                // Opens the info menu for the generator found at the clicked block.
                Menus.getMenus().GeneratorInfo(e.getPlayer(), generator);
            }
        }
    }
}
