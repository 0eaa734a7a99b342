/*
 * Tests of the rules and error paths behind the jobs in JobsTest: limits, island limits, auto
 * smelt, regrowth of redstone ore, runtime running out, upgrade bounds, command errors and the
 * cobblestone placeholder. They use the same ServerTest helpers.
 */
package ObteTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ObteTix.Core.Main;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The rules and error paths that the jobs rest on. */
class RulesTest extends ServerTest {

    @Test
    void placementLimitIsStrictAndNeedsAPermissionUnlessSwitchedOff() throws Exception {
        start("Vault");
        run("perm Alex obtetix.limit.1", "join Alex", "join Bob");
        place("Alex", "iron", 0);
        // A limit of 1 is strict. The second placement is refused, the block stays air, and the
        // gold item goes back to slot 0.
        assertTrue(place("Alex", "gold", 2).contains("[Alex] §8[§cGenerators§8] §7You have reached your limit of §c1 §7generators."));
        assertTrue(look(2, 64).endsWith("AIR"));
        assertEquals("GOLD_ORE", Bukkit.getPlayer("Alex").getInventory().getItem(0).getType().name());
        // Bob has no limit permission, so while GeneratorLimit is on, his ore is placed as a plain
        // block but never registered.
        place("Bob", "iron", 4);
        assertTrue(look(4, 64).endsWith("IRON_ORE"));
        assertEquals(1, Main.instance.activeGenerators.size());
        Main.instance.getConfig().set("Options.GeneratorLimit", false);
        place("Bob", "iron", 6);
        assertEquals(2, Main.instance.activeGenerators.size());
    }

    @ParameterizedTest
    @ValueSource(strings = { "ASkyBlock", "SuperiorSkyblock2" })
    void islandLimitCountsTheGeneratorsOfEveryMember(String islands) throws Exception {
        start("Vault", islands);
        run("perm Owner obtetix.island.limit.2", "perm Mate obtetix.island.limit.2", "join Owner", "join Mate", "island Owner 0 64 0 Mate");
        place("Owner", "iron", 0);
        // The island limit adds up the generators of every member. Owner's one counts for Mate, so
        // Mate's first placement reports 1 of 2 and the next one hits the limit.
        assertTrue(place("Mate", "iron", 2).contains("you had §b1§7 of §b2§7."));
        assertTrue(place("Mate", "iron", 4).contains("reached your limit of §c2"));
    }

