// Stand-in for the Minecraft server's Bukkit API, which is not served here.
package org.bukkit.command;

import java.util.List;

/** A command of plugin.yml, run by its executor, which starts as the plug-in itself. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, CommandExecutor executor) {
        super(name);
        this.usage = usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** An executor that returns false shows the usage line. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }

    /** An executor that is also a TabCompleter completes the command. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return executor instanceof TabCompleter t ? t.onTabComplete(sender, this, label, args) : List.of();
    }
}
