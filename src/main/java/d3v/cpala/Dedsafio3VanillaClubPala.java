/*
 * Plugin entry point. On enable it creates and loads the configuration, registers the player
 * listener, and routes both the cpalad3v and r commands to one shared MainCommand. It then builds
 * the time controller, lowers the server logger to WARNING and starts the constant campfire
 * particles. The configuration is loaded before the listener and commands are constructed.
 */
package d3v.cpala;

import d3v.cpala.commands.MainCommand;
import d3v.cpala.config.ConfigManager;
import d3v.cpala.listeners.PlayerListener;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Dedsafio3VanillaClubPala extends JavaPlugin {

    private TimeController timeController;
    @Override
    public void onEnable() {
        // Cargar configuración
        ConfigManager.createConfig(this);
        ConfigManager.loadConfig(this);

        // Registrar eventos
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);

        // Registrar comandos
        MainCommand mainCommand = new MainCommand(this);
        // getCommand returns null for a command not declared in plugin.yml, so both names must be
        // declared there or these calls throw.
        getCommand("cpalad3v").setExecutor(mainCommand);
        getCommand("cpalad3v").setTabCompleter(mainCommand);
        getCommand("r").setExecutor(mainCommand);
        getCommand("r").setTabCompleter(mainCommand);

        // Inicializar controlador de tiempo
        timeController = new TimeController(this);
        Bukkit.getLogger().setLevel(Level.WARNING); // Cambia a INFO, WARNING, etc.

        // Iniciar partículas constantes de la fogata al cargar el plugin
        PlayerListener.startConstantCampfireParticles();

        getLogger().info("Dedsafio3VanillaClubPala ha sido habilitado - Club Pala");
    }

    @Override
    public void onDisable() {
        getLogger().info("Dedsafio3VanillaClubPala ha sido deshabilitado - Club Pala");
    }

    /**
     * Requires onEnable to have run first, because timeController is null until then.
     */
    public void reloadTimeController() {
        timeController.stop();
        timeController = new TimeController(this);
    }
}
