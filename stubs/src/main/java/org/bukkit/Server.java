// Part of the server stand-in in stubs/, not the real Bukkit API: the server's state, the plug-in
// loader, players joining and leaving, and the tick that runs scheduled tasks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Every line the server printed, in order, so that tests can read what a run shows. */
    public final List<String> output = new ArrayList<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    final BanList banList = new BanList();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final PluginManager pluginManager = new PluginManager();
    final Logger logger = Logger.getLogger("Minecraft");
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;

    private static final class Task {
        final BukkitRunnable runnable;
        final long period;
        long due;

        Task(BukkitRunnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    /** Reads plugin.yml from the jar (or classes folder), creates the main class and enables it. */
    public JavaPlugin load(File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, values) -> commands.put(name, new PluginCommand(name, values == null ? null : (String) values.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(name, loader, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    /** A player connects: refused while banned by name, otherwise the join event and its message. */
    public Player join(String name) {
        Player player = getOfflinePlayer(name);
        // A banned name is turned away with a printed line and no event; on Bukkit, a ban
        // disallows the login with a kick message.
        if (banList.isBanned(player.getName())) {
            print(name + " cannot join: banned: " + banList.getReason(player.getName()));
            return null;
        }
        player.setOnline(true);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        player.setOnline(false);
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /**
     * Every online player and the console get the message without a permission check, unlike
     * Bukkit, which sends it only to holders of the broadcast-user permission.
     */
    public int broadcastMessage(String message) {
        List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
        online.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }

    public void schedule(BukkitRunnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + Math.max(1, delay), period));
    }

    /** One server tick: the tasks that are due, in the order they were scheduled, then world time. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.runnable.isCancelled() && task.due <= currentTick) {
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                task.due += task.period;
            }
            if (task.runnable.isCancelled() || task.due <= currentTick) {
                tasks.remove(task);
            }
        }
        for (World world : worlds) {
            if ("true".equals(world.getGameRuleValue("doDaylightCycle"))) {
                world.setTime(world.getTime() + 1);
            }
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }
}
