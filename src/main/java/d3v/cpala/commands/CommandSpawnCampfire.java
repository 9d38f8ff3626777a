/*
 * Spawns and removes a decorative campfire built from display entities, using vanilla commands run
 * from the server console. execute summons one root block_display at the sender's position. It
 * carries an invisible, silent, AI-less iron golem tagged fogata_h, plus log, stripped log, lit
 * campfire and stone block displays, each placed by its own transformation. executeDelete finds
 * the campfire only through the fogata_h tag, so it depends on the golem that execute attaches.
 */
package d3v.cpala.commands;

import d3v.cpala.Dedsafio3VanillaClubPala;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class CommandSpawnCampfire {

    private final Dedsafio3VanillaClubPala plugin;

    public CommandSpawnCampfire(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, because the result of each dispatched console command is never checked;
     * a summon that fails still counts as success here.
     */
    public boolean execute(CommandSender sender) {
        // Invoca la fogata decorativa en la posición del emisor
        String action = "execute as " + sender.getName() + 
        " at @s run summon block_display ~-0.5 ~ ~-0.5 {Tags:[\"fogata\"],Passengers:[{id:\"minecraft:iron_golem\",HasVisualFire:0b,NoGravity:1b,Silent:1b,Invulnerable:1b,NoAI:1b,Tags:[\"fogata_h\"],active_effects:[{id:\"minecraft:invisibility\",amplifier:1,duration:-1,show_particles:0b,show_icon:0b,ambient:0b}]},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.5000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,1.5000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.5000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,-2.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,1.5000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0000f,0.0000f,0.5000f,-2.0000f,0.0000f,0.5000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,0.0000f,0.0000f,0.0000f,0.0000f,0.5000f,-2.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0000f,0.0000f,0.5000f,-2.0000f,0.0000f,0.5000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0000f,0.0000f,0.5000f,1.5000f,0.0000f,0.5000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0000f,0.0000f,0.5000f,1.5000f,0.0000f,0.5000f,0.0000f,0.0000f,-1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[-1.6867f,-0.2391f,0.3748f,1.6250f,2.7328f,-0.3355f,0.0121f,0.0000f,1.8123f,0.2833f,0.3307f,-2.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[1.9966f,0.2833f,0.3307f,-2.0000f,3.0107f,-0.3355f,0.0121f,0.0000f,1.8582f,0.2391f,-0.3748f,-1.6250f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[-1.9352f,-0.2833f,-0.3307f,2.0000f,2.9181f,-0.3355f,0.0121f,0.0000f,-1.8010f,-0.2391f,0.3748f,1.6250f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[-2.0583f,-0.2391f,0.3748f,1.6250f,3.3350f,-0.3355f,0.0121f,0.0000f,2.2117f,0.2833f,0.3307f,-2.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0000f,-0.2000f,0.0000f,0.0625f,2.4375f,0.0000f,0.0000f,0.0000f,0.0000f,0.0000f,0.2000f,-0.1250f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:stripped_dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:campfire\",Properties:{lit:\"true\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,-1.0625f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:campfire\",Properties:{lit:\"true\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,-1.0625f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,-1.0625f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:campfire\",Properties:{lit:\"true\"}}},{id:\"minecraft:block_display\",transformation:[1.0000f,0.0000f,0.0000f,-1.0625f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:campfire\",Properties:{lit:\"true\"}}},{id:\"minecraft:block_display\",transformation:[0.4062f,-0.2500f,0.1500f,-1.3750f,0.2437f,0.1500f,-0.4100f,0.2500f,0.1600f,0.4062f,0.2437f,0.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:stone\"}},{id:\"minecraft:block_display\",transformation:[1.6867f,0.2391f,-0.3748f,-1.6250f,2.7328f,-0.3355f,0.0121f,0.0000f,-1.8123f,-0.2833f,-0.3307f,2.0000f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:dark_oak_log\",Properties:{axis:\"x\"}}},{id:\"minecraft:block_display\",transformation:[0.0690f,-0.1697f,0.2376f,-0.2500f,0.2757f,-0.0424f,-0.1103f,0.1250f,0.0960f,0.2437f,0.1462f,-1.5625f,0.0000f,0.0000f,0.0000f,1.0000f],block_state:{Name:\"minecraft:stone\"}}]}";
      
       // The console runs the summon, positioned by "execute as <sender name> at @s", so the
       // sender's name must resolve to an entity in a world. The ~-0.5 offsets shift the root half
       // a block on x and z.
       Bukkit.dispatchCommand(Bukkit.getConsoleSender(), action);
       // Gives invisibility for 999999 seconds, amplifier 1, with particles hidden, to every
       // entity tagged fogata_h. This includes golems from earlier spawns and adds to the effect
       // already set in the summon data.
       String invis = "effect give @e[tag=fogata_h] minecraft:invisibility 999999 1 true";
       Bukkit.dispatchCommand(Bukkit.getConsoleSender(), invis);
      

        return true;
    }

    /**
     * Removal starts from each fogata_h entity. First every block_display within 8 blocks of it is
     * killed, which also removes unrelated block displays inside that radius. Then the entity
     * itself is moved 9999 blocks down instead of being killed.
     */
    public boolean executeDelete() {

        // Elimina los bloques de la fogata y aparta la entidad oculta
        String action = "execute as @e[tag=fogata_h] at @s run kill @e[type=minecraft:block_display,distance=..8]";
        String action2 = "execute as @e[tag=fogata_h] at @s run tp @s ~ ~-9999 ~";
      
       // The kill must run before the teleport. Both commands work from the tagged entity's
       // position, so moving it first would leave the displays out of range and untouched.
       Bukkit.dispatchCommand(Bukkit.getConsoleSender(), action);
       Bukkit.dispatchCommand(Bukkit.getConsoleSender(), action2);
      

        // Returns true whether or not any fogata_h entity existed.
        return true;
    }
}
