// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, ZOMBIE_VILLAGER, HUSK, SKELETON, STRAY, CREEPER
}
