// Stand-in for the Minecraft server, which can't run here: it loads the plug-in as a server does,
// on the Bukkit API stand-in of stubs/org/bukkit, and takes typed lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Server server;
    private final JavaPlugin plugin;

    /** Reads plugin.yml, creates the main class, gives it plugins/<name>/ under dir, binds its commands, enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File dir, PrintStream out) throws Exception {
        server = new Server(out);
        Bukkit.setServer(server);
        Map<String, Object> yml;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            yml = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(dir, "plugins/" + yml.get("name")));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) ->
                server.commands.put(name.toLowerCase(), new PluginCommand(name, command.get("usage"), plugin)));
        plugin.onEnable();
    }

    /** join, move, tab and quit lines, and "<name>: /<command> <args>" with console as a name. */
    public void line(String line) throws ReflectiveOperationException {
        PrintStream out = server.out;
        if (line.matches("\\S+: /.*")) {
            String name = line.substring(0, line.indexOf(':'));
            CommandSender sender = name.equals("console") ? server.console : server.players.get(name);
            if (sender == null) out.println("no player online named " + name);
            else Bukkit.dispatchCommand(sender, line.substring(name.length() + 3));
            return;
        }
        String[] w = line.split(" ", -1);
        Player p = w.length > 1 ? server.players.get(w[1]) : null;
        // A join here fires no event, unlike a real server, which calls PlayerJoinEvent for the
        // listeners.
        if (w[0].equals("join") && w.length == 2) {
            if (p != null) out.println(w[1] + " is already online");
            else server.players.put(w[1], new Player(w[1], new Location("world", 0, 64, 0)));
        } else if (!List.of("move", "tab", "quit").contains(w[0]) || w.length < 2) {
            out.println("unknown line: " + line);
        } else if (p == null) {
            out.println("no player online named " + w[1]);
        } else if (w[0].equals("move") && w.length == 5) {
            // Walking only changes the location and fires no PlayerMoveEvent, unlike a real
            // server.
            p.walkTo(new Location("world", Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
        } else if (w[0].equals("tab") && w.length > 2 && w[2].startsWith("/")) {
            PluginCommand command = server.getPluginCommand(w[2].substring(1));
            out.println(command == null ? "Unknown command: " + w[2]
                    : "[" + w[1] + "] tab: " + command.tabComplete(p, w[2].substring(1), Arrays.copyOfRange(w, 3, w.length)));
        } else if (w[0].equals("quit") && w.length == 2) {
            server.getPluginManager().callEvent(new PlayerQuitEvent(p));
            server.players.remove(w[1]);
            out.println(w[1] + " left");
        } else {
            out.println("unknown line: " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) s.line(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        s.plugin.onDisable();
    }
}
