// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	public void cancelTasks(JavaPlugin plugin) {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.plugin == plugin)
				tasks.remove(task);
		}
	}

	public void schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + delay, period));
	}

	/**
	 * The host's part: moves time on tick by tick, running each task whose tick has come.
	 */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.nextTick <= currentTick && tasks.contains(task)) {
					task.nextTick += task.period;
					task.runnable.run();
				}
			}
		}
	}

	private static class Task {
		private final JavaPlugin plugin;
		private final Runnable runnable;
		private final long period;
		private long nextTick;

		private Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}
}
