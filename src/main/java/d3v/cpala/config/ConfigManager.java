package d3v.cpala.config;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    /**
     * Copia el config.yml del plugin a su carpeta de datos si todavía no existe.
     */
    public static void createConfig(JavaPlugin plugin) {
        plugin.saveDefaultConfig();
    }

    /**
     * Vuelve a leer el config.yml de la carpeta de datos.
     */
    public static void loadConfig(JavaPlugin plugin) {
        plugin.reloadConfig();
    }
}
