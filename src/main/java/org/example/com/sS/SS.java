/*
 * Serves as the plugin's entry point and holds the state its command and listener share. onEnable
 * stores the static instance before registering handlers, because ssCommand and SSquit call
 * getInstance().getConfig() as they are constructed. The activeSs map links each target under
 * check to the staff member running it. Both classes read and change it, and it lives only in
 * memory. The plugin handles SS_reload itself.
 */
package org.example.com.sS;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.example.com.sS.Commands.ssCommand;
import org.example.com.sS.Listener.SSquit;

public final class SS extends JavaPlugin {
    private static SS instance;
    FileConfiguration config;
    /**
     * Keys are targets and values are their staff members; with one value per key, a second /ss on
     * the same target replaces the previous staff member.
     */
    private final Map<UUID, UUID> activeSs = new HashMap<>();

    @Override
    public void onEnable() {
        // Must come before loadCommand, since the handlers built there read the instance in their
        // field initializers.
        instance = this;
        // Writes the bundled default config.yml only when no config file exists yet.
        saveDefaultConfig();
        config = getConfig();

        loadCommand();
    }



    @Override
    public void onDisable() { }
    public void loadCommand() {

        ssCommand sscommand = new ssCommand();

        // All three commands must be declared in plugin.yml, since getCommand returns null for
        // undeclared names.
        getCommand("ss").setExecutor(sscommand);
        getCommand("ssadmin").setExecutor(sscommand);
        getCommand("SS_reload").setExecutor(this);
        getServer().getPluginManager().registerEvents(new SSquit(), this);

    }


    public static SS getInstance() {
        return instance;
    }


    /**
     * Returns the live map, so changes made by callers are the shared session state.
     */
    public Map<UUID, UUID> getActiveSs() {
        return activeSs;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("ss_reload")) {
            try {
                // Handlers pick up the reloaded values because they re-fetch getConfig() on each
                // call instead of keeping the old object.
                reloadConfig();
                config = getConfig();
                sender.sendMessage(ChatColor.GREEN + "SS configuration reloaded!");
                return true;
            } catch (Exception e) {
                sender.sendMessage(ChatColor.RED + "Reloading failed. Check your console.");
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


}
