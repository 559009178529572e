package com.prilalix.sunscreen.task;

import com.prilalix.sunscreen.PluginSettings;
import com.prilalix.sunscreen.Sunscreen;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Sets exposed players on fire in daylight unless they have sunscreen or their world is disabled.
 */
public class PlayerCombustTask extends BukkitRunnable
{
	private final PluginSettings settings;

	public PlayerCombustTask()
	{
		final Sunscreen plugin = Sunscreen.getInstance();

		this.settings = plugin.getSettings();
		// A delay and period of 80 ticks (4 s at 20 ticks/s) mean the first check comes 4 s after
		// construction. The task starts itself, so create one instance only.
		runTaskTimer(plugin, 80, 80);
	}

	@Override
	public void run()
	{
		// Search through all the online players
		for (Player player : Bukkit.getOnlinePlayers())
		{
			// Only players in survival or adventure mode can burn
			if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) continue;

			// Check if the entity has sunscreen
			if (settings.hasSunscreen(player)) continue;

			final World world = player.getWorld();

			// Check if the world is enabled
			if (settings.isDisabledWorld(world)) continue;

			// Make sure that it's not raining or thundering
			if (world.hasStorm() || world.isThundering()) continue;

			// Check the player's surroundings
			// The head point is one block above the feet.
			final Location locHead = player.getLocation().add(0, 1, 0);
			final Location locFeet = player.getLocation();

			// Check if the player's head is above the ground. The player counts as exposed only
			// when it is strictly above the highest block in its column, so any block overhead
			// gives shelter.
			if (locHead.getY() <= world.getHighestBlockAt(locHead).getY()) continue;

			// Check if the player is standing in or near water
			final Block blockFeet = locFeet.getBlock();
			final Block blockHead = locHead.getBlock();
			// Both flowing and still water, at either the feet or the head, prevent burning.
			if (
				blockFeet.getType() == Material.WATER ||
				blockFeet.getType() == Material.STATIONARY_WATER ||
				blockHead.getType() == Material.WATER ||
				blockHead.getType() == Material.STATIONARY_WATER
			) continue;

			// Check if there is daylight above the player: light level 15 at either the head or the
			// feet is required.
			if (locHead.getBlock().getLightLevel() < 15 && locFeet.getBlock().getLightLevel() < 15) continue;

			// Check if the player is wearing a helmet; any helmet that is not air protects.
			if (player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getType() != Material.AIR) continue;

			// Set the player on fire. The 80 fire ticks match the task period, so burning lasts
			// until the next check.
			player.setFireTicks(80);
		}
	}
}
