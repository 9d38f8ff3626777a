/*
 * Before each test, places a block display tagged fogata and an iron golem tagged fogata_h at one
 * spot, the way spawn_campfire's summon does. Tests then check the listeners around them: smoke
 * over each campfire, the ban menu opened by interacting with the golem, paging through banned
 * players, and reviving with spoons. Reviving covers the animation, offline targets, and the
 * spoon, soul and revive limits read from config.yml. Events are fired straight through the plugin
 * manager. Clicks give a raw slot of Steve's open view, so the returned event shows whether a
 * listener cancelled it.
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
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CampfireTest extends ServerTestBase {
    /**
     * The fogata_h entity whose interaction opens the menu.
     */
    private Entity golem;
    private Player steve;

    /** What spawn_campfire's summon makes in a real server. */
    @BeforeEach
    void spawnCampfire() {
        Location campfire = new Location(world, 100, 64, 100);
        world.spawnEntity(campfire, EntityType.BLOCK_DISPLAY).getScoreboardTags().add("fogata");
        golem = world.spawnEntity(campfire, EntityType.IRON_GOLEM);
        golem.getScoreboardTags().add("fogata_h");
        steve = join("Steve", true);
    }

    private void ban(String name) {
        // Bans by name with no expiry and no source; the menu reads its players from this list.
        Bukkit.getBanList(BanList.Type.NAME).addBan(name, "muerto", null, null);
    }

    private boolean banned(String name) {
        return Bukkit.getBanList(BanList.Type.NAME).isBanned(name);
    }

    private void openMenu() {
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, golem));
    }

    private InventoryClickEvent click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(steve, slot);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private String shownPlayer() {
        // Slot 22 holds the unban button, whose name shows the banned player on the current page.
        return steve.getOpenInventory().getTopInventory().getItem(22).getItemMeta().getDisplayName();
    }

    /**
     * Gives one spoon, opens the menu and clicks the unban button in slot 22.
     */
    private void reviveWithSpoon() {
        run(steve, "cpalad3v get_item cuchara");
        openMenu();
        click(22);
    }

    @Test
    void smokeRisesAboveEachCampfireEverySecond() {
        // Adds a second fogata display and an untagged zombie, then counts smoke over 21 ticks.
        world.spawnEntity(new Location(world, 0, 64, 0), EntityType.BLOCK_DISPLAY).getScoreboardTags().add("fogata");
        world.spawnEntity(new Location(world, 5, 64, 0), EntityType.ZOMBIE);
        server.tick(21);
        assertEquals(4, world.particles.get(Particle.CAMPFIRE_COSY_SMOKE));
    }

    @Test
    void golemOpensTheBanMenuOfTheFirstBannedPlayer() {
        PlayerInteractEntityEvent none = new PlayerInteractEntityEvent(steve, golem);
        Bukkit.getPluginManager().callEvent(none);
        // With nobody banned, no menu opens, but the interaction is still cancelled.
        assertNull(steve.getOpenInventory());
        assertTrue(none.isCancelled());

        ban("Alex");
        ban("Bob");
        // A zombie with the fogata_h tag opens nothing, so the entity type matters as well as the
        // tag.
        Entity zombie = world.spawnEntity(golem.getLocation(), EntityType.ZOMBIE);
        zombie.getScoreboardTags().add("fogata_h");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, zombie));
        assertNull(steve.getOpenInventory());

        openMenu();
        // With Alex and Bob banned, the menu starts at Alex, the first ban.
        assertEquals("Ban Menu", steve.getOpenInventory().getTitle());
        // Opening the menu also summons, through a vanilla command, an item tagged ph that carries
        // Alex's head.
        assertTrue(server.output.stream().anyMatch(line -> line.endsWith("SkullOwner:\"Alex\"}},Tags:[ph]}")));
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals("§rDesbanear a: §e§lAlex", shownPlayer());
        // Slots 22, 13, 19 and 25 carry model data 5, 6, 2 and 3; 19 and 25 are the page buttons
        // used in the next test.
        assertEquals(5, menu.getItem(22).getItemMeta().getCustomModelData());
        assertEquals(6, menu.getItem(13).getItemMeta().getCustomModelData());
        assertEquals(2, menu.getItem(19).getItemMeta().getCustomModelData());
        assertEquals(3, menu.getItem(25).getItemMeta().getCustomModelData());

        // A dropped head tagged ph near the golem is taken within one tick: its name moves into
        // slot 4 and the item entity is removed.
        Item head = world.dropItem(golem.getLocation(), new ItemStack(Material.PLAYER_HEAD));
        head.getScoreboardTags().add("ph");
        server.tick(1);
        assertEquals("Alex", menu.getItem(4).getItemMeta().getDisplayName());
        assertFalse(head.isValid());
        // Clicks on other slots are cancelled as well, so nothing can be taken out of the menu.
        assertTrue(click(0).isCancelled());
    }

    @Test
    void pageButtonsMoveWithinTheBanList() {
        ban("Alex");
        ban("Bob");
        openMenu();
        // Slot 25 moves to the next ban and 19 to the previous one; both stop at the ends of the
        // list.
        click(25);
        assertEquals("§rDesbanear a: §e§lBob", shownPlayer());
        click(25);
        assertEquals("§rDesbanear a: §e§lBob", shownPlayer());
        click(19);
        assertEquals("§rDesbanear a: §e§lAlex", shownPlayer());
        click(19);
        assertEquals("§rDesbanear a: §e§lAlex", shownPlayer());
    }

    @Test
    void spoonRevivesAnOnlineTargetAtTheCampfire() {
        Player alex = join("Alex", false);
        alex.setGameMode(GameMode.SPECTATOR);
        ban("Alex");
        // Reviving an online spectator announces it, plays a sound at each fogata, lifts the ban
        // and takes the spoon.
        reviveWithSpoon();
        assertTrue(printed("vanilla command by CONSOLE: say Steve ha revivido a Alex"));
        assertTrue(printed("vanilla command by CONSOLE: execute as @e[tag=fogata] at @s run playsound cpaladeds3:revivir master @a ~ ~ ~ 4 1 1"));
        assertFalse(banned("Alex"));
        assertNull(steve.getInventory().getItem(0));

        // Within 100 ticks an armor stand wearing model 20 has risen above y 66 with lightning,
        // flame and redstone particles, and Alex is still a spectator.
        server.tick(100);
        ArmorStand stand = world.getEntitiesByClass(ArmorStand.class).get(0);
        assertEquals(20, stand.getEquipment().getHelmet().getItemMeta().getCustomModelData());
        assertTrue(stand.getLocation().getY() > 66);
        assertTrue(world.lightningEffects > 0 && world.particles.get(Particle.FLAME) > 0 && world.particles.get(Particle.REDSTONE) > 0);
        assertEquals(GameMode.SPECTATOR, alex.getGameMode());

        // By tick 160 the stand is gone and Alex is in survival at the campfire's x, one block
        // above it at y 65.
        server.tick(60);
        assertFalse(stand.isValid());
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals(65, alex.getLocation().getY());
        assertEquals(100, alex.getLocation().getX());
    }

    @Test
    void reviveTakesTheRequiredSpoonsAndLeavesPlainSticks() throws Exception {
        // Two spoons per revive; reloadConfig is called directly because no command reloads here.
        editConfig("quantity_spoons: 1", "quantity_spoons: 2");
        plugin.reloadConfig();
        // Three plain sticks in slot 5 must survive, so only sticks marked as spoons are taken.
        steve.getInventory().setItem(5, new ItemStack(Material.STICK, 3));
        run(steve, "cpalad3v get_item cuchara Steve 3");
        ban("Alex");
        openMenu();
        // A click outside the menu does nothing, so Alex stays banned.
        click(27 + 13); // slot 22 of Steve's own inventory
        assertTrue(banned("Alex"));
        click(22);
        assertFalse(banned("Alex"));
        // Three spoons minus the two taken leaves one.
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
        assertEquals(3, steve.getInventory().getItem(5).getAmount());
    }

    @Test
    void offlineTargetIsMarkedAndBroughtBackWhenJoining() {
        Player alex = join("Alex", false);
        alex.setGameMode(GameMode.SPECTATOR);
        ban("Alex");
        // Kicked, Alex is offline at the moment of the revive.
        alex.kickPlayer("muerto");
        reviveWithSpoon();
        server.tick(160);
        // An offline revive sets Alex's score in the main scoreboard's revivido objective to 1.
        assertEquals(1, Bukkit.getScoreboardManager().getMainScoreboard().getObjective("revivido").getScore("Alex").getScore());

        // Joining again applies the pending revive: survival mode, a move to the campfire, and the
        // score back to 0.
        server.join("Alex");
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals(100, alex.getLocation().getX());
        assertEquals(0, Bukkit.getScoreboardManager().getMainScoreboard().getObjective("revivido").getScore("Alex").getScore());
    }

    @Test
    void reviveIsRefusedWithoutSpoonOrOverALimit() throws Exception {
        ban("Alex");
        openMenu();
        // Without a spoon the revive is refused and the ban is kept.
        click(22);
        assertTrue(printed("[Steve] chat: §cNecesitas §eUna Cuchara §cpara revivir a un jugador."));
        assertTrue(banned("Alex"));

        reviveWithSpoon();
        assertFalse(banned("Alex"));
        // With soul_system on, Steve's second revive is refused for lack of soul, and his spoon is
        // not taken.
        ban("Bob");
        reviveWithSpoon();
        assertTrue(printed("[Steve] chat: §cYa no tienes §ealma §cpara revivir a un jugador."));
        assertTrue(banned("Bob"));
        assertEquals(1, steve.getInventory().getItem(0).getAmount());

        // Souls are turned off and each player may be revived once; Alex has been revived once
        // already, so he hits the limit.
        editConfig("soul_system: true", "soul_system: false");
        editConfig("how_many_times_revive: -1", "how_many_times_revive: 1");
        plugin.reloadConfig();
        Bukkit.getBanList(BanList.Type.NAME).pardon("Bob");
        ban("Alex");
        // The leftover spoon is cleared so that reviveWithSpoon leaves exactly one.
        steve.getInventory().setItemInMainHand(null);
        reviveWithSpoon();
        assertTrue(printed("[Steve] chat: §cEl jugador al que intentas revivir ha alcanzado el límite de revividas permitidas."));
        assertTrue(banned("Alex"));
    }
}
