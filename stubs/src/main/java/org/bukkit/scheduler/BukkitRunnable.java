// Part of the server stand-in in stubs/, not the real Bukkit API: a task that the server's tick
// runs once after a delay or every period ticks until it is cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Bukkit.getServer().schedule(this, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
