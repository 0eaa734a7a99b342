package ObteTix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the stand-in server with the plug-in as the start does, and drives it with console lines. */
abstract class ServerTest {

    @TempDir
    File folder;
    CraftServer server;

    /** Starts a server in the test's folder with the plug-in from target/classes; returns what it printed. */
    String start(String... standIns) throws Exception {
        server = new CraftServer(folder);
        server.start(new File("target/classes"), standIns);
        return printed(0);
    }

    /** Starts with Vault while the SpigotMC stand-in answers VERSION, until the update check is done; returns what was printed. */
    String startWithLatestVersion(String version) throws Exception {
        System.setProperty("spigot.version", version);
        try {
            start("Vault");
            run("tick 1");
            return printed(0);
        } finally {
            System.clearProperty("spigot.version");
        }
    }

    /** Runs console lines; returns what they printed. */
    String run(String... lines) {
        int from = server.output.size();
        for (String line : lines) server.run(line);
        return printed(from);
    }

    /** The lines printed from index FROM on; asynchronous tasks may print meanwhile. */
    String printed(int from) {
        synchronized (server.output) {
            return String.join("\n", server.output.subList(from, server.output.size()));
        }
    }

    /** Op gives PLAYER a TYPE generator item, which PLAYER places at X 64 0. */
    String place(String player, String type, int x) {
        return run("join Op op", "cmd Op /generator give " + type + " " + player, "place " + player + " " + x + " 64 0");
    }

    /** Alex, with a limit but no runtime, places an iron generator over a hopper; its first run asks to re-activate. */
    void generatorOutOfRuntime() {
        run("perm Alex obtetix.limit.1", "join Alex");
        place("Alex", "iron", 0);
        run("setblock 0 63 0 HOPPER", "tick 101");
    }

    /** The ore mined at 0 64 0 just now shows cobblestone 5 ticks later and is back 60 ticks after the mining. */
    void assertRegrows() {
        run("tick 5");
        assertTrue(look(0, 64).endsWith("COBBLESTONE"));
        run("tick 55");
        assertTrue(look(0, 64).endsWith("IRON_ORE"));
    }

    String look(int x, int y) {
        return run("look " + x + " " + y + " 0");
    }

    FileConfiguration data() {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/ObteTix/Data.yml"));
    }

    @AfterEach
    void stop() {
        if (server != null) server.run("stop");
    }
}
