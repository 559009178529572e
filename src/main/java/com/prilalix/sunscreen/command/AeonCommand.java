package com.prilalix.sunscreen.command;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Class designed for reducing code duplication
 */
public abstract class AeonCommand implements CommandExecutor, TabCompleter {

	/**
	 * Constructor for AeonCommand
	 */
	public AeonCommand(JavaPlugin plugin, String name) {
		if(plugin == null) throw new IllegalArgumentException("You must provide a valid plugin!");
		// A name of only spaces, such as "  ", counts as missing, as null and "" do.
		if(name == null || name.isEmpty() || name.trim().isEmpty()) throw new IllegalArgumentException("You must provide a valid command name!");

		final PluginCommand command = plugin.getCommand(name);
		// Bukkit returns null here when the plugin does not declare this command, so construction
		// fails at once.
		if(command == null) throw new NullPointerException("Unable to find a command!");

		// Handlers are registered in the constructor, so creating a subclass instance is all it
		// takes to wire up the command.
		command.setExecutor(this);
		command.setTabCompleter(this);
	}

	/**
	 * Checks to see if an argument is at the specified position.
	 *
	 * @param arg   The argument to check for.
	 * @param args  The array of arguments provided in the command.
	 * @param index The index in the array of where this argument should be.
	 * @return True if the argument is at the exact index in the array.
	 */
	public boolean isArgument(String arg, String[] args, int index) {
		if(arg == null) {
			return false;
		}

		if(!hasArgument(args, index)) {
			return false;
		}

		// Matching ignores case, so "ADD" matches "add".
		return args[index].equalsIgnoreCase(arg);
	}

	protected boolean hasArgument(String[] args, int index) {
		// An index past the end, or a null entry, counts as absent, so callers need no length
		// check before reading args[index].
		if(args != null && index < args.length && args[index] != null) {
			return true;
		}

		return false;
	}

	/**
	 * Checks to see if the command sender is a player.
	 *
	 * @param sender The command sender.
	 * @return True if the {@link CommandSender} is a {@link Player}.
	 */
	protected boolean isPlayer(CommandSender sender) {
		return sender instanceof Player;
	}
}
