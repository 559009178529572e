// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * The host's part: hands the event to each registered method that takes its type, in the
	 * order they were registered.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			EventHandler marks = handler.method.getAnnotation(EventHandler.class);
			if (!handler.method.getParameterTypes()[0].isInstance(event))
				continue;
			if (marks.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
				continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (ReflectiveOperationException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener, e);
			}
		}
	}

	/**
	 * Registers each public method of the listener marked with EventHandler that takes one event.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void unregisterAll(JavaPlugin plugin) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.plugin == plugin)
				handlers.remove(handler);
		}
	}

	private static class Handler {
		private final JavaPlugin plugin;
		private final Listener listener;
		private final Method method;

		private Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