    @Test
    void autoSmeltGivesTheIngotInsteadOfTheOre() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        Main.instance.activeGenerators.get(0).setLevel(2);
        // Level 2 turns on auto smelt. Mining by hand then drops an ingot one block higher, at 0
        // 65 0, and leaves air instead of cobblestone.
        assertTrue(run("break Op 0 64 0").contains("drop IRON_INGOT x1 at 0 65 0"));
        assertTrue(look(0, 64).endsWith("AIR"));
        run("setblock 0 63 0 HOPPER", "tick 161");
        assertTrue(look(0, 63).endsWith("HOPPER [0: IRON_INGOT x1]"));
        place("Op", "coal", 4);
        Main.instance.activeGenerators.get(1).setLevel(2);
        run("setblock 4 63 0 HOPPER", "tick 101");
        // Coal ore still arrives unsmelted at level 2.
        assertTrue(look(4, 63).endsWith("HOPPER [0: COAL_ORE x1]"));
    }

    @Test
    void glowingRedstoneOreComesBackAsRedstoneOre() throws Exception {
        start("Vault");
        place("Op", "redstone", 0);
        // Touching the ore can turn it into glowing redstone ore, but the regrowth 60 ticks after
        // mining must put back plain REDSTONE_ORE.
        run("setblock 0 64 0 GLOWING_REDSTONE_ORE", "break Op 0 64 0", "tick 60");
        assertTrue(look(0, 64).endsWith("REDSTONE_ORE") && !look(0, 64).contains("GLOWING"));
    }

    @Test
    void runtimeRunningOutAsksToReActivate() throws Exception {
        start("Vault");
        run("perm Alex obtetix.limit.1", "perm Alex obtetix.runtime.1", "join Alex");
        place("Alex", "iron", 0);
        run("setblock 0 63 0 HOPPER", "tick 1300");
        assertEquals("Running", Main.instance.activeGenerators.get(0).getStatus());
        // With obtetix.runtime.1 the generator is still running at tick 1300. One tick later it
        // switches to Re-Activate and sends the JSON link, with 15 ores in the hopper by then.
        String out = run("tick 1");
        assertEquals("Re-Activate", Main.instance.activeGenerators.get(0).getStatus());
        assertTrue(out.contains("{\"text\":\"[Re-Activate]\",\"color\":\"dark_aqua\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§bRe-Activate\"},"
                + "\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/generator reactivate\"}}"));
        assertTrue(look(0, 63).endsWith("IRON_ORE x15]"));
    }

    @Test
    void statusSlotTurnsReActivateIntoRunning() throws Exception {
        start("Vault");
        generatorOutOfRuntime();
        run("rightclick Alex 0 64 0");
        // For a generator waiting in Re-Activate, the status slot re-activates it instead of
        // switching it off, and writes Running to Data.yml.
        assertTrue(run("click Alex 1").contains("now §ere-activated"));
        assertEquals("Running", Main.instance.activeGenerators.get(0).getStatus());
        assertEquals("Running", data().getString("Generators.1.Status"));
    }

    @Test
    void upgradeNeedsTheMoneyAndStopsAtTheTopLevel() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        // 999 is one short of the price of 1000, so the villager sound plays and the level stays
        // at 1.
        assertTrue(run("money Op 999", "rightclick Op 0 64 0", "click Op 7").contains("[Op] sound ENTITY_VILLAGER_NO"));
        assertEquals(1, data().getInt("Generators.1.Level"));
        Main.instance.activeGenerators.get(0).setLevel(3);
        run("money Op 9000", "rightclick Op 0 64 0");
        // "money Op 9000" brings the balance to 9999. At level 3 a click makes no sound and spends
        // nothing, so 3 is the top level.
        String out = run("click Op 7", "money Op");
        assertFalse(out.contains("sound"));
        assertTrue(out.contains("money Op: 9999.0"));
        assertEquals(3, Main.instance.activeGenerators.get(0).getLevel());
    }

    @Test
    void commandsRejectBadArgumentsAndMissingPermissions() throws Exception {
        start("Vault");
        String out = run("join Op op", "join Alex", "cmd Op /generator give stone", "cmd Op /generator give iron Nobody", "cmd Op /generator give",
                "cmd Op /generator reload now", "cmd Alex /generator give iron", "cmd Alex /generator reload");
        assertTrue(out.contains("[Op] §8[§cGenerators§8] §cSTONE §7is not an ore."));
        assertTrue(out.contains("[Op] §8[§cGenerators§8] §cNobody §7is not online."));
        assertTrue(out.contains("[Op] §8[§bGenerators§8] §7Usage: §b/generator give <type> [player]"));
        assertTrue(out.contains("[Op] §8[§cGenerators§8] §cnow §7is not a valid argument."));
        // Alex lacks permission for both give and reload, so the refusal appears exactly twice.
        // None of Op's bad commands put an item in Op's inventory.
        assertEquals(2, out.split("\\[Alex\\] §8\\[§cGenerators§8\\] §7You do not have permission to do that.", -1).length - 1);
        assertTrue(Bukkit.getPlayer("Op").getInventory().describe().isEmpty());
    }

    @Test
    void sneakBreakingSomeoneElsesGeneratorMinesItAsUsual() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        String out = run("join Alex", "sneak Alex on", "break Alex 0 64 0");
        assertFalse(out.contains("json"));
        assertTrue(out.contains("drop IRON_ORE x1 at 0 64 0"));
        assertRegrows();
        assertTrue(run("break Alex 0 64 0").contains("drop IRON_ORE"));
        run("tick 5");
        // Five ticks after the ore is mined, the generator shows the cobblestone placeholder, and
        // breaking it drops nothing.
        assertFalse(run("break Alex 0 64 0").contains("drop"));
    }

    @Test
    void cobblestonePlaceholderCannotBeBroken() throws Exception {
        start("Vault");
        place("Op", "iron", 0);
        run("break Op 0 64 0", "tick 5");
        assertFalse(run("break Op 0 64 0").contains("drop"));
        assertTrue(look(0, 64).endsWith("COBBLESTONE"));
        // Only the generator's placeholder is protected; ordinary cobblestone elsewhere still
        // drops.
        assertTrue(run("setblock 2 64 0 COBBLESTONE", "break Op 2 64 0").contains("drop COBBLESTONE"));
    }

    @Test
    void noUpdateNoticeWhenTheVersionIsCurrent() throws Exception {
        assertTrue(startWithLatestVersion("1.0").contains("[INFO] [ObteTix] There is not a new update available."));
        assertFalse(run("join Op op", "tick 40").contains("new version"));
    }
}
