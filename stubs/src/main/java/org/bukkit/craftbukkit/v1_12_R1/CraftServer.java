// Stand-in for a Bukkit/Spigot 1.12 server (stubs/, see README). Started as
//   java -jar stubs.jar <plug-in jar> [Vault] [ASkyBlock] [SuperiorSkyblock2]
// in a working folder: enables the named stand-in plug-ins, then loads the plug-in jar (plugin.yml, main
// class in its own class loader, data folder plugins/<name>/) and enables it, then runs console lines
// until `stop` or the end of input and disables the plug-ins. Log lines print as "[LEVEL] [Plugin] text",
// what a player sees as "[NAME] ...".
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotSite;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.wasteofplastic.askyblock.ASkyBlock;

import net.milkbowl.vault.Vault;

public class CraftServer implements Server {
    private static final Map<String, Class<? extends JavaPlugin>> STAND_INS = new LinkedHashMap<>();
    static {
        STAND_INS.put("Vault", Vault.class);
        STAND_INS.put("ASkyBlock", ASkyBlock.class);
        STAND_INS.put("SuperiorSkyblock2", SuperiorSkyblockPlugin.class);
    }

    /** Every line printed, for tests. */
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
    private final File folder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();

    public CraftServer(File folder) throws UnsupportedEncodingException {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        server.start(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.run(line)) {
        }
        if (line == null) server.run("stop");
        System.exit(0);
    }

