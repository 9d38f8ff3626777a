// Part of the server stand-in in stubs/, not the real Bukkit API: a world with its entities, game
// rules and time; particles and lightning effects are counted, not drawn.
package org.bukkit;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

public class World {
    /** Spawn calls per particle, and lightning effects struck, so that tests can read them. */
    public final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
    public int lightningEffects;
    private final String name;
    /**
     * Only these two rules exist here; Bukkit worlds hold every game rule.
     */
    private final Map<String, String> gameRules = new HashMap<>(Map.of("doDaylightCycle", "true", "doImmediateRespawn", "false"));
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return Bukkit.getServer().entities.stream().filter(entity -> entity.isValid() && entity.getWorld() == this).toList();
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Types other than these three come back as a plain Entity, unlike Bukkit, which returns the
     * matching subtype, such as Zombie.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(location);
            case IRON_GOLEM -> new IronGolem(location);
            case ARROW -> new Projectile(location);
            default -> new Entity(type, location);
        };
        Bukkit.getServer().entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(location, item);
        Bukkit.getServer().entities.add(entity);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.merge(particle, 1, Integer::sum);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        particles.merge(particle, 1, Integer::sum);
    }

    public void strikeLightningEffect(Location location) {
        lightningEffects++;
    }

    /**
     * Any rule name or value is accepted with true, unlike Bukkit, which returns false for an
     * unknown rule.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }

    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
