// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
