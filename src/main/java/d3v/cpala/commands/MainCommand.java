/*
 * Routes the plugin's main command to a handler picked by its first argument, and suggests tab
 * completions for each argument position. onCommand checks the command name and that an argument
 * exists, then requires the permission "cpalad3v." plus the lowercased first argument before
 * dispatching. Most handlers are built fresh on each call with the plugin instance, while
 * tp_previous_location calls a static method. onTabComplete uses how many arguments have been
 * typed to choose a suggestion list, keyed on the first argument.
 */
package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor, TabCompleter {
    private final Dedsafio3VanillaClubPala plugin;
    /**
     * Suggested as the third argument of ruleta, filtered by the typed prefix.
     */
    public static final List<String> colores = Arrays.asList("amarilla", "azul", "morada", "naranja", "roja", "rosada","turqueza", "verde");
    /**
     * Suggested with online player names as the fourth argument of ruleta.
     */
    public static final List<String> selectores = Arrays.asList("*");
    /**
     * Suggested as the second argument of ruleta.
     */
    public static final List<String> display_type= Arrays.asList("title", "subtitle", "actionbar","scoreboard");
    /**
     * First-position suggestions, matching the subcommand names handled in onCommand's switch.
     */
    public static final List<String> first_args= Arrays.asList("reload", "ruleta", "tp_transition","tp_previous_location","spawn_campfire","delete_campfire","get_item");


    public MainCommand(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Since && binds tighter than ||, usage is shown when the name is neither alias or when no
        // argument was given; testing args.length here keeps args[0] below from going out of
        // bounds.
        if (!cmd.getName().equalsIgnoreCase("cpalad3v") && !cmd.getName().equalsIgnoreCase("r") || args.length <= 0) {
            sender.sendMessage(ChatColor.YELLOW + "Uso: /cpalad3v <reload|ruleta|tp_transition>");
            return true;
        }

        // The permission is checked before the switch, so typing "/cpalad3v Reload" needs
        // "cpalad3v.reload", and an unknown subcommand without its own node gets the permission
        // message instead of usage.
        if (!sender.hasPermission("cpalad3v."+args[0].toLowerCase()))  { sender.sendMessage(ChatColor.RED + "No tienes permiso para usar este comando."); return true; }
        switch (args[0].toLowerCase()) {
            case "reload":
                return new CommandReload(plugin).execute(sender);
            case "ruleta":
                return new CommandRuleta(plugin).execute(sender, args);
            case "tp_transition":
                return new CommandTpTransition(plugin).execute(sender,cmd,label,args);
            case "tp_previous_location":
                return CommandTpTransition.teleportBack();
            case "get_item":
                return new CommandGetItem(plugin).execute(sender,cmd,label,args);
            case "spawn_campfire":
                return new CommandSpawnCampfire(plugin).execute(sender);
            case "delete_campfire":
                // Deletion also builds a new handler instance, but executeDelete takes no sender.
                return new CommandSpawnCampfire(plugin).executeDelete();
            default:
                sender.sendMessage(ChatColor.YELLOW + "Uso: /cpalad3v <reload|ruleta|tp_transition>");
                return true;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!command.getName().equalsIgnoreCase("cpalad3v") && !command.getName().equalsIgnoreCase("r")) {
            // Returning null rather than an empty list lets Bukkit fall back to its default
            // suggestions.
            return null;
        }
        List<String> completions = new ArrayList<>();
        // Only the word being typed is matched, lowercased, so "RU" still matches "ruleta".
        String input = args[args.length - 1].toLowerCase();

        // Only some positions filter by the typed prefix; fixed values such as player names, "*"
        // or numbers are added whatever has been typed.
        switch (args.length) {
            case 1:
                first_args.stream()
                    .filter(subcommand -> subcommand.startsWith(input))
                    .forEach(completions::add);
                break;
            case 2:
                if (args[0].equalsIgnoreCase("ruleta")) {
                    display_type.stream()
                        .filter(type -> type.startsWith(input))
                        .forEach(completions::add);
                }
                 if (args[0].equalsIgnoreCase("tp_transition")) {
                    Bukkit.getOnlinePlayers()
                        .forEach(player -> completions.add(player.getName()));

                     completions.add("*");
                }
                if (args[0].equalsIgnoreCase("get_item")) {
                    List<String> items = Arrays.asList("cuchara");
                    completions.addAll(items);  // Añadir autocompletados personalizados aquí

                }
                break;
            case 3:
                if (args[0].equalsIgnoreCase("ruleta")) {
                    colores.stream()
                        .filter(color -> color.startsWith(input))
                        .forEach(completions::add);
                }
                if (args[0].equalsIgnoreCase("tp_transition")) {
                    if(sender instanceof Player player) {
                        // Each part is cast to int, which truncates toward zero: a player at 12.7,
                        // 64.0, -3.2 with yaw 90.5 and pitch -10.0 gets "12,64,-3,90,-10".
                        completions.add((int)player.getLocation().getX() + "," + (int)player.getLocation().getY() + "," + (int)player.getLocation().getZ() + "," + (int)player.getLocation().getYaw()+ "," + (int)player.getLocation().getPitch());
                    }
                }
                if (args[0].equalsIgnoreCase("get_item")) {
                    Bukkit.getOnlinePlayers()
                        .forEach(player -> completions.add(player.getName()));
                }

                break;
            case 4:
                if (args[0].equalsIgnoreCase("ruleta")) {
                    selectores.stream()
                        .filter(selector -> selector.startsWith(input))
                        .forEach(completions::add);
                    Bukkit.getOnlinePlayers().stream()
                        .map(player -> player.getName())
                        .filter(name -> name.toLowerCase().startsWith(input))
                        .forEach(completions::add);
                }
                if (args[0].equalsIgnoreCase("tp_transition")) {
                    completions.add("#FFFFFF");
                }
                if (args[0].equalsIgnoreCase("get_item")) {
                        completions.add("1");
                }
                break;
            case 5:
                 if (args[0].equalsIgnoreCase("ruleta")) {
                     // The config is reloaded on every completion at this position, so keys added
                     // to the file show up without a restart.
                     plugin.reloadConfig();
                     completions.add("\"Titulo\"");
                    // getKeys(false) returns only the direct children of "messages", not nested
                    // keys.
                    Set<String> keys = plugin.getConfig().getConfigurationSection("messages").getKeys(false);
                     for (String key : keys) {
                         completions.add(key);
                     }
                }
                if (args[0].equalsIgnoreCase("tp_transition")) {
                    completions.add("60");
                }
                break;
            case 6:
                if (args[0].equalsIgnoreCase("ruleta")) {
                    completions.add("\"Mensaje\"");
                }
                if (args[0].equalsIgnoreCase("tp_transition")) { completions.add("40"); }
                break;
            // Positions seven and eight are suggested only for tp_transition; ruleta gets nothing
            // beyond six.
            case 7: if (args[0].equalsIgnoreCase("tp_transition")) { completions.add("60"); } break;
            case 8: if (args[0].equalsIgnoreCase("tp_transition")) { completions.add("sound"); } break;
        }

        // An empty list here means no suggestions, unlike the null returned for other commands.
        return completions;
    }
}
