/*
 * Checks that enabling the plug-in writes config.yml and that cpalad3v and its alias r reach the
 * same handler.
 */
package d3v.cpala;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTestBase {

    @Test
    void enableWritesConfigAndBothCommandsAnswerThroughMainCommand() {
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());

        Player steve = join("Steve", true);
        run(steve, "cpalad3v");
        run(steve, "r");
        // Neither call names a subcommand, so each prints the usage line once.
        assertEquals(2, count("[Steve] chat: §eUso: /cpalad3v <reload|ruleta|tp_transition>"));
    }
}
