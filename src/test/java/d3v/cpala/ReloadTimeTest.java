/*
 * Runs reload from the console after editing config.yml and checks that the new values take
 * effect, including a restarted time controller.
 */
package d3v.cpala;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class ReloadTimeTest extends ServerTestBase {

    @Test
    void reloadPicksUpTheChangedConfig() throws Exception {
        // The join message is read from config.yml, so after reload the edited format is printed.
        editConfig("&a%player% ha entrado al servidor.", "&b%player% llegó.");
        run(Bukkit.getConsoleSender(), "cpalad3v reload");
        assertTrue(printed("[CONSOLE] §aLa configuración ha sido recargada."));

        join("Alex", false);
        assertTrue(printed("[CONSOLE] §bAlex llegó."));
    }

    @Test
    void timeControllerAdvancesBySpeedAndOnlyOneRunsAfterReload() throws Exception {
        // Speed 0.5 adds one tick every second server tick: over 20 ticks the pending fraction
        // sums to 10.
        editConfig("enable: false\n  speed: 0.5", "enable: true\n  speed: 0.5");
        run(Bukkit.getConsoleSender(), "cpalad3v reload");
        assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
        long start = world.getTime();
        server.tick(20);
        assertEquals(start + 10, world.getTime());

        // The second reload must stop the first controller; with two running, 20 ticks would add
        // 20 instead of 10.
        run(Bukkit.getConsoleSender(), "cpalad3v reload");
        server.tick(20);
        assertEquals(start + 20, world.getTime());

        editConfig("enable: true\n  speed: 0.5", "enable: false\n  speed: 0.5");
        run(Bukkit.getConsoleSender(), "cpalad3v reload");
        assertEquals("true", world.getGameRuleValue("doDaylightCycle"));
        server.tick(20);
        // With the controller disabled, doDaylightCycle is back on, and the world's own cycle adds
        // the full 20.
        assertEquals(start + 40, world.getTime());
    }
}
