/*
 * Gives each test a freshly created server with the plug-in loaded from an emptied data folder, so
 * every test starts from the default config.yml. Helpers join players, dispatch commands, search
 * the server's recorded output lines and edit config.yml on disk.
 */
package d3v.cpala;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/** Starts the plug-in from target/classes with the stand-in's loader, as the server does. */
public abstract class ServerTestBase {
    protected Server server;
    protected Dedsafio3VanillaClubPala plugin;
    protected World world;

    @BeforeEach
    void startServer() throws Exception {
        // Files.walk lists a folder before its contents, so reverse order deletes children first
        // and each folder is empty when its turn comes.
        Path plugins = Path.of("target", "test-plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        server = new Server();
        // The static Bukkit calls made by the plug-in and by the tests go to this server.
        Bukkit.setServer(server);
        plugin = (Dedsafio3VanillaClubPala) server.load(new File("target/classes"), plugins.toFile());
        // The tests spawn entities and read the time in this first world.
        world = Bukkit.getWorlds().get(0);
    }

    protected Player join(String name, boolean op) {
        Player player = server.join(name);
        player.setOp(op);
        return player;
    }

    protected void run(CommandSender sender, String commandLine) {
        Bukkit.dispatchCommand(sender, commandLine);
    }

    protected boolean printed(String line) {
        return server.output.contains(line);
    }

    protected long count(String line) {
        // Counts exact matches, so a line printed twice can be told apart from one printed once.
        return server.output.stream().filter(line::equals).count();
    }

    /** Changes the data folder's config.yml, as an operator edits it; read again on reload. */
    protected void editConfig(String from, String to) throws IOException {
        Path config = plugin.getDataFolder().toPath().resolve("config.yml");
        // A plain text replace: if from is absent the file is written back unchanged, and the
        // change is seen only once the config is read again.
        Files.writeString(config, Files.readString(config, StandardCharsets.UTF_8).replace(from, to), StandardCharsets.UTF_8);
    }
}
