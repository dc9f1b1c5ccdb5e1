// Stand-in for the Minecraft server's Bukkit API, which is not served here.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
