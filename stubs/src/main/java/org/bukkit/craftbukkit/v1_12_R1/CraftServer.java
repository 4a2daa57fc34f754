// Stand-in for CraftBukkit's CraftServer (stubs/), and the stand-in host itself: a plain server of the
// 1.12 line that loads plugins from their plugin.yml, ticks 20 times a second and takes console lines.
// Arguments: plugin jars or folders, GroupManager or PermissionsEx for those stand-ins, and
// RESOURCE=VERSION settings that start the stand-in update server. See README.md for the console lines.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.sun.net.httpserver.HttpsServer;

import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import updateserver.UpdateServer;

public class CraftServer implements Server {
    private static final Map<String, String> STAND_INS = Map.of(
            "GroupManager", "org.anjocaido.groupmanager.GroupManager",
            "PermissionsEx", "ru.tehkode.permissions.bukkit.PermissionsEx");
    private static final String END = new String("end of input");

    private final PrintStream out;
    private final boolean realTime;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final MinecraftServer console = new MinecraftServer(this);
    private final World world = () -> "world";
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<JavaPlugin, List<String>> softDepends = new LinkedHashMap<>();
    private final Set<JavaPlugin> enabled = new LinkedHashSet<>();
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    /**
     * Player data lives in one YAML map keyed by lower-cased name, while the server keeps a file
     * per player UUID under the world's playerdata folder.
     */
    private final File playerFile = new File("world", "players.yml");
    private final Map<String, Map<String, Object>> saved = new LinkedHashMap<>();
    private HttpsServer updateServer;
    private long waitUntil;
    private boolean running = true;

    private final CommandSender consoleSender = new CommandSender() {
        public void sendMessage(String message) { print(message); }

        public boolean hasPermission(String node) { return true; }

        public String getName() { return "CONSOLE"; }
    };

    /** realTime: ticks 20 times a second and takes console lines as they come; else one line a tick, at once. */
    @SuppressWarnings("unchecked")
    public CraftServer(PrintStream out, boolean realTime) throws IOException {
        this.out = out;
        this.realTime = realTime;
        pluginManager = new PluginManager(out);
        scheduler = new BukkitScheduler(out);
        if (playerFile.exists()) {
            try (Reader reader = new FileReader(playerFile, StandardCharsets.UTF_8)) {
                saved.putAll((Map<String, Map<String, Object>>) new Yaml().load(reader));
            }
        }
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(System.out, true);
        server.start(args);
        server.run(System.in);
        System.exit(0);
    }

