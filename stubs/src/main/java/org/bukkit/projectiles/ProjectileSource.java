// Part of the server stand-in in stubs/, not the real Bukkit API: what can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
