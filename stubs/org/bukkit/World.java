// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Environment environment;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private boolean storm;
	private boolean thundering;
	private int skyLight = 15;

	World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	/**
	 * Blocks are air until their type is set.
	 */
	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null)
			blocks.put(key, block = new Block(this, x, y, z));
		return block;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * The highest non-air block of the location's column, or the block at height 0 in an empty one.
	 */
	public Block getHighestBlockAt(Location location) {
		int x = (int) Math.floor(location.x);
		int z = (int) Math.floor(location.z);
		Block highest = null;
		for (Block block : blocks.values()) {
			if (block.getX() == x && block.getZ() == z && block.getType() != Material.AIR && (highest == null || block.getY() > highest.getY()))
				highest = block;
		}
		return highest != null ? highest : getBlockAt(x, 0, z);
	}

	public String getName() {
		return name;
	}

	/**
	 * The light that reaches an open block: 15 by day, lower at night.
	 */
	public int getSkyLight() {
		return skyLight;
	}

	public boolean hasStorm() {
		return storm;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setSkyLight(int skyLight) {
		this.skyLight = skyLight;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}
