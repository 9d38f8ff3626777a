package d3v.cpala.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import d3v.cpala.ServerTestBase;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.junit.jupiter.api.Test;

class ConfigJobsTest extends ServerTestBase {

    @Test
    void joinAndLeaveMessagesComeFromConfig() {
        Player steve = join("Steve", false);
        assertTrue(printed("[CONSOLE] §aSteve ha entrado al servidor."));
        // No line carries the server's default text, so the listener replaced or suppressed the
        // event's message rather than adding a second line beside it.
        assertFalse(server.output.stream().anyMatch(line -> line.contains("joined the game")));

        server.quit(steve);
        assertTrue(printed("[CONSOLE] §cSteve ha salido del servidor."));
        assertFalse(server.output.stream().anyMatch(line -> line.contains("left the game")));
    }

    @Test
    void totemUseIsBroadcastForPlayersUnlessCancelled() {
        Player steve = join("Steve", false);
        Bukkit.getPluginManager().callEvent(new EntityResurrectEvent(steve));
        EntityResurrectEvent cancelled = new EntityResurrectEvent(steve);
        cancelled.setCancelled(true);
        Bukkit.getPluginManager().callEvent(cancelled);
        Bukkit.getPluginManager().callEvent(new EntityResurrectEvent(world.spawnEntity(steve.getLocation(), EntityType.ZOMBIE)));

        // A count of one shows that both the cancelled event and the zombie's event printed
        // nothing.
        assertEquals(1, server.output.stream().filter(line -> line.startsWith("[CONSOLE]") && line.contains("tótem")).count());
        assertTrue(printed("[CONSOLE] Steve ha usado un tótem de inmortalidad!"));
    }

    @Test
    void damageMultipliersTakeTheFirstMatchingSection() {
        Player steve = join("Steve", false);
        Player alex = join("Alex", false);
        Location here = steve.getLocation();
        Entity zombie = world.spawnEntity(here, EntityType.ZOMBIE);
        Projectile arrow = (Projectile) world.spawnEntity(here, EntityType.ARROW);
        arrow.setShooter(world.spawnEntity(here, EntityType.SKELETON));

        // monstruos (1.5) comes before jugadores (0.5), which a zombie's hit also matches
        assertEquals(6.0, damage(new EntityDamageByEntityEvent(zombie, steve, DamageCause.ENTITY_ATTACK, 4)));
        // An arrow shot by a skeleton is scaled like the zombie's hit: 4 × 1.5 = 6.
        assertEquals(6.0, damage(new EntityDamageByEntityEvent(arrow, steve, DamageCause.PROJECTILE, 4)));
        // A player hitting a player falls to the jugadores section: 4 × 0.5 = 2.
        assertEquals(2.0, damage(new EntityDamageByEntityEvent(alex, steve, DamageCause.ENTITY_ATTACK, 4)));
        // Fall damage has no damager yet is still halved, so this case matches on the player
        // victim alone.
        assertEquals(2.0, damage(new EntityDamageEvent(steve, DamageCause.FALL, 4)));
        // A zombie hurt by a player matches no section and keeps its 4.
        assertEquals(4.0, damage(new EntityDamageByEntityEvent(steve, zombie, DamageCause.ENTITY_ATTACK, 4)));
    }

    /**
     * callEvent runs the listeners before it returns, so the damage read afterwards already
     * carries any multiplier.
     */
    private double damage(EntityDamageEvent event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.getDamage();
    }
}
