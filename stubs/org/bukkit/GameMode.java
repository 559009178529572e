// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
