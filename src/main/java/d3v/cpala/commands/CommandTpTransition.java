/*
 * Runs the tp_transition subcommand. It shows a colored title to one player or to every online
 * player, plays an optional sound, and teleports each target partway through the title. Arguments
 * pass through player lookup, color validation and hex conversion, coordinate parsing relative to
 * the sender, and optional tick timings before anything is sent. Each target's position before the
 * teleport goes into a static map shared by all instances; teleportBack reads that map to return
 * players and then clears it.
 */
package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CommandTpTransition {

    private final Dedsafio3VanillaClubPala plugin;
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("^#([A-Fa-f0-9]{6})$");
    private static final String USAGE = "Uso incorrecto. Usa: /cpalad3v tp_transition <*|player> <x,y,z,yaw,pitch> <color> [fadeIn] [stay] [fadeOut] [sound]";
    private static final String COORDINATE_FORMAT = "Especifica las coordenadas en formato: x,y,z,yaw,pitch.";

    /**
     * Accepted color names. Any name listed here but missing from convertColorNameToHex would pass
     * validation and then fall back to white.
     */
    private final List<String> colors = List.of("white", "black", "red", "green", "blue", "yellow", "purple");

    // Mapa para guardar la ubicación previa de cada jugador
    private static final Map<UUID, Location> previousLocations = new HashMap<>();

    public CommandTpTransition(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    /**
     * Argument layout: args[1] is a player name or *, args[2] is x,y,z,yaw,pitch, and args[3] is
     * the color. Optional fadeIn, stay and fadeOut follow in ticks, each defaulting to 20, then an
     * optional sound name.
     */
    public boolean execute(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 4) {
            sender.sendMessage(ChatColor.RED + USAGE);
            return false;
        }

        // Obtener jugadores
        List<Player> targets = new ArrayList<>();
        // * copies the players who are online at this moment.
        if (args[1].equals("*")) {
            targets.addAll(Bukkit.getOnlinePlayers());
        } else {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
                return false;
            }
            targets.add(target);
        }

        // Validar color
        String color = args[3];
        if (!isColorValid(color)) {
            sender.sendMessage(ChatColor.RED + "Color inválido. Usa un color válido o en formato hexadecimal (#AABBCC).");
            return false;
        }

        // Hex input is passed on as typed, so "#aabbcc" keeps its lowercase letters.
        String colorHex = color.startsWith("#") ? color : convertColorNameToHex(color);
        // Coordinates are resolved against the sender's position and world, not the target's, so
        // with * every player lands on the same spot.
        Location loc = parseLocation(args[2], sender);
        if (loc == null) {
            return false;
        }

        // Opcionales
        int fadeIn, stay, fadeOut;
        try {
            fadeIn = args.length > 4 ? Integer.parseInt(args[4]) : 20;
            stay = args.length > 5 ? Integer.parseInt(args[5]) : 20;
            fadeOut = args.length > 6 ? Integer.parseInt(args[6]) : 20;
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + USAGE);
            return false;
        }
        String sound = args.length > 7 ? args[7] : null;

        // Ejecutar transiciones y teletransportes
        for (Player target : targets) {
            // Guardar la ubicación anterior
            previousLocations.put(target.getUniqueId(), target.getLocation());

            sendTitleWithTimes(target, "\ueaa4", colorHex, fadeIn, stay, fadeOut);

            if (sound != null) {
                try {
                    target.playSound(target.getLocation(), sound, 1.0f, 1.0f);
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(ChatColor.RED + "Sonido inválido.");
                }
            }

            // The teleport runs fadeIn + stay / 2 ticks later, using integer division, and fadeOut
            // plays no part. The defaults give 20 + 10 = 30 ticks; stay 15 gives 20 + 7 = 27.
            new BukkitRunnable() {
                @Override
                public void run() {
                    target.teleport(loc);
                }
            }.runTaskLater(plugin, fadeIn + stay / 2);
        }

        return true;
    }

    /**
     * Teleports every stored player who is online back to the saved location and messages them. It
     * then clears the whole map, so entries for offline players are dropped too. Always returns
     * true.
     */
    public static boolean teleportBack() {
        for (UUID playerId : previousLocations.keySet()) {
            Player player = Bukkit.getPlayer(playerId);
            if (player != null && player.isOnline()) {
                Location previousLocation = previousLocations.get(playerId);
                if (previousLocation != null) {
                    player.teleport(previousLocation);
                    player.sendMessage(ChatColor.GREEN + "Has sido teletransportado a tu ubicación previa.");
                }
            }
        }
        previousLocations.clear(); // Limpiar las ubicaciones después de usarlas
        return true;
    }

    private Location parseLocation(String input, CommandSender sender) {
        // Any non-player sender is refused, even when all five coordinates are absolute.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo los jugadores pueden usar coordenadas relativas.");
            return null;
        }

        String[] coords = input.split(",");
        // Fewer than five parts are rejected, and parts beyond the fifth are ignored.
        if (coords.length < 5) {
            sender.sendMessage(ChatColor.RED + COORDINATE_FORMAT);
            return null;
        }

        Player player = (Player) sender;
        try {
            double x = parseCoordinate(coords[0], player.getLocation().getX());
            double y = parseCoordinate(coords[1], player.getLocation().getY());
            double z = parseCoordinate(coords[2], player.getLocation().getZ());
            float yaw = (float) parseCoordinate(coords[3], player.getLocation().getYaw());
            float pitch = (float) parseCoordinate(coords[4], player.getLocation().getPitch());

            return new Location(player.getWorld(), x, y, z, yaw, pitch);
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + COORDINATE_FORMAT);
            return null;
        }
    }

    /**
     * A leading ~ adds the rest as an offset to the reference value. With the player at y 64, "~"
     * gives 64, "~5" gives 69 and "~-2" gives 62. A malformed number throws NumberFormatException,
     * which parseLocation catches.
     */
    private double parseCoordinate(String coord, double relative) {
        if (coord.startsWith("~")) {
            return relative + (coord.length() == 1 ? 0 : Double.parseDouble(coord.substring(1)));
        }
        return Double.parseDouble(coord);
    }

    private boolean isColorValid(String color) {
        // Names match case-insensitively. Hex needs a # and exactly six hex digits, so "#FFF" is
        // rejected.
        return colors.contains(color.toLowerCase()) || HEX_COLOR_PATTERN.matcher(color).matches();
    }

    private String convertColorNameToHex(String colorName) {
        return switch (colorName.toLowerCase()) {
            case "white" -> "#FFFFFF";
            case "black" -> "#000000";
            case "red" -> "#FF0000";
            case "green" -> "#00FF00";
            case "blue" -> "#0000FF";
            case "yellow" -> "#FFFF00";
            case "purple" -> "#800080";
            default -> "#FFFFFF"; // Blanco por defecto
        };
    }

    private void sendTitleWithTimes(Player player, String title, String colorHex, int fadeIn, int stay, int fadeOut) {
        // The title text and color are inserted into the JSON exactly as given, without escaping.
        String jsonTitle = String.format("{\"text\":\"%s\",\"color\":\"%s\"}", title, colorHex);

        // Configurar tiempos de título
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + player.getName() + " times " + fadeIn + " " + stay + " " + fadeOut);
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + player.getName() + " title " + jsonTitle);
    }
}
