// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The static face of the running server; every call reads the StandInServer started last.
 */
public final class Bukkit {
	static StandInServer server;
	private static final Logger logger = Logger.getLogger("Server");

	private Bukkit() {
	}

	public static Logger getLogger() {
		return logger;
	}

	public static World getWorld(String name) {
		if (name == null)
			throw new IllegalArgumentException("Name cannot be null");
		return server.worlds.get(name);
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players;
	}
}
