package d3v.cpala.utils;

import d3v.cpala.Dedsafio3VanillaClubPala;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Plays the frames of animations.<name> in config.yml, one every "interval" ticks, as a title,
 * subtitle, action bar or sidebar scoreboard title.
 */
public class AnimationManager {

    private final Dedsafio3VanillaClubPala plugin;

    public AnimationManager(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    /**
     * target is "*" for every online player, or a player's name. Returns the animation's length in
     * ticks, so that a caller can act once it has ended.
     */
    public int playAnimation(String target, String animation, String displayType) {
        List<String> frames = plugin.getConfig().getStringList("animations." + animation + ".frames");
        int interval = plugin.getConfig().getInt("animations." + animation + ".interval", 5);

        List<Player> players = getTargets(target);
        if (frames.isEmpty() || players.isEmpty()) {
            return 0;
        }

        // El scoreboard muestra la animación como título de un sidebar propio de cada jugador
        List<Objective> objectives = new ArrayList<>();
        if (displayType.equalsIgnoreCase("scoreboard")) {
            for (Player player : players) {
                Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
                Objective objective = scoreboard.registerNewObjective(animation, "dummy", "");
                objective.setDisplaySlot(DisplaySlot.SIDEBAR);
                player.setScoreboard(scoreboard);
                objectives.add(objective);
            }
        }

        new BukkitRunnable() {
            int frame = 0;

            @Override
            public void run() {
                // Tras el último frame se devuelve el scoreboard principal
                if (frame >= frames.size()) {
                    if (!objectives.isEmpty()) {
                        players.forEach(player -> player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard()));
                    }
                    this.cancel();
                    return;
                }
                String text = ChatColor.translateAlternateColorCodes('&', frames.get(frame++));
                switch (displayType.toLowerCase()) {
                    case "title" -> players.forEach(player -> player.sendTitle(text, "", 0, interval, 0));
                    case "subtitle" -> players.forEach(player -> player.sendTitle("", text, 0, interval, 0));
                    case "actionbar" -> players.forEach(player -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text)));
                    case "scoreboard" -> objectives.forEach(objective -> objective.setDisplayName(text));
                }
            }
        }.runTaskTimer(plugin, 0L, interval);

        return frames.size() * interval;
    }

    /**
     * The players online now that target names: every one for "*", else the one with that name.
     */
    public static List<Player> getTargets(String target) {
        List<Player> players = new ArrayList<>();
        if (target.equals("*")) {
            players.addAll(Bukkit.getOnlinePlayers());
        } else if (Bukkit.getPlayer(target) != null) {
            players.add(Bukkit.getPlayer(target));
        }
        return players;
    }
}
