// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Runs this after delay ticks, then every period ticks, until the plugin's tasks are cancelled.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().schedule(plugin, this, delay, period);
	}
}
