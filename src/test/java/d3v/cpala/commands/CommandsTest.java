/*
 * Drives the cpalad3v subcommands through Bukkit's dispatcher as an operator, a non-operator and
 * the console. Results are checked in chat replies, inventories, player positions, tab completion
 * and the vanilla commands that the recorded output shows the plug-in sending as the console.
 */
package d3v.cpala.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import d3v.cpala.ServerTestBase;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTestBase {

    @Test
    void subcommandWithoutPermissionIsRefused() {
        Player alex = join("Alex", false);
        run(alex, "cpalad3v get_item cuchara");
        // A refused player gets nothing, so slot 0 stays empty.
        assertTrue(printed("[Alex] chat: §cNo tienes permiso para usar este comando."));
        assertNull(alex.getInventory().getItem(0));
    }

    @Test
    void getItemGivesSpoonsToTheSenderOrTheNamedPlayer() {
        Player steve = join("Steve", true);
        run(steve, "cpalad3v get_item cuchara");
        // The console has to name the player, and the alias r reaches the same command.
        run(Bukkit.getConsoleSender(), "r get_item cuchara Steve 3");

        ItemStack spoon = steve.getInventory().getItemInMainHand();
        assertEquals(Material.STICK, spoon.getType());
        // One spoon from the first call plus three from the second stack into one item of 4.
        assertEquals(4, spoon.getAmount());
        assertEquals(10, spoon.getItemMeta().getCustomModelData());
        assertEquals("§6Cuchara", spoon.getItemMeta().getDisplayName());
        assertTrue(printed("[Steve] chat: §aHas recibido una Cuchara (x3)."));
    }

    @Test
    void getItemRejectsBadInput() {
        Player steve = join("Steve", true);
        CommandSender console = Bukkit.getConsoleSender();
        // Each call breaks one rule: no item, unknown player, console without a player, zero
        // amount, non-numeric amount and unknown item.
        run(console, "cpalad3v get_item");
        run(console, "cpalad3v get_item cuchara Nadie");
        run(console, "cpalad3v get_item cuchara");
        run(console, "cpalad3v get_item cuchara Steve 0");
        run(console, "cpalad3v get_item cuchara Steve x");
        run(console, "cpalad3v get_item pala Steve");

        for (String error : List.of("Uso incorrecto. Usa: /cpalad3v get_item <item> [player] [cantidad]", "Jugador no encontrado.",
                "Debes especificar un jugador si no eres uno.", "La cantidad debe ser mayor a 0.",
                "Cantidad inválida. Debe ser un número entero.", "Item no válido.")) {
            // The error text is the assertion message, so a failure names the line that was not
            // printed.
            assertTrue(printed("[CONSOLE] §c" + error), error);
        }
        // None of the failed calls gives an item.
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void tpTransitionShowsTitlesTeleportsAndGoesBack() {
        Player steve = join("Steve", true);
        Player alex = join("Alex", false);
        steve.teleport(new Location(world, 10, 64, -3));
        // Arguments are target, then x,y,z,yaw,pitch where ~ takes the sender's own coordinate,
        // then color, fade-in, stay and fade-out in ticks, and a sound.
        run(steve, "cpalad3v tp_transition * ~,~5,100,90,0 red 10 20 10 minecraft:entity.enderman.teleport");
        assertTrue(printed("vanilla command by CONSOLE: title Alex times 10 20 10"));
        // The title is sent as JSON, with red given as #FF0000.
        assertTrue(printed("vanilla command by CONSOLE: title Steve title {\"text\":\"\ueaa4\",\"color\":\"#FF0000\"}"));
        assertTrue(printed("[Steve] sound: minecraft:entity.enderman.teleport"));

        // Nobody moves before tick 20. At tick 20 both targets land on the same point, worked out
        // from Steve's position: x 10, y 64+5, z 100.
        server.tick(19);
        assertEquals(-3, steve.getLocation().getZ());
        server.tick(1);
        for (Player player : List.of(steve, alex)) {
            assertEquals(10, player.getLocation().getX());
            assertEquals(69, player.getLocation().getY());
            assertEquals(100, player.getLocation().getZ());
            assertEquals(90, player.getLocation().getYaw());
        }

        // tp_previous_location sends each teleported player back to where they stood, and Alex
        // returns to the z 0.5 he joined at.
        run(steve, "cpalad3v tp_previous_location");
        assertEquals(-3, steve.getLocation().getZ());
        assertEquals(0.5, alex.getLocation().getZ());
        assertTrue(printed("[Alex] chat: §aHas sido teletransportado a tu ubicación previa."));
    }

    @Test
    void tpTransitionRejectsBadInput() {
        Player steve = join("Steve", true);
        // Bad calls in turn: too few arguments, unknown player, unknown color, three coordinates
        // only, and relative coordinates from the console.
        run(steve, "cpalad3v tp_transition * 1,2,3");
        run(steve, "cpalad3v tp_transition Nadie 1,2,3,0,0 red");
        run(steve, "cpalad3v tp_transition * 1,2,3,0,0 pink");
        run(steve, "cpalad3v tp_transition * 1,2,3 red");
        run(Bukkit.getConsoleSender(), "cpalad3v tp_transition * 1,2,3,0,0 red");
        // Ticking lets any scheduled teleport run, so the checks below would catch one.
        server.tick(60);

        assertTrue(printed("[Steve] chat: §cUso incorrecto. Usa: /cpalad3v tp_transition <*|player> <x,y,z,yaw,pitch> <color> [fadeIn] [stay] [fadeOut] [sound]"));
        assertTrue(printed("[Steve] chat: §cJugador no encontrado."));
        assertTrue(printed("[Steve] chat: §cColor inválido. Usa un color válido o en formato hexadecimal (#AABBCC)."));
        assertTrue(printed("[Steve] chat: §cEspecifica las coordenadas en formato: x,y,z,yaw,pitch."));
        assertTrue(printed("[CONSOLE] §cSolo los jugadores pueden usar coordenadas relativas."));
        // No call got as far as sending a title.
        assertFalse(server.output.stream().anyMatch(line -> line.startsWith("vanilla command by CONSOLE: title")));
        // Steve still stands at the x he joined at.
        assertEquals(0.5, steve.getLocation().getX());
    }

    @Test
    void campfireCommandsSendTheirVanillaCommands() {
        Player steve = join("Steve", true);
        // spawn_campfire summons a block display tagged fogata at the player. delete_campfire
        // kills block displays within 8 blocks of each fogata_h entity.
        run(steve, "cpalad3v spawn_campfire");
        run(steve, "r delete_campfire");

        assertTrue(server.output.stream().anyMatch(line -> line.startsWith(
                "vanilla command by CONSOLE: execute as Steve at @s run summon block_display ~-0.5 ~ ~-0.5 {Tags:[\"fogata\"]")));
        assertTrue(printed("vanilla command by CONSOLE: effect give @e[tag=fogata_h] minecraft:invisibility 999999 1 true"));
        int kill = server.output.indexOf("vanilla command by CONSOLE: execute as @e[tag=fogata_h] at @s run kill @e[type=minecraft:block_display,distance=..8]");
        assertTrue(kill >= 0);
        // The tp that moves the fogata_h entities far down must come right after the kill in
        // output order.
        assertEquals(kill + 1, server.output.indexOf("vanilla command by CONSOLE: execute as @e[tag=fogata_h] at @s run tp @s ~ ~-9999 ~"));
    }

    @Test
    void tabCompletionByPosition() {
        Player steve = join("Steve", true);
        // Completing a position truncates toward zero: -12.7 gives -12, 91.6 gives 91 and -4.5
        // gives -4.
        steve.teleport(new Location(world, -12.7, 64.9, 3.2, 91.6f, -4.5f));
        // Prefix tp matches two subcommands, listed in this order.
        assertEquals(List.of("tp_transition", "tp_previous_location"), complete(steve, "tp"));
        assertEquals(List.of("cuchara"), complete(steve, "get_item", ""));
        assertEquals(List.of("Steve"), complete(steve, "get_item", "cuchara", ""));
        assertEquals(List.of("1"), complete(steve, "get_item", "cuchara", "Steve", ""));
        // Online player names come before "*".
        assertEquals(List.of("Steve", "*"), complete(steve, "tp_transition", ""));
        assertEquals(List.of("-12,64,3,91,-4"), complete(steve, "tp_transition", "*", ""));
        assertEquals(List.of("#FFFFFF"), complete(steve, "tp_transition", "*", "0,0,0,0,0", ""));
        // After color and three timings, the next position offers the literal placeholder sound.
        assertEquals(List.of("sound"), complete(steve, "tp_transition", "*", "0,0,0,0,0", "red", "60", "40", "60", ""));
    }

    private List<String> complete(Player player, String... args) {
        return plugin.getCommand("cpalad3v").tabComplete(player, "cpalad3v", args);
    }
}
