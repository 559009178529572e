// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	double x;
	double y;
	double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Moves this location and returns it, so a copy is needed to keep the old place.
	 */
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public World getWorld() {
		return world;
	}

	public double getY() {
		return y;
	}
}
