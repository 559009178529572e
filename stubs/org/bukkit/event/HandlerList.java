// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
	public static void unregisterAll(JavaPlugin plugin) {
		Bukkit.getPluginManager().unregisterAll(plugin);
	}
}
