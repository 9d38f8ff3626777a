/*
 * Drives the plug-in's death handling with PlayerDeathEvent and server ticks. The first test
 * covers the action-bar message, the immediate-respawn rule, the victim's return in spectator mode
 * to where he died, the titles, and the final kick and ban. The other tests check that leaving
 * early does not escape the ban, that a null message does nothing, and that config edits narrow
 * the audience and switch parts off.
 */
package d3v.cpala.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import d3v.cpala.ServerTestBase;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

class DeathTest extends ServerTestBase {

    @Test
    void deathShowsTheMessageAnimatesSpectatesAndBans() {
        Player steve = join("Steve", false);
        Player alex = join("Alex", false);
        steve.teleport(new Location(world, 10, 70, -5));
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(steve, "Steve cayó al vacío"));
        assertTrue(printed("[Steve] action_bar: §4Steve cayó al vacío"));
        assertTrue(printed("[Alex] action_bar: §4Steve cayó al vacío"));
        assertEquals("true", world.getGameRuleValue("doImmediateRespawn"));

        // The test moves Steve to spawn by hand as his respawn, so the checks after five ticks
        // prove that the plug-in returned him to 10, -5.
        steve.teleport(new Location(world, 0, 64, 0)); // reaparece en el spawn
        server.tick(5);
        assertEquals(GameMode.SPECTATOR, steve.getGameMode());
        assertEquals(10, steve.getLocation().getX());
        assertEquals(-5, steve.getLocation().getZ());

        // At 45 ticks after the death, onlookers get a bare skull title and the victim a longer
        // one.
        server.tick(40);
        assertTrue(printed("[Alex] title: §4☠ | subtitle: "));
        assertTrue(printed("[Steve] title: §4☠ §4§lHAS MUERTO §4☠ | subtitle: "));

        // By 645 ticks the kick and the name ban have happened, and a new join is refused with
        // null.
        server.tick(600);
        assertTrue(printed("[Steve] kicked: Has sido baneado tras tu muerte."));
        assertFalse(steve.isOnline());
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertNull(server.join("Steve"));
    }

    @Test
    void playerWhoLeavesBeforeTheDelayIsStillBanned() {
        Player steve = join("Steve", false);
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(steve, "Steve murió"));
        // Quitting before the delay does not cancel the pending ban.
        server.quit(steve);
        server.tick(600);
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertNull(server.join("Steve"));
    }

    @Test
    void nullDeathMessageDoesNothing() {
        Player steve = join("Steve", false);
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(steve, null));
        // 700 ticks outlasts every delay in the first test, so nothing here was merely late.
        server.tick(700);

        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertTrue(steve.isOnline());
        assertFalse(server.output.stream().anyMatch(line -> line.contains("action_bar") || line.contains("title")));
        assertEquals("false", world.getGameRuleValue("doImmediateRespawn"));
    }

    @Test
    void showToVictimAndDisabledParts() throws Exception {
        editConfig("show-to: all", "show-to: victim");
        editConfig("spectator-mode: true", "spectator-mode: false");
        // Matching the newline and after-seconds limits the edit to the enable key just before
        // after-seconds, so any other enable: true stays as it was.
        editConfig("enable: true\n    after-seconds", "enable: false\n    after-seconds");
        // The file edits take effect only after this reload.
        plugin.reloadConfig();
        Player steve = join("Steve", false);
        join("Alex", false);

        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(steve, "Steve murió"));
        server.tick(700);
        assertTrue(printed("[Steve] action_bar: §4Steve murió"));
        assertTrue(printed("[Steve] title: §4☠ | subtitle: "));
        assertFalse(server.output.stream().anyMatch(line -> line.startsWith("[Alex] action_bar") || line.startsWith("[Alex] title")));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertTrue(steve.isOnline());
        assertFalse(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
    }
}
