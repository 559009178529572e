// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The part of the host that starts a plugin: it reads plugin.yml from the classpath, creates the
 * main class, enables it, hands it console commands and disables it at the end.
 */
public class StandInServer {
	final Map<String, World> worlds = new HashMap<String, World>();
	final List<Player> players = new ArrayList<Player>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	private JavaPlugin plugin;

	/**
	 * The server folder holds plugins/<name>/, each plugin's data folder.
	 */
	public StandInServer(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public World addWorld(String name, World.Environment environment) {
		World world = new World(name, environment);
		worlds.put(name, world);
		return world;
	}

	/**
	 * Runs one console line: the first word picks the declared command, the rest are its
	 * arguments.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void join(Player player) {
		players.add(player);
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin start() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(name, new File(folder, "plugins" + File.separator + name), commands == null ? Collections.<String>emptySet() : commands.keySet());
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	public void tick(long ticks) {
		scheduler.tick(ticks);
	}

	/**
	 * Starts the plugin in the folder given, or the working directory, and reads console commands
	 * from standard input until "stop" or its end.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
		server.start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
			server.dispatch(System.out::println, line);
		}
		server.stop();
	}
}
