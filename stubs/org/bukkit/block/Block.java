// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The world's sky light where no non-air block stands above this one, else 0.
	 */
	public int getLightLevel() {
		return world.getHighestBlockAt(new Location(world, x, y, z)).getY() > y ? 0 : world.getSkyLight();
	}

	public Material getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public void setType(Material type) {
		this.type = type;
	}
}
