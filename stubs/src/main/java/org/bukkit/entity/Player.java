// Part of the server stand-in in stubs/, not the real Bukkit API: a player, online or not. What a
// player receives (chat, titles, action bars, sounds, menus) is printed with the player's name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean online;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openInventory;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

    public Player(String name) {
        super(EntityType.PLAYER, new Location(Bukkit.getWorlds().get(0), 0.5, 64, 0.5));
        this.name = name;
    }

    private void show(String kind, String text) {
        Bukkit.getServer().print("[" + name + "] " + kind + ": " + text);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /** Set by the stand-in server when the player joins or leaves. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Every permission of the plug-in defaults to op in plugin.yml. */
    @Override
    public boolean hasPermission(String permission) {
        // The permission name is ignored and only the op flag answers, unlike Bukkit, which looks
        // each permission up with its plugin.yml default.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show("chat", message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The three fade times are ignored here, while Bukkit uses them to time the title on
        // screen.
        show("title", title + " | subtitle: " + subtitle);
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        // Location, volume and pitch are ignored here; only the sound's name is printed.
        show("sound", sound);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            show(position.name().toLowerCase(), BaseComponent.toPlainText(components));
        }
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        show("menu", openInventory.getTitle());
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        // Before any menu opens or after closeInventory this stub gives null, while Bukkit gives
        // the player's own inventory view.
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void kickPlayer(String message) {
        show("kicked", message);
        Bukkit.getServer().quit(this);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
