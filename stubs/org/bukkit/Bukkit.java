// Stand-in for the Minecraft server's Bukkit API, which is not served here.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server s) { server = s; }

    public static Server getServer() { return server; }

    /** An online player by exact name ignoring case, else one whose name starts with it. */
    public static Player getPlayer(String name) {
        Player start = null;
        for (Player p : server.players.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
            // The first prefix match in join order is kept, unlike Bukkit, which picks the
            // matching name closest in length.
            if (start == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) start = p;
        }
        return start;
    }

    public static Player getPlayer(UUID id) {
        return server.players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }

    public static CommandSender getConsoleSender() { return server.console; }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = server.getPluginCommand(words[0]);
        if (command == null) {
            if (sender == server.console) server.out.println("console ran: " + line + " (no plug-in here has /" + words[0] + ")");
            else sender.sendMessage("Unknown command: /" + words[0]);
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
