/*
 * Runs a staff check session through the /ss and /ssadmin commands and offers tab completion for
 * both. When /ss is given one argument, it teleports the staff member and the named player to
 * configured spawns and records the pair in the plugin's shared activeSs map (target UUID to staff
 * UUID). It then sends clickable buttons that re-run /ss with "ban", "admission" or "clean". Those
 * two-argument forms act only while the target is still in that map, and each one removes the
 * entry when it ends. /ssadmin setspawn stores the player's current location under one of four
 * spawn keys and saves the config.
 */
package org.example.com.sS.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.example.com.sS.SS;

public class ssCommand implements CommandExecutor, TabCompleter {
    /**
     * Captured when the executor is built, then re-fetched at the start of every onCommand,
     * because a reload replaces the configuration object this field points to.
     */
    FileConfiguration config = SS.getInstance().getConfig();

    /**
     * Looks up a message by config path and turns '&' codes into colors, so "&aDone" becomes green
     * "Done". A missing path yields an empty string instead of null, so missing messages are sent
     * blank and the later replace calls don't fail.
     */
    private String color(String path) {
        String msg = config.getString(path);
        if (msg == null) {
            return "";
        }
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // La config può essere stata ricaricata con /SS_reload
        config = SS.getInstance().getConfig();

        // The pattern binding gives p, the staff player, for the rest of the method; the console
        // and command blocks stop here.
        if (!(sender instanceof Player p)) {
            sender.sendMessage(color("message.only-players"));
            return true;
        }

        String prefix = color("prefix");


        // if /ss <player> [ban|admission|clean]
        if (command.getName().equalsIgnoreCase("ss")) {


            // Accepts exactly one or two words: "/ss Steve" starts a session, "/ss Steve ban" ends
            // one, and "/ss Steve ban now" gets the usage message.
            if (args.length < 1 || args.length > 2) {
                p.sendMessage(color("message.usage-ss"));
                return true;
            }

            // Looks the target up among online players only, so a button clicked after the target
            // left also ends here with player-not-found.
            Player t = Bukkit.getPlayer(args[0]);
            if (t == null) {
                p.sendMessage(color("message.player-not-found"));
                return true;
            }
            UUID tUUID = t.getUniqueId();

            if (p.equals(t)) {
                p.sendMessage(color("message.cannot-ss-self"));
                return true;
            }

            // All four locations are read up front; starting a session needs only the staff and
            // target spawns, while the exit spawns are optional when finishing.
            Location staffLoc = config.getLocation("spawn.staff");
            Location targetLoc = config.getLocation("spawn.target");
            Location exitTarget = config.getLocation("spawn.exit-target");
            Location exitStaff = config.getLocation("spawn.exit-staff");

            // if /ss <player>
            if (args.length == 1) {

                if (staffLoc == null || targetLoc == null) {
                    p.sendMessage(color("message.spawns-not-set"));
                    return true;
                }

                //effettivo teleport
                p.teleport(staffLoc);
                t.teleport(targetLoc);


                String titolo = color("message.title");
                String subTitolo = color("message.subtitle");
                // Times are in ticks (20 per second): half a second fade-in, three seconds on
                // screen, half a second fade-out.
                t.sendTitle(titolo, subTitolo, 10, 60, 10); // Titolo mostrato al giocatore messo in ss



                // If mando /ss a qualcuno mi tengo segnato che c'è in ss
                SS.getInstance().getActiveSs().put(t.getUniqueId(), p.getUniqueId());


                //Questo è il testo che appare in chat quando ti parte
                p.sendMessage(" ");
                // %player% is replaced with the target's current name before the line is sent.
                p.sendMessage(prefix + color("message.managing-control").replace("%player%", t.getName()));

                //il testo che appare in chat
                TextComponent message = new TextComponent(color("message.menu-title"));

                //Il bottone [Ban]
                TextComponent banBtn = new TextComponent(color("message.btn-ban"));
                        // Clicking makes the staff player's client run "/ss <name> ban", which
                        // comes back into onCommand as the two-argument form; the name is fixed
                        // when the menu is sent.
                        banBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ss " + t.getName() + " ban"));
                        banBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(color("message.btn-ban-hover"))));

                //Bottone [Ammissione]
                TextComponent admissionBtn = new TextComponent(color("message.btn-admission"));
                        admissionBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ss " + t.getName() + " admission"));
                        admissionBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(color("message.btn-admission-hover"))));

                //Bottone [Pulito]
                TextComponent cleanBtn = new TextComponent(color("message.btn-clean"));
                        cleanBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ss " + t.getName() + " clean"));
                        cleanBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(color("message.btn-clean-hover"))));


                //Rispetto alla prima riga mi permette di avere bottoni nella stessa riga
                        message.addExtra(banBtn);
                        // Adding the buttons as extras of one component keeps the title and all
                        // three buttons on a single chat line.
                        message.addExtra(admissionBtn);
                        message.addExtra(cleanBtn);
                        // The component is sent through spigot() because the plain sendMessage
                        // takes only strings and would lose the click and hover events.
                        p.spigot().sendMessage(message);
                        p.sendMessage(" ");

                return true;
            }

            if (args.length == 2) {

                // Actions need an open session for the target; the staff UUID stored in the map is
                // not compared to the sender.
                if (!SS.getInstance().getActiveSs().containsKey(tUUID)) {
                    p.sendMessage(color("message.not-in-ss"));
                    return true;
                }

                //comando /ss <player> ban
                if (args[1].equalsIgnoreCase("ban")) {
                    String tempo = config.getString("sanctions.ban");
                    String motivo = config.getString("message.ban-message");
                    // The time and reason from config are joined into one console command line and
                    // run with the console's rights rather than the staff player's.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tempban " + t.getName() + " " + tempo + " " + motivo);
                    // Removing the entry closes the session, so a later quit by the target is not
                    // sanctioned again by the quit listener.
                    SS.getInstance().getActiveSs().remove(t.getUniqueId());
                    return true;
                }

                //comando /ss <player> admission
                if(args[1].equalsIgnoreCase("admission")) {
                    String tempo = config.getString("sanctions.admission");
                    String motivo = config.getString("message.ban-admission");
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"tempban " + t.getName() + " " + tempo + " " + motivo);
                    p.sendMessage(prefix + color("message.ss-finished-staff").replace("%player%", t.getName()));
                    SS.getInstance().getActiveSs().remove(t.getUniqueId());
                    return true;
                }

                //comando /ss <player> clean
                if(args[1].equalsIgnoreCase("clean")) {

                    // An unset exit spawn leaves that player where they stand.
                    if (exitTarget != null) t.teleport(exitTarget);
                    if (exitStaff != null) p.teleport(exitStaff);
                    t.sendMessage(prefix + color("message.ss-finished-target"));
                    p.sendMessage(prefix + color("message.ss-finished-staff").replace("%player%", t.getName()));
                    SS.getInstance().getActiveSs().remove(t.getUniqueId());
                    return true;
                    }
                }
            }


        //  Comandi admin /ssadmin
            if (command.getName().equalsIgnoreCase("ssadmin")) {

                // Returning false makes Bukkit show the usage text declared for the command.
                if (args.length != 2 || !args[0].equalsIgnoreCase("setspawn")) {
                    return false;
                }
                switch (args[1].toLowerCase()){
                    case "target": config.set("spawn.target", p.getLocation()); break;
                    case "staff": config.set("spawn.staff", p.getLocation()); break;
                    case "exit-target": config.set("spawn.exit-target", p.getLocation()); break;
                    case "exit-staff": config.set("spawn.exit-staff", p.getLocation()); break;
                    // An unknown spawn type returns before saving, so the config file is left
                    // unchanged.
                    default: p.sendMessage(color("message.invalid-spawn")); return true;
                }
                // Writes the same configuration object re-fetched at the top of this method, so
                // the new spawn is in memory and on disk.
                SS.getInstance().saveConfig();
                p.sendMessage(color("message.spawn-saved"));
                return true;
            }
        // Also reached by "/ss <player> <word>" when the word is none of ban, admission or clean,
        // because that branch falls through to here.
        p.sendMessage(color("message.usage-admin"));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
     {
        // Stays empty, and is returned as no suggestions, for any argument position not handled
        // below.
        List<String> completions = new ArrayList<>();
        if (command.getName().equalsIgnoreCase("ss")) {
            if (args.length == 1) {
                String input = args[0].toLowerCase();
                // Matching ignores case, so "st" suggests "Steve".
                return Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .filter(name -> name.toLowerCase().startsWith(input))
                        .collect(Collectors.toList());
            } else if (args.length == 2) {
                List<String> subCommands = List.of("ban", "admission", "clean");
                String input = args[1].toLowerCase();
                return subCommands.stream()
                        .filter(sub -> sub.startsWith(input))
                        .collect(Collectors.toList());
            }
        }

        if (command.getName().equalsIgnoreCase("ssadmin")) {
            if (args.length == 1) {
                // Both entries are offered only while the typed text is a prefix of "setspawn",
                // such as "" or "se"; typing "r" gets no suggestions.
                if ("setspawn".startsWith(args[0].toLowerCase())) {
                    completions.add("setspawn");
                    completions.add("reload");
                }
            } else if (args.length == 2 && args[0].equalsIgnoreCase("setspawn")) {
                List<String> types = List.of("target", "staff", "exit-target", "exit-staff");
                String input = args[1].toLowerCase();
                return types.stream()
                        .filter(type -> type.startsWith(input))
                        .collect(Collectors.toList());
            }
        }

        return completions;
    }

}
