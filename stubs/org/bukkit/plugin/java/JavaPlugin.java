// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private File dataFolder;
	private Logger logger;

	/**
	 * Null for a command that plugin.yml does not declare.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * A file bundled in the plugin's jar, or null when there is none by that name.
	 */
	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/**
	 * The host's part, before onEnable: the plugin's name, data folder and declared commands.
	 */
	public final void initialize(String name, File dataFolder, Collection<String> commandNames) {
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(name);
		for (String command : commandNames) {
			commands.put(command, new PluginCommand(command));
		}
	}

	public void onDisable() {
	}

	public void onEnable() {
	}
}
