/*
 * Each test boots a server through ServerTest in a fresh temporary folder and drives it with
 * console lines such as join, cmd, place, tick and click. The tests then check the printed output,
 * Data.yml, config.yml and the state of Main.instance. Because every folder is new, generator
 * numbering starts at 1 and no test sees what another left behind. The arguments to start name the
 * plug-ins loaded next to ObteTix. Nearly every test passes Vault, because without an economy the
 * plug-in turns itself off.
 */
package ObteTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ObteTix.Commands.MainCommands;
import ObteTix.Core.Main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One short test for each job of the plug-in. */
class JobsTest extends ServerTest {

    @Test
    void enableCopiesConfigWritesIdStartsMetricsAndFindsEconomyAndIslands() throws Exception {
        // Loading Vault and both island plug-ins lets a single start check the economy lookup and
        // both island hooks.
        start("Vault", "ASkyBlock", "SuperiorSkyblock2");
        assertTrue(new File(folder, "plugins/ObteTix/config.yml").exists());
        // Id holds the next free generator number: 1 before anything is placed, and 2 after the
        // first placement, as the placing test shows.
        assertEquals(1, data().getInt("Id"));
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "plugins/bStats/config.yml")).isSet("serverUuid"));
        assertTrue(Main.instance.getCommand("generator").getExecutor() instanceof MainCommands);
        assertNotNull(Main.getEconomy());
        assertTrue(Main.instance.usingASkyBlock && Main.instance.usingSuperiorSkyblock);
    }

    @Test
    void withoutEconomyThePluginDisablesItself() throws Exception {
        // No other plug-ins are loaded, so there is no economy. The plug-in must log the error and
        // disable itself, and the absence of "Error occurred" shows that enabling did not end in
        // an exception.
        String out = start();
        assertTrue(out.contains("[SEVERE] [ObteTix] If you want this plugin to work you have to add an economy plugin!"));
        assertFalse(out.contains("Error occurred"));
        assertFalse(Main.instance.isEnabled());
    }

    @Test
    void updateCheckLogsStoresVersionAndWarnsJoiningOps() throws Exception {
        // The update check reports 9.9, which is newer than the 1.0 that RulesTest treats as
        // current. So the notice is logged, and 9.9 is written to Options.Version.
        assertTrue(startWithLatestVersion("9.9").contains("[INFO] [ObteTix] There is a new update available."));
        assertEquals("9.9", YamlConfiguration.loadConfiguration(new File(folder, "plugins/ObteTix/config.yml")).getString("Options.Version"));
        // A joining op gets the notice only after a delay: nothing has arrived by tick 39, and the
        // message comes on tick 40.
        assertFalse(run("join Op op", "tick 39").contains("new version"));
        assertTrue(run("tick 1").contains("[Op] §8[§cGenerators§8] §7A new version"));
    }

    @Test
    void giveHandsAGeneratorItemToAnotherPlayer() throws Exception {
        start("Vault");
        String out = run("join Alex", "join Op op", "cmd Op /generator give iron Alex");
        assertTrue(out.contains("[Alex] §8[§bGenerators§8] §7You received a §biron §7generator."));
        assertTrue(out.contains("[Op] §8[§bGenerators§8] §7You gave §bAlex §7a §biron §7generator."));
        ItemStack item = Bukkit.getPlayer("Alex").getInventory().getItem(0);
        // Checks the material, display name and lore that the give command puts on the item.
        assertEquals("IRON_ORE x1 \"§biron Generator\" [§7Place it to start mining., §8Ore Generator]", item.toString());
    }

    @Test
    void placingRegistersTheGeneratorUnderId() throws Exception {
        start("Vault");
        // The permissions are granted before the join, and the runtime of 3 ends up in
        // Generators.1.Runtime.
        run("perm Alex obtetix.limit.2", "perm Alex obtetix.runtime.3", "join Alex");
        // The message counts the generators the player had before this one (0) against the limit
        // (2).
        assertTrue(place("Alex", "iron", 0).contains("[Alex] §8[§bGenerators§8] §7Generator placed, you had §b0§7 of §b2§7."));
        assertEquals(2, data().getInt("Id"));
        assertEquals("Alex", data().getString("Generators.1.Owner"));
        assertEquals("IRON_ORE", data().getString("Generators.1.Generator"));
        assertEquals(3, data().getInt("Generators.1.Runtime"));
        assertEquals(1, Main.instance.activeGenerators.size());
    }

    @Test
    void aHopperUnderTheGeneratorIsFilledEverySecond() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        // With a hopper at y 63 under the generator, the first fill comes within 101 ticks, and
        // the smoke shows above the block at 0.5 65.0 0.5.
        String out = run("setblock 0 63 0 HOPPER", "tick 101");
        assertTrue(out.contains("[Op] particle SMOKE_NORMAL x10 at 0.5 65.0 0.5"));
        assertTrue(look(0, 63).endsWith("HOPPER [0: IRON_ORE x1]"));
        assertEquals(1, Main.instance.activeGenerators.get(0).getMined());
        // The block emptied into the hopper turns to cobblestone and grows back, the same as after
        // mining by hand.
        assertRegrows();
        run("tick 20");
        // After 20 more ticks the hopper holds a second ore, so the hopper is filled once a
        // second.
        assertTrue(look(0, 63).endsWith("HOPPER [0: IRON_ORE x2]"));
    }

    @Test
    void reactivateRunsThePlayersGeneratorsAgain() throws Exception {
        start("Vault");
        // Alex has a limit but no runtime permission, so the first run leaves the generator
        // waiting in Re-Activate.
        generatorOutOfRuntime();
        assertEquals("Re-Activate", Main.instance.activeGenerators.get(0).getStatus());
        assertTrue(run("cmd Alex /generator reactivate").contains("[Alex] §8[§bGenerators§8] §7Your generators are running again."));
        assertEquals("Running", Main.instance.activeGenerators.get(0).getStatus());
    }

    @Test
    void miningByHandDropsTheOreAndItRegrows() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        assertTrue(run("break Op 0 64 0").contains("drop IRON_ORE x1 at 0 64 0"));
        assertEquals(1, Main.instance.activeGenerators.get(0).getMined());
        assertRegrows();
    }

    @Test
    void sneakBreakingOnesOwnGeneratorOffersTheBreakLink() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        // When the owner breaks the block while sneaking, the plug-in sends the JSON [Break] link
        // for generator 1 instead of mining, and the ore stays in place.
        String out = run("sneak Op on", "break Op 0 64 0");
        assertTrue(out.contains("\"text\":\"[Break]\",\"color\":\"dark_green\",\"bold\":true"));
        assertTrue(out.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/generator break 1\"}"));
        assertTrue(look(0, 64).endsWith("IRON_ORE"));
    }

    @Test
    void breakCommandGivesTheItemBackAndForgetsTheGenerator() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        // Bob does not own generator 1, so his break command shows no particle and leaves the ore
        // where it is.
        assertFalse(run("join Bob", "cmd Bob /generator break 1").contains("particle DRIP_LAVA"));
        assertTrue(look(0, 64).endsWith("IRON_ORE"));
        // The owner's command removes the block, returns the item to slot 0, deletes the Data.yml
        // entry and empties activeGenerators.
        assertTrue(run("cmd Op /generator break 1").contains("[Op] particle DRIP_LAVA x10 at 0.5 65.0 0.5"));
        assertTrue(look(0, 64).endsWith("AIR"));
        assertEquals("IRON_ORE", Bukkit.getPlayer("Op").getInventory().getItem(0).getType().name());
        assertFalse(data().contains("Generators.1"));
        assertTrue(Main.instance.activeGenerators.isEmpty());
    }

    @Test
    void rightClickOpensTheGeneratorInfoMenu() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        String out = run("rightclick Op 0 64 0");
        assertTrue(out.contains("[Op] opens \"§8§lGenerator Info\" (9 slots)"));
        assertTrue(out.contains("slot 0: STAINED_GLASS_PANE:7 x1"));
        // The wool in slot 1 shows the status, with data value 5 for Running and 14 for Disabled,
        // as the toggle test shows.
        assertTrue(out.contains("slot 1: WOOL:5 x1 \"§aRunning\""));
        assertTrue(out.contains("slot 4: BOOK x1 \"§bStatistics\" [§7Owner: §bOp, §7Level: §b1, §7Mined: §b0, §7Spawn delay: §b2, §7Auto smelt: §bfalse]"));
        // The upgrade lore shows the price and the next level's values. Level 2 keeps spawn delay
        // 2 but turns auto smelt on.
        assertTrue(out.contains("slot 7: EXP_BOTTLE x1 \"§aUpgrade\" [§7Price: §b1000.0, §7Spawn delay: §b2, §7Auto smelt: §btrue]"));
    }

    @Test
    void statusSlotSwitchesTheGeneratorOffAndOn() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        run("rightclick Op 0 64 0");
        // Slot 1 switches between Disabled and Running, redraws the wool and writes the status to
        // Data.yml each time.
        String out = run("click Op 1");
        assertTrue(out.contains("[Op] §8[§bGenerators§8] §7The generator is now §cdisabled§7."));
        assertTrue(out.contains("slot 1: WOOL:14 x1 \"§cDisabled\""));
        assertEquals("Disabled", data().getString("Generators.1.Status"));
        assertTrue(run("click Op 1").contains("now §aenabled"));
        assertEquals("Running", data().getString("Generators.1.Status"));
        assertFalse(run("click Op 4", "click Op 0").contains("takes"));
    }

    @Test
    void upgradeSlotBuysTheNextLevel() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        run("money Op 1500", "rightclick Op 0 64 0");
        // With 1500 and a price of 1000, the upgrade goes through: the anvil sound plays, 500 is
        // left and the level is 2.
        String out = run("click Op 7", "money Op");
        assertTrue(out.contains("[Op] sound BLOCK_ANVIL_USE at 0 64 0"));
        assertTrue(out.contains("money Op: 500.0"));
        assertTrue(out.contains("§7Level: §b2"));
        assertEquals(2, data().getInt("Generators.1.Level"));
    }

    @Test
    void reloadDropsGeneratorsWhoseEntryIsGone() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        place("Op", "gold", 2);
        place("Op", "coal", 4);
        File file = new File(folder, "plugins/ObteTix/Data.yml");
        String yaml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Cuts entry '1' (the iron generator) out of Data.yml, keeping everything from '2' on.
        // After the reload, only the gold and coal generators are left.
        Files.write(file.toPath(), (yaml.substring(0, yaml.indexOf("  '1':")) + yaml.substring(yaml.indexOf("  '2':"))).getBytes(StandardCharsets.UTF_8));
        // This changes the setting in memory only. The reload reads config.yml again, which sets
        // GeneratorLimit back to true.
        Main.instance.getConfig().set("Options.GeneratorLimit", false);
        assertTrue(run("cmd Op /generator reload").contains("[Op] §8[§cGenerators§8] §7The config has been reloaded."));
        assertEquals(2, Main.instance.activeGenerators.size());
        assertEquals("GOLD_ORE", Main.instance.activeGenerators.get(0).getType().name());
        assertTrue(Main.instance.getConfig().getBoolean("Options.GeneratorLimit"));
        // The loop still scheduled for the removed iron block finds no entry and logs that it
        // stops.
        assertTrue(run("setblock 0 63 0 HOPPER", "tick 101").contains("[WARNING] [ObteTix] Stopping loop for block: IRON_ORE"));
    }

    @Test
    void joiningSetsTheRuntimeOfThePlayersGenerators() throws Exception {
        start("Vault");
        run("perm Alex obtetix.limit.1", "join Alex");
        place("Alex", "iron", 0);
        // Without a runtime permission the stored runtime is 0. Rejoining after obtetix.runtime.9
        // is granted rewrites it to 9.
        assertEquals(0, data().getInt("Generators.1.Runtime"));
        run("perm Alex obtetix.runtime.9", "join Alex");
        assertEquals(9, data().getInt("Generators.1.Runtime"));
    }

    @Test
    void disablingWritesMinedAndStatus() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        // The generator is mined once and then switched off through slot 1. stop must write Mined
        // 1 and Disabled to Data.yml.
        run("break Op 0 64 0", "rightclick Op 0 64 0", "click Op 1");
        assertTrue(run("stop").contains("[INFO] [ObteTix] Has been disabled."));
        assertEquals(1, data().getInt("Generators.1.Mined"));
        assertEquals("Disabled", data().getString("Generators.1.Status"));
    }

    @Test
    void generatorsAreRestoredAfterARestart() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        run("stop");
        start("Vault");
        // Right after the restart the block is air. It comes back only once the delayed load has
        // run: the log line appears by tick 100 and the ore by tick 300.
        assertTrue(look(0, 64).endsWith("AIR"));
        assertTrue(run("tick 100").contains("[INFO] [ObteTix]  1 generators have been loaded!"));
        run("tick 200");
        assertTrue(look(0, 64).endsWith("IRON_ORE"));
        run("setblock 0 63 0 HOPPER", "tick 120");
        assertTrue(look(0, 63).contains("HOPPER [0: IRON_ORE x"));
    }

    @Test
    void islandMembersGetTheNoticeAndAreReactivatedTogether() throws Exception {
        start("Vault", "ASkyBlock");
        // Owner has an island limit but no runtime, so the first hopper run asks to re-activate.
        // Mate belongs to the same island, gets the notice too, and can re-activate the generator.
        run("perm Owner obtetix.island.limit.1", "join Owner", "join Mate", "island Owner 0 64 0 Mate");
        place("Owner", "iron", 0);
        String out = run("setblock 0 63 0 HOPPER", "tick 101");
        assertTrue(out.contains("[Mate] json {\"text\":\"\",\"extra\":[{\"text\":\"§bYour generators have run out of time. \""));
        run("cmd Mate /generator reactivate");
        assertEquals("Running", Main.instance.activeGenerators.get(0).getStatus());
    }

    @Test
    void versionPartsAreFoundForTheServerVersion() throws Exception {
        start("Vault");
        assertEquals("v1_12_R1", Main.instance.getVersion());
        // getNMSClass builds the class name from the package, the version and the simple name. The
        // loop only checks that a Particles class exists for each of the other versions.
        assertEquals("ObteTix.NMS.v1_12_R1.Sounds", Main.instance.getNMSClass("ObteTix.NMS", "Sounds").getName());
        place("Op", "iron", 0);
        assertTrue(run("cmd Op /generator break 1").contains("particle DRIP_LAVA"));
        for (String version : new String[] { "v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1" }) {
            assertNotNull(Class.forName("ObteTix.NMS." + version + ".Particles"));
        }
    }
}
