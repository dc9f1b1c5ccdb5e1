// Stand-in for the Minecraft server's Bukkit API, which is not served here.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** An online player: what the player receives is printed with the player's name. */
public class Player implements CommandSender {
    private final String name;
    private Location location;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /** The same for the same name, as on a server in offline mode. */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public String getName() { return name; }

    public Location getLocation() { return location; }

    public void walkTo(Location to) { location = to; }

    public void teleport(Location to) {
        location = to;
        say("teleported to " + to);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        say("title: " + title + " / subtitle: " + subtitle);
    }

    @Override
    public void sendMessage(String message) { say(message); }

    public boolean isOnline() { return Bukkit.getServer().players.get(name) == this; }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        /** The text, then each part's click command and hover text. */
        public void sendMessage(BaseComponent component) {
            StringBuilder line = new StringBuilder(component.toPlainText());
            for (BaseComponent part : component.getExtra()) {
                line.append(" | ").append(part.toPlainText());
                if (part.getClickEvent() != null) line.append(" click: ").append(part.getClickEvent().getValue());
                if (part.getHoverEvent() != null) {
                    line.append(" hover: ").append(((Text) part.getHoverEvent().getContents().get(0)).getValue());
                }
            }
            say(line.toString());
        }
    }

    private void say(String text) { Bukkit.getServer().out.println("[" + name + "] " + text); }
}
