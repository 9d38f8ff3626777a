/*
 * Plays the roulette through the command and uses the order of lines in the recorded output to
 * check the sequence: animation frames, then the frame naming the chosen color, then the result
 * title. It covers every display type, the scoreboard being handed back, the argument checks, and
 * tab completion of keys from the messages section.
 */
package d3v.cpala.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import d3v.cpala.ServerTestBase;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RuletaTest extends ServerTestBase {

    @Test
    void ruletaSpinsThenShowsTheQuotedOrConfiguredResult() {
        Player steve = join("Steve", true);
        join("Alex", false);
        // Quoted title and message for every online player; 40 ticks cover the whole spin.
        run(steve, "cpalad3v ruleta title verde * \"&6Gran premio\" \"Para todos\"");
        server.tick(40);
        int stop = server.output.indexOf("[Alex] title: §a§l» VERDE « | subtitle: ");
        // A frame of another color comes before the frame naming verde, and the result title comes
        // after it.
        assertTrue(server.output.indexOf("[Alex] title: §cROJA | subtitle: ") < stop);
        assertTrue(stop < server.output.indexOf("[Alex] title: §6Gran premio | subtitle: Para todos"));

        // With no quotes, castigo is read as a key of the messages section, and only Alex is the
        // target.
        run(steve, "r ruleta actionbar roja Alex castigo");
        server.tick(40);
        assertTrue(printed("[Alex] action_bar: §c§l» ROJA «"));
        assertTrue(printed("[Alex] title: §c§lCASTIGO | subtitle: §7Te ha tocado un castigo"));
        // Steve was not targeted, so he sees no frame.
        assertFalse(printed("[Steve] action_bar: §c§l» ROJA «"));
    }

    @Test
    void subtitleAndScoreboardDisplays() {
        Player steve = join("Steve", true);
        run(steve, "cpalad3v ruleta subtitle azul Steve");
        server.tick(40);
        // Subtitle frames go out with an empty title.
        assertTrue(printed("[Steve] title:  | subtitle: §9§l» AZUL «"));

        run(steve, "cpalad3v ruleta scoreboard azul Steve");
        // Two ticks in, Steve has a scoreboard of his own whose sidebar objective, named after the
        // animation, shows a frame as its title.
        server.tick(2);
        assertNotSame(Bukkit.getScoreboardManager().getMainScoreboard(), steve.getScoreboard());
        assertEquals("§eAMARILLA", steve.getScoreboard().getObjective("ruleta_azul").getDisplayName());
        server.tick(38);
        // After the last frame the main scoreboard is set back.
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), steve.getScoreboard());
    }

    @Test
    void ruletaRejectsBadInput() {
        Player steve = join("Steve", true);
        // Each call fails a different check and starts no animation, so no title reaches Steve.
        run(steve, "cpalad3v ruleta title roja");
        run(steve, "cpalad3v ruleta banner roja *");
        run(steve, "cpalad3v ruleta title negra *");
        run(steve, "cpalad3v ruleta title roja Nadie");
        server.tick(40);

        assertTrue(printed("[Steve] chat: §cUso incorrecto. Usa: /cpalad3v ruleta <title|subtitle|actionbar|scoreboard> <color> <*|player> [\"Titulo\"|mensaje] [\"Mensaje\"]"));
        assertTrue(printed("[Steve] chat: §cTipo de visualización inválido. Usa: title, subtitle, actionbar o scoreboard."));
        assertTrue(printed("[Steve] chat: §cColor inválido. Usa: amarilla, azul, morada, naranja, roja, rosada, turqueza, verde."));
        assertTrue(printed("[Steve] chat: §cJugador no encontrado."));
        assertFalse(server.output.stream().anyMatch(line -> line.startsWith("[Steve] title")));
    }

    @Test
    void tabCompletionOffersTheMessagesOfConfig() throws Exception {
        Player steve = join("Steve", true);
        String[] args = {"ruleta", "title", "roja", "*", ""};
        // At the fifth argument, completion offers a quoted placeholder and then the keys of
        // messages.
        assertEquals(List.of("\"Titulo\"", "premio", "castigo"), plugin.getCommand("cpalad3v").tabComplete(steve, "cpalad3v", args));

        // Only the file is edited, with no reload, and completion still shows the new key, so the
        // test expects the keys to be read from the file.
        editConfig("  castigo:", "  sorpresa:");
        assertEquals(List.of("\"Titulo\"", "premio", "sorpresa"), plugin.getCommand("r").tabComplete(steve, "r", args));
        // Once a key fills the fifth argument, the next one offers the quoted message placeholder.
        assertEquals(List.of("\"Mensaje\""), plugin.getCommand("r").tabComplete(steve, "r", new String[] {"ruleta", "title", "roja", "*", "premio", ""}));
    }
}
