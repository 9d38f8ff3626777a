/*
 * Checks the ruleta subcommand's arguments in a fixed order (count, display type, color, target)
 * and stops at the first failure with a red chat message. It then takes the result title and
 * message from quoted text or from a messages.<key> section of config.yml. Next it starts the
 * ruleta_<color> animation through AnimationManager. The result title is scheduled after the tick
 * count that playAnimation returns, so it follows the last frame.
 */
package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;
import d3v.cpala.utils.AnimationManager;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Spins the roulette animation "ruleta_<color>" for the targets, then shows them a title and a
 * message: two quoted texts, or a key of the "messages" section of config.yml.
 */
public class CommandRuleta {

    private final Dedsafio3VanillaClubPala plugin;
    /**
     * Captures the text between one pair of double quotes; a quote inside the text cannot be
     * escaped.
     */
    private static final Pattern QUOTED_PATTERN = Pattern.compile("\"([^\"]*)\"");

    public CommandRuleta(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    public boolean execute(CommandSender sender, String[] args) {
        // args[0] holds the subcommand itself, so four entries are needed: subcommand, display
        // type, color and target.
        if (args.length < 4) {
            sender.sendMessage(ChatColor.RED + "Uso incorrecto. Usa: /cpalad3v ruleta <title|subtitle|actionbar|scoreboard> <color> <*|player> [\"Titulo\"|mensaje] [\"Mensaje\"]");
            return false;
        }

        String displayType = args[1].toLowerCase();
        if (!MainCommand.display_type.contains(displayType)) {
            sender.sendMessage(ChatColor.RED + "Tipo de visualización inválido. Usa: title, subtitle, actionbar o scoreboard.");
            return false;
        }

        String color = args[2].toLowerCase();
        if (!MainCommand.colores.contains(color)) {
            sender.sendMessage(ChatColor.RED + "Color inválido. Usa: " + String.join(", ", MainCommand.colores) + ".");
            return false;
        }

        String target = args[3];
        // A named target must be online now, while "*" is accepted even when nobody is online.
        if (!target.equals("*") && Bukkit.getPlayer(target) == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
            return false;
        }

        // Título y mensaje del resultado: entre comillas, o una clave de la sección messages
        String title = null;
        String message = "";
        if (args.length > 4) {
            ConfigurationSection messages = plugin.getConfig().getConfigurationSection("messages");
            Matcher quoted = QUOTED_PATTERN.matcher(String.join(" ", Arrays.copyOfRange(args, 4, args.length)));
            if (quoted.find()) {
                title = quoted.group(1);
                message = quoted.find() ? quoted.group(1) : "";
            } else if (messages != null && messages.getConfigurationSection(args[4]) != null) {
                title = messages.getString(args[4] + ".title", "");
                message = messages.getString(args[4] + ".message", "");
            }
        }

        // The returned length is frames times interval in ticks, or 0 when there are no frames or
        // no targets.
        int length = new AnimationManager(plugin).playAnimation(target, "ruleta_" + color, displayType);

        // title stays null unless a result was given; an empty quoted title still sends a title.
        if (title != null) {
            String finalTitle = ChatColor.translateAlternateColorCodes('&', title);
            String finalMessage = ChatColor.translateAlternateColorCodes('&', message);
            // Mostrar el resultado cuando la ruleta ha terminado de girar
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Targets are looked up again at this point, so for "*" the players online
                    // when the spin ends are the ones who get the result.
                    for (Player player : AnimationManager.getTargets(target)) {
                        // 10, 70 and 20 are fade-in, stay and fade-out in ticks.
                        player.sendTitle(finalTitle, finalMessage, 10, 70, 20);
                    }
                }
            }.runTaskLater(plugin, length);
        }

        return true;
    }
}
