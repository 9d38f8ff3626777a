package d3v.cpala;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Controls the day-night cycle of every world from the "time" section of config.yml, read once
 * when the controller is created. A speed of 0.5 makes days and nights twice as long, 2 half as
 * long.
 */
public class TimeController {

    private BukkitRunnable task;

    public TimeController(Dedsafio3VanillaClubPala plugin) {
        if (!plugin.getConfig().getBoolean("time.enable", false)) {
            return;
        }
        double speed = plugin.getConfig().getDouble("time.speed", 1.0);

        // El ciclo de día lo lleva este controlador, no el juego
        for (World world : Bukkit.getWorlds()) {
            world.setGameRuleValue("doDaylightCycle", "false");
        }

        task = new BukkitRunnable() {
            // La fracción de tick que queda se guarda para el siguiente
            double pending = 0;

            @Override
            public void run() {
                pending += speed;
                long ticks = (long) pending;
                pending -= ticks;
                for (World world : Bukkit.getWorlds()) {
                    world.setTime(world.getTime() + ticks);
                }
            }
        };
        task.runTaskTimer(plugin, 1L, 1L); // Cada tick
    }

    public void stop() {
        if (task == null) {
            return;
        }
        task.cancel();
        for (World world : Bukkit.getWorlds()) {
            world.setGameRuleValue("doDaylightCycle", "true");
        }
    }
}
