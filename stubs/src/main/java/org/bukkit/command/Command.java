// Stand-in for the Bukkit API's plug-in command: a command that plugin.yml declares, run by the executor that the
// plug-in sets.
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * In this stub the executor is null until set; Bukkit's PluginCommand falls back to its
     * plug-in.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }
}
