/*
 * Handles the get_item subcommand. It checks the argument count, takes the receiving player from
 * the third argument or from the sender, reads an optional positive quantity, then builds the
 * requested item and adds it to the receiver's inventory.
 */
package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandGetItem {

    private final Dedsafio3VanillaClubPala plugin;

    public CommandGetItem(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    /**
     * args[0] is the subcommand itself, so args[1] is the item, args[2] the player and args[3] the
     * quantity. Every failure sends a red message to the sender and returns false.
     */
    public boolean execute(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Uso incorrecto. Usa: /cpalad3v get_item <item> [player] [cantidad]");
            return false;
        }

        Player target;

        // Verifica si se especificó un jugador
        if (args.length >= 3) {
            target = Bukkit.getPlayer(args[2]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
                return false;
            }
        } else {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Debes especificar un jugador si no eres uno.");
                return false;
            }
            target = (Player) sender;
        }

        // Verifica si se especificó la cantidad
        int cantidad = 1;
        // The quantity is read only when exactly four arguments are given; with five or more it
        // stays 1. Zero, negative and non-numeric values are rejected before any item is built.
        if (args.length == 4) {
            try {
                cantidad = Integer.parseInt(args[3]);
                if (cantidad <= 0) {
                    sender.sendMessage(ChatColor.RED + "La cantidad debe ser mayor a 0.");
                    return false;
                }
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Cantidad inválida. Debe ser un número entero.");
                return false;
            }
        }

        // Da el ítem según el argumento
        switch (args[1].toLowerCase()) {
            case "cuchara":
                ItemStack spoon = new ItemStack(Material.STICK, cantidad); // Material base para la cuchara
                ItemMeta meta = spoon.getItemMeta();
                if (meta != null) {
                    // The spoon is a plain stick told apart only by custom model data 10 and its
                    // gold display name.
                    meta.setCustomModelData(10);
                    meta.setDisplayName(ChatColor.GOLD + "Cuchara");
                    spoon.setItemMeta(meta);
                }
                target.getInventory().addItem(spoon);
                // The confirmation goes to the receiver; the sender gets no message when the item
                // is given successfully.
                target.sendMessage(ChatColor.GREEN + "Has recibido una Cuchara (x" + cantidad + ").");
                return true;

            default:
                sender.sendMessage(ChatColor.RED + "Item no válido.");
                return false;
        }
    }
}
