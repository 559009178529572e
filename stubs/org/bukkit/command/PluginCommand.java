// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.command;

/**
 * A command that a plugin declares in its plugin.yml.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name) {
		super(name);
	}

	/**
	 * The host's part: hands a typed command to the executor, false when none is set.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
