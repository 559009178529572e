// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private final Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	/**
	 * A new copy on each call, so moving it leaves the entity where it is.
	 */
	public Location getLocation() {
		return location.clone();
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
