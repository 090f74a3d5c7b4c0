// Stand-in for the Bukkit API (see the README).
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    protected PluginCommand() {
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Skips Bukkit's enabled, permission and usage checks.
     */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
