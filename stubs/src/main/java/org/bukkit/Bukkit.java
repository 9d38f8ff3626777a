// Part of the server stand-in in stubs/, not the real Bukkit API: the static calls that the
// plug-in makes, answered from the one running stand-in Server.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    public static Logger getLogger() {
        return server.logger;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values().stream().filter(Player::isOnline).toList();
    }

    public static Player getPlayer(String name) {
        // Only an exact, case-insensitive name is found here, unlike Bukkit, whose
        // getPlayer(String) also accepts a name prefix.
        Player player = server.players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public static Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static List<World> getWorlds() {
        return server.worlds;
    }

    public static World getWorld(String name) {
        return server.worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The type is ignored and the single list is returned, unlike Bukkit, which keeps a separate
     * list for each ban type.
     */
    public static BanList getBanList(BanList.Type type) {
        return server.banList;
    }

    /** In the order the names were banned. */
    public static Set<OfflinePlayer> getBannedPlayers() {
        Set<OfflinePlayer> banned = new LinkedHashSet<>();
        server.banList.names().forEach(name -> banned.add(server.getOfflinePlayer(name)));
        return banned;
    }

    public static int broadcastMessage(String message) {
        return server.broadcastMessage(message);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    /** Runs a plug-in command through its executor; any other command is vanilla and only printed. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = server.commands.get(words[0].toLowerCase());
        if (command == null) {
            server.print("vanilla command by " + sender.getName() + ": " + commandLine);
            return true;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
