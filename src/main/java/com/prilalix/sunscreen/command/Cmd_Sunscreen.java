/*
 * Handles the sunscreen command by dispatching on its arguments: add or remove with mob or world
 * goes to modifyMobs or modifyWorlds, and reload calls the plugin's load method. The two modify
 * methods read the target from the third argument on and check it against the set that the plugin
 * settings return. They then add it or remove it, reply to the sender and call save on the
 * settings. Replies carry chat colors only when the sender is a player, and every path returns
 * true.
 */
package com.prilalix.sunscreen.command;

import com.prilalix.sunscreen.PluginSettings;
import com.prilalix.sunscreen.Sunscreen;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Cmd_Sunscreen extends AeonCommand {

	/**
	 * Fetched once when the command object is built, so it holds whichever Sunscreen instance
	 * existed at that time.
	 */
	private Sunscreen plugin = Sunscreen.getInstance();

	/**
	 * The AeonCommand constructor binds this object as executor and tab completer of the
	 * "sunscreen" command, and throws if that command cannot be found.
	 */
	public Cmd_Sunscreen() {
		super(Sunscreen.getInstance(), "sunscreen");
	}

	/**
	 * Expects args[0] to be add or remove, args[1] to be world and args[2] to be the world name,
	 * and ignores anything after that. Any args[0] other than add takes the enable path.
	 */
	public boolean modifyWorlds(CommandSender sender, Command cmd, String label, String[] args) {
		PluginSettings settings = plugin.getSettings();

		// Check if the dev provided a world argument
		final String world = args.length > 2 ? args[2] : null;
		// Fewer than three arguments means no world name was given, so the method replies and
		// stops before reading the settings.
		if (args.length <= 2) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "[Sunscreen] Specify a world!");
			} else {
				sender.sendMessage("[Sunscreen] Specify a world!");
			}
			return true;
		}
		if (world == null) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "[Sunscreen] No world provided!");
			} else {
				sender.sendMessage("[Sunscreen] No world provided!");
			}	
			return true;
		}

		// Get current list of disabled worlds
		HashSet<String> worlds = settings.getWorlds();

		// The world name is compared as typed, since the set holds plain strings, so "World" and
		// "world" count as different entries.
		if (args[0].equalsIgnoreCase("add")){ // Disable plugin in selected world
			if (worlds.contains(world)){
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.RED + "[Sunscreen] This world is already disabled!");
				} else {
					sender.sendMessage("[Sunscreen] This world is already disabled!");
				}
				return true;
			}

			// Add world to list
			worlds.add(world);
			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "[Sunscreen] Disabled plugin in " + world + "!");
			} else {
				sender.sendMessage("[Sunscreen] Disabled plugin in " + world + "!");
			}

		} else { // Enable plugin in selected world

			if (!worlds.contains(world)){
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.RED + "[Sunscreen] This world isn't disabled!");
				} else {
					sender.sendMessage("[Sunscreen] This world isn't disabled!");
				}
				return true;
			}

			// Remove world from list
			worlds.remove(world);
			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "[Sunscreen] Enabled plugin in " + world + "!");
			} else {
				sender.sendMessage("[Sunscreen] Enabled plugin in " + world + "!");
			}

		}
		// Runs only after a change, because the no-op branches return before this line.
		settings.save();
		
		return true;
	}

	/**
	 * Follows the same flow as modifyWorlds, but the target is an EntityType looked up by name.
	 */
	public boolean modifyMobs(CommandSender sender, Command cmd, String label, String[] args) {
		PluginSettings settings = plugin.getSettings();

		// Check if the dev provided a mob type argument
		final String typeName = String.join("_", Arrays.copyOfRange(args, 2, args.length));
		EntityType type = null;
		if (args.length <= 2) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "[Sunscreen] Specify a mob type!");
			} else {
				sender.sendMessage("[Sunscreen] Specify a mob type!");
			}
			return true;
		}
		// Matches the name without regard to case against every EntityType constant and keeps the
		// first hit, so "cave_spider" resolves to CAVE_SPIDER.
		for (EntityType t : EntityType.values() )
		{
		    if (t.name().equalsIgnoreCase(typeName))
		    {
		        type = t;
		        break;
		    }
		}
		if (type == null)
		{
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "[Sunscreen] Cannot find entity of that type!");
			} else {
				sender.sendMessage("[Sunscreen] Cannot find entity of that type!");
			}
			return true;
		}

		// Get current list of mobs with sunscreen
		HashSet<EntityType> mobs = settings.getMobs();

		if (args[0].equalsIgnoreCase("add")){ // Give selected mob sunscreen

			if (mobs.contains(type)){
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.RED + "[Sunscreen] This mob already has sunscreen!");
				} else {
					sender.sendMessage("[Sunscreen] This mob already has sunscreen!");
				}
				return true;
			}

			// Add mob to list
			mobs.add(type);
			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "[Sunscreen] Added sunscreen to " + type.name() + "!");
			} else {
				sender.sendMessage("[Sunscreen] Added sunscreen to " + type.name() + "!");
			}

		} else { // Remove sunscreen from selected mob

			if (!mobs.contains(type)){
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.RED + "[Sunscreen] This mob lacks sunscreen!");
				} else {
					sender.sendMessage("[Sunscreen] This mob lacks sunscreen!");
				}
				return true;
			}

			// Remove mob from list
			mobs.remove(type);
			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "[Sunscreen] Removed sunscreen from " + type.name() + "!");
			} else {
				sender.sendMessage("[Sunscreen] Removed sunscreen from " + type.name() + "!");
			}

		}
		settings.save();
		
		return true;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// isArgument compares without regard to case and returns false for missing indexes, so a
		// bare "/sunscreen" falls through to the help message.
		if (isArgument("add", args, 0) || isArgument("remove", args, 0)){
			if (isArgument("mob", args, 1)) { // Mob section
				modifyMobs(sender, cmd, label, args);
			} else if (isArgument("world", args, 1)) {
				modifyWorlds(sender, cmd, label, args);
			} else {
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.YELLOW + "[Sunscreen] Available arguments: mob, world");
				} else {
					sender.sendMessage("[Sunscreen] Available arguments: mob, world");
				}
			}

		} else if (isArgument("reload", args, 0)) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.YELLOW + "[Sunscreen] Reloading the plugin settings...");
			} else {
				sender.sendMessage("[Sunscreen] Reloading the plugin settings...");
			}

			// Reload the plugin settings
			plugin.load();

			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "[Sunscreen] Reloaded the plugin!");
			} else {
				sender.sendMessage("[Sunscreen] Reloaded the plugin!");
			}

		} else { // Missing or unknown argument, send help message
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.YELLOW + "[Sunscreen] Available arguments: add, remove, reload");
			} else {
				sender.sendMessage("[Sunscreen] Available arguments: add, remove, reload");
			}
		}
		// Returning true for every path stops Bukkit from printing the command's usage text,
		// because each branch already replies itself.
		return true;
	}

	/**
	 * Returning null leaves tab completion to Bukkit's default behavior.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// No autofill
		return null;
	}
}
