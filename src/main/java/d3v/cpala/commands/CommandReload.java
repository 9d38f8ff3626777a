package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;
import d3v.cpala.config.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandReload {

    private final Dedsafio3VanillaClubPala plugin;

    public CommandReload(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    public boolean execute(CommandSender sender) {
        // Releer el config.yml y reiniciar el controlador de tiempo con los valores nuevos
        ConfigManager.loadConfig(plugin);
        plugin.reloadTimeController();
        sender.sendMessage(ChatColor.GREEN + "La configuración ha sido recargada.");
        return true;
    }
}
