// Part of the server stand-in in stubs/, not the real Bukkit API: an entity with a type, a place
// and scoreboard tags.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.projectiles.ProjectileSource;

public class Entity implements ProjectileSource {
    private final EntityType type;
    private final Set<String> scoreboardTags = new HashSet<>();
    private Location location;
    private boolean removed;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public Set<String> getScoreboardTags() {
        return scoreboardTags;
    }

    public void remove() {
        removed = true;
    }

    public boolean isValid() {
        return !removed;
    }
}
