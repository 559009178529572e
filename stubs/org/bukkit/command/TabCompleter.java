// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}