    /** Loads and enables the plugins named by args; a plugin enables after its soft dependencies. */
    public CraftServer start(String... args) throws Exception {
        Map<String, String> latest = new HashMap<>();
        for (String arg : args) {
            if (arg.contains("=")) {
                latest.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (STAND_INS.containsKey(arg)) {
                add((JavaPlugin) Class.forName(STAND_INS.get(arg)).getDeclaredConstructor().newInstance(), arg, null, List.of());
            } else {
                load(new File(arg));
            }
        }
        if (!latest.isEmpty()) {
            updateServer = UpdateServer.start(latest);
            print("Update server answering " + latest);
        }
        for (JavaPlugin plugin : softDepends.keySet()) {
            enable(plugin);
        }
        print("Done");
        return this;
    }

    @SuppressWarnings("unchecked")
    private void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        add(plugin, name, loader.findResource("config.yml"), (List<String>) description.getOrDefault("softdepend", List.of()));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
            Map<String, Object> values = c.getValue() == null ? Map.of() : c.getValue();
            List<String> aliases = (List<String>) values.getOrDefault("aliases", List.of());
            PluginCommand command = new PluginCommand(c.getKey(), (String) values.getOrDefault("usage", "/" + c.getKey()), aliases, plugin);
            List<String> labels = new ArrayList<>(aliases);
            labels.add(0, c.getKey());
            for (String label : labels) {
                plugin.addCommand(label, command);
                // Only the bare labels go in the command map, and the first plugin to claim a
                // label keeps it. Bukkit also registers each label as plugin:label, which this
                // host answers as unknown.
                commands.putIfAbsent(label.toLowerCase(), command);
            }
        }
    }

    private void add(JavaPlugin plugin, String name, URL defaultConfig, List<String> softDepend) {
        plugin.init(this, name, defaultConfig);
        softDepends.put(plugin, softDepend);
        pluginManager.addPlugin(plugin);
    }

    private void enable(JavaPlugin plugin) {
        if (enabled.add(plugin)) {
            for (String dependency : softDepends.get(plugin)) {
                if (pluginManager.getPlugin(dependency) != null) {
                    enable((JavaPlugin) pluginManager.getPlugin(dependency));
                }
            }
            print("Enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (RuntimeException | Error e) {
                print("Error occurred while enabling " + plugin.getName());
                e.printStackTrace(out);
            }
        }
    }

    /** Runs until stop, or the end of input after any wait; then disables the plugins. */
    public void run(InputStream in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace(out);
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        while (running) {
            long start = System.nanoTime();
            scheduler.tick();
            for (CraftPlayer p : new ArrayList<>(online.values())) {
                p.tickEffects();
            }
            if (scheduler.getTick() >= waitUntil) {
                String line = realTime ? lines.poll() : lines.take();
                if (line == END) {
                    running = false;
                } else if (line != null && !line.isBlank()) {
                    handle(line.trim());
                }
            }
            if (realTime) {
                Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1000000));
            }
        }
        List<JavaPlugin> plugins = new ArrayList<>(enabled);
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).onDisable();
        }
        for (CraftPlayer p : online.values()) {
            p.saveData();
        }
        if (updateServer != null) {
            updateServer.stop(0);
        }
        print("Server stopped");
    }

    /** One console line; see README.md. A bad line is answered and the server goes on. */
    private void handle(String line) {
        String[] w = line.split(" +");
        try {
            // A real console hands every line to the command map. Here the script words join,
            // quit, op, perm, move, click, give, effect, invclick, inv, wait, stop and "Name:"
            // come first, and only other lines become console commands. wait counts in ticks:
            // "wait 1.5" holds input for 30 ticks.
            switch (w[0]) {
                case "join" -> join(w[1]);
                case "quit" -> quit(player(w[1]), w[1] + " left the game");
                case "op" -> grant(w[1], "*");
                case "perm" -> grant(w[1], w[2].toLowerCase());
                case "move" -> player(w[1]).setLocation(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player(w[1]), w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR));
                case "give" -> player(w[1]).getInventory().setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3].toUpperCase())));
                case "effect" -> player(w[1]).addPotionEffect(new PotionEffect(PotionEffectType.getByName(w[2]), Integer.parseInt(w[4]) * 20, Integer.parseInt(w[3])));
                case "invclick" -> inventoryClick(player(w[1]), Integer.parseInt(w[2]));
                case "inv" -> print(w[1] + "'s inventory: " + inventoryOf(w[1]));
                case "wait" -> waitUntil = scheduler.getTick() + (long) (Double.parseDouble(w[1]) * 20);
                case "stop" -> running = false;
                default -> {
                    if (w[0].endsWith(":")) {
                        chat(player(w[0].substring(0, w[0].length() - 1)), line.substring(w[0].length()).trim());
                    } else {
                        dispatchCommand(consoleSender, line.startsWith("/") ? line.substring(1) : line);
                    }
                }
            }
        } catch (RuntimeException e) {
            print("Could not run '" + line + "': " + e);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer p = (CraftPlayer) getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private void grant(String name, String node) {
        permissions.computeIfAbsent(name.toLowerCase(), k -> new HashSet<>()).add(node);
        print("Gave " + name + " " + (node.equals("*") ? "every permission" : node));
    }

    public boolean hasPermission(String name, String node) {
        Set<String> nodes = permissions.getOrDefault(name.toLowerCase(), Set.of());
        // Granting * gives every node here, while a Bukkit op only gets nodes whose default
        // includes ops.
        return nodes.contains("*") || nodes.contains(node.toLowerCase());
    }

    private void join(String name) {
        if (getPlayer(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        CraftPlayer p = (CraftPlayer) getOfflinePlayer(name);
        if (!p.hasPlayedBefore()) {
            p.saveData();
        }
        p.loadData();
        online.put(name.toLowerCase(), p);
        print(p.getName() + " logged in");
        PlayerJoinEvent event = pluginManager.callEvent(new PlayerJoinEvent(p, ChatColor.translateAlternateColorCodes('&', "&e" + p.getName() + " joined the game")));
        if (p.isOnline() && event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            for (Player to : getOnlinePlayers()) {
                to.sendMessage(event.getJoinMessage());
            }
        }
    }

    private void quit(CraftPlayer p, String message) {
        p.saveData();
        online.remove(p.getName().toLowerCase());
        print(message);
    }

    public void kick(CraftPlayer p, String reason) { quit(p, p.getName() + " was kicked: " + reason); }

    private void chat(CraftPlayer p, String text) {
        if (text.startsWith("/")) {
            if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(p, text)).isCancelled()) {
                dispatchCommand(p, text.substring(1));
            }
        } else {
            // The event fires on the thread that reads the script, while the server fires
            // AsyncPlayerChatEvent from the player's connection thread.
            AsyncPlayerChatEvent event = pluginManager.callEvent(new AsyncPlayerChatEvent(p, text, new LinkedHashSet<>(online.values())));
            if (!event.isCancelled()) {
                for (Player to : event.getRecipients()) {
                    to.sendMessage("<" + p.getDisplayName() + "> " + text);
                }
            }
        }
    }

    /** Unless a plugin cancels it, the click takes the item out of the slot. */
    private void inventoryClick(CraftPlayer p, int slot) {
        Inventory inv = p.getOpenInventory();
        if (inv == null) {
            throw new IllegalArgumentException(p.getName() + " has no inventory open");
        }
        if (pluginManager.callEvent(new InventoryClickEvent(p, inv, slot)).isCancelled()) {
            print(p.getName() + "'s click on slot " + slot + " was cancelled");
        } else {
            print(p.getName() + " took " + inv.getItem(slot) + " from slot " + slot);
            inv.setItem(slot, null);
        }
    }

    private Inventory inventoryOf(String name) {
        CraftPlayer p = (CraftPlayer) getOfflinePlayer(name);
        if (!p.hasPlayedBefore()) {
            throw new IllegalArgumentException(name + " has never played");
        }
        if (!p.isOnline()) {
            p.loadData();
        }
        return p.getInventory();
    }

    public Map<String, Object> savedData(String name) { return name == null ? null : saved.get(name.toLowerCase()); }

    /** Keeps a player's data, also in world/players.yml for the next start. */
    public void saveData(String name, Map<String, Object> data) {
        saved.put(name.toLowerCase(), data);
        playerFile.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(playerFile.toPath())) {
            new Yaml().dump(saved, writer);
        } catch (IOException e) {
            e.printStackTrace(out);
        }
    }

    public Location spawn() { return new Location(world, 0.5, 64, 0.5); }

    /** Prints a line with its colour marks taken out. */
    public void print(String text) {
        for (String line : text.split("\n")) {
            out.println(ChatColor.stripColor(line));
        }
    }

    public MinecraftServer getServer() { return console; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online.values()); }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        List<OfflinePlayer> players = new ArrayList<>();
        for (Map<String, Object> data : saved.values()) {
            players.add(getOfflinePlayer((String) data.get("name")));
        }
        return players.toArray(new OfflinePlayer[0]);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (OfflinePlayer p : getOfflinePlayers()) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return new CraftPlayer(this, null, id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayer(name);
        if (p != null) {
            return p;
        }
        return new CraftPlayer(this, savedData(name) == null ? name : (String) savedData(name).get("name"));
    }

    @Override
    public Player getPlayer(String name) { return name == null ? null : online.get(name.toLowerCase()); }

    @Override
    public BukkitScheduler getScheduler() { return scheduler; }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }

    /** Runs a command line without its '/'; an unknown command or a plugin's exception is answered as a server does. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            print("Unhandled exception executing command '" + line + "'");
            e.printStackTrace(out);
        }
        return true;
    }

    @Override
    public CommandSender getConsoleSender() { return consoleSender; }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }

    @Override
    public String getMotd() { return "A Minecraft Server"; }
}
