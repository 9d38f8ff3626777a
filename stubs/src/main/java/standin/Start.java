// The start of the server stand-in in stubs/ (not a Minecraft server): loads and enables the
// plug-in jar named on the command line, then runs 20 ticks a second and reads standard input:
// "join <name>" and "quit <name>", "<name>: <command>", "stop" (or the end of input), or else a
// console command. Players who join here are operators, so that they may run every command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        server.load(new File(args[0]), new File("plugins"));
        server.print("Plug-in " + args[0] + " enabled; 20 ticks a second");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) {
                    server.stop();
                    return;
                }
                run(server, line);
            }
            server.tick();
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    private static void run(Server server, String line) {
        String[] words = line.split(" ", 2);
        int colon = line.indexOf(": ");
        if (words[0].equals("join") && words.length == 2) {
            Player player = server.join(words[1]);
            if (player != null) {
                player.setOp(true);
            }
        } else if (words[0].equals("quit") && words.length == 2 && Bukkit.getPlayer(words[1]) != null) {
            server.quit(Bukkit.getPlayer(words[1]));
        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            Player player = Bukkit.getPlayer(line.substring(0, colon));
            if (player == null) {
                server.print(line.substring(0, colon) + " is not online");
            } else {
                Bukkit.dispatchCommand(player, line.substring(colon + 2));
            }
        } else if (!line.isEmpty()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }
}
