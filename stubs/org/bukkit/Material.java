// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, STATIONARY_WATER, LEATHER_HELMET, IRON_HELMET;

	/**
	 * Case is ignored and spaces and dashes read as underscores; null when nothing matches.
	 */
	public static Material matchMaterial(String name) {
		String key = name.toUpperCase().replace(' ', '_').replace('-', '_');
		for (Material material : values()) {
			if (material.name().equals(key))
				return material;
		}
		return null;
	}
}