    /**
     * Enables the named stand-in plug-ins, then loads and enables the plug-in in a jar (or a classes folder).
     * The SpigotMC stand-in answers on loopback port spigot.port (8217) when spigot.version is set, and bStats
     * starts switched off, so that no run reaches an outside host.
     */
    public void start(File jar, String... standIns) throws Exception {
        if (System.getProperty("spigot.version") != null) SpigotSite.start(Integer.getInteger("spigot.port", 8217));
        File bStats = new File(folder, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.write(bStats.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        }
        for (String name : standIns) {
            if (!STAND_INS.containsKey(name)) throw new IllegalArgumentException("No stand-in plug-in " + name + "; there are " + STAND_INS.keySet());
            JavaPlugin plugin = STAND_INS.get(name).getDeclaredConstructor().newInstance();
            enable(plugin, new PluginDescriptionFile(name, "1.0-stand-in", plugin.getClass().getName()), new URLClassLoader(new URL[0], getClass().getClassLoader()));
        }
        URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        enable((JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance(), description, loader);
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description, URLClassLoader loader) {
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
        pluginManager.enablePlugin(plugin);
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    join(player(words[1]), words.length > 2 && words[2].equals("op"));
                    break;
                case "perm":
                    player(words[1]).grant(words[2]);
                    break;
                case "sneak":
                    online(words[1]).setSneaking(words[2].equals("on"));
                    break;
                case "cmd":
                    command(online(words[1]), line.substring(line.indexOf('/') + 1).trim().split("\\s+"));
                    break;
                case "setblock":
                    block(words, 1).setType(Material.valueOf(words[4]));
                    break;
                case "place":
                    place(online(words[1]), block(words, 2), words.length > 5 ? Integer.parseInt(words[5]) : -1);
                    break;
                case "break":
                    breakBlock(online(words[1]), block(words, 2));
                    break;
                case "rightclick":
                    pluginManager.callEvent(new PlayerInteractEvent(online(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                    break;
                case "click":
                    click(online(words[1]), Integer.parseInt(words[2]));
                    break;
                case "inv":
                    for (String slot : player(words[1]).getInventory().describe()) player(words[1]).show("slot " + slot);
                    break;
                case "look":
                    Block block = block(words, 1);
                    Inventory hopper = block.getState() instanceof InventoryHolder ? ((InventoryHolder) block.getState()).getInventory() : null;
                    print(block.getLocation() + ": " + block.getType() + (hopper == null ? "" : " " + hopper.describe()));
                    break;
                case "money":
                    Vault vault = (Vault) pluginManager.getPlugin("Vault");
                    if (words.length > 2) vault.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                    print("money " + words[1] + ": " + vault.getBalance(player(words[1])));
                    break;
                case "island":
                    island(words);
                    break;
                case "tick":
                    scheduler.tick(Integer.parseInt(words[1]));
                    break;
                case "stop":
                    stop();
                    return false;
                default:
                    print("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
        return true;
    }

    private void join(CraftPlayer player, boolean op) {
        player.setOp(op);
        if (!online.contains(player)) online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** The player of that name, online or not. */
    private CraftPlayer player(String name) { return players.computeIfAbsent(name.toLowerCase(), key -> new CraftPlayer(name)); }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null || !player.getName().equalsIgnoreCase(name)) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private Block block(String[] words, int at) {
        return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
    }

    private void command(Player player, String[] words) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0].toLowerCase());
            if (command == null || !plugin.isEnabled()) continue;
            try {
                // Neither the command's permission is tested nor the executor's result used;
                // Bukkit checks the permission first and sends the usage message when the executor
                // returns false.
                command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable e) {
                plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + words[0] + "'", e);
            }
            return;
        }
        player.sendMessage("Unknown command.");
    }

    /** Places the stack in the slot (by default the first one held); a cancelled place is undone. */
    private void place(Player player, Block block, int slot) {
        Inventory inventory = player.getInventory();
        if (slot < 0) while (++slot < inventory.getSize() - 1 && inventory.getItem(slot) == null) {
        }
        ItemStack item = inventory.getItem(slot);
        if (item == null) throw new IllegalArgumentException(player.getName() + " holds nothing there");
        Material before = block.getType();
        block.setType(item.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) block.setType(before);
        else if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
        else inventory.setItem(slot, null);
    }

    private void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) block.breakNaturally();
    }

    /** A click on a slot of the open inventory; when not cancelled the player takes the item. */
    private void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) throw new IllegalArgumentException(player.getName() + " has no inventory open");
        InventoryClickEvent event = new InventoryClickEvent(inventory, player, slot);
        pluginManager.callEvent(event);
        if (event.isCancelled() || inventory.getItem(slot) == null || inventory != player.getOpenInventory()) return;
        player.getInventory().addItem(inventory.getItem(slot));
        inventory.setItem(slot, null);
        player.show("takes slot " + slot);
    }

    /** island OWNER X Y Z [MEMBER...]: an island in each island stand-in that runs. */
    private void island(String[] words) {
        Location centre = block(words, 2).getLocation();
        List<Player> members = new ArrayList<>();
        for (int i = 5; i < words.length; i++) members.add(player(words[i]));
        ASkyBlock aSkyBlock = (ASkyBlock) pluginManager.getPlugin("ASkyBlock");
        SuperiorSkyblockPlugin superior = (SuperiorSkyblockPlugin) pluginManager.getPlugin("SuperiorSkyblock2");
        if (aSkyBlock == null && superior == null) throw new IllegalStateException("no island plug-in runs");
        if (aSkyBlock != null) aSkyBlock.addIsland(centre, player(words[1]), members);
        if (superior != null) superior.addIsland(player(words[1]), members);
    }

    /** Disables the plug-ins, the last enabled first. */
    public void stop() {
        scheduler.waitForAsync();
        List<Plugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) pluginManager.disablePlugin(plugin);
    }

    public CraftScheduler getScheduler() { return scheduler; }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }

    @Override
    public ServicesManager getServicesManager() { return servicesManager; }

    /**
     * Only the one world, matched case-sensitively; CraftBukkit matches world names ignoring case.
     */
    @Override
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /** The online player of that name, or else the one whose name starts with it. */
    @Override
    public Player getPlayer(String name) {
        for (Player player : online) if (player.getName().equalsIgnoreCase(name)) return player;
        // Takes the first prefix match in join order; CraftBukkit picks the prefix match whose
        // name is closest in length.
        for (Player player : online) if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : online) if (player.getUniqueId().equals(id)) return player;
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(online); }

    /**
     * The holder is dropped and any size is taken; CraftBukkit keeps the holder and requires a
     * multiple of 9.
     */
    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(size, title); }

    @Override
    public synchronized void print(String line) {
        output.add(line);
        out.println(line);
    }
}
