/*
 * Sanctions a player who disconnects during an open check session. On quit, if the leaving
 * player's UUID is a key in the plugin's activeSs map, it dispatches a tempban from the console
 * using the sanctions.quit time and the quit-message reason. It then removes the entry and alerts
 * the recorded staff member if they are still online. Only targets are keys in that map, so a
 * staff member leaving triggers nothing.
 */
package org.example.com.sS.Listener;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.example.com.sS.SS;

public class SSquit implements Listener {
    FileConfiguration config = SS.getInstance().getConfig();

     private String color(String path) {
        String msg = config.getString(path);
        if (msg == null) {
            return "";
        }
        return ChatColor.translateAlternateColorCodes('&', msg);
    }



    /**
     * Re-reads the config on each quit so values changed by a reload are used.
     */
    @EventHandler //Se un giocatore si disconnette mentre è in ss, è ban
    public void onQuit(PlayerQuitEvent e ){
        // La config può essere stata ricaricata con /SS_reload
        config = SS.getInstance().getConfig();
        Player t = e.getPlayer();
        UUID targetUUID = t.getUniqueId();

        if(SS.getInstance().getActiveSs().containsKey(targetUUID)) {

            String giorni = config.getString("sanctions.quit");
            String motivo = config.getString("message.quit-message");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"tempban " + t.getName() + " " + giorni + " " + motivo);

            // remove returns the staff UUID stored when the session began, which is reused for the
            // alert and also ends the session.
            UUID staffUUID = SS.getInstance().getActiveSs().remove(targetUUID);

            if(staffUUID != null){
                Player staff = Bukkit.getPlayer(staffUUID);
                // The staff member may have logged off in the meantime; in that case the alert is
                // skipped.
                if (staff != null && staff.isOnline()) {
                    String prefix = color("prefix");
                    String alert = color("message.target-disconnected").replace("%player%", t.getName());
                    staff.sendMessage(prefix + alert);
                }

            }

        }

    }

}
