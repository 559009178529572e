package com.prilalix.sunscreen.listener;

import com.prilalix.sunscreen.PluginSettings;
import com.prilalix.sunscreen.Sunscreen;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.plugin.PluginManager;

/**
 * Cancels sun burning for configured mob types in overworld worlds that are not disabled. Each
 * instance registers itself, so create only one.
 */
public class CombustionListener implements Listener
{
	private final PluginSettings settings;

	public CombustionListener()
	{
		final Sunscreen plugin = Sunscreen.getInstance();
		final PluginManager pm = Bukkit.getPluginManager();

		settings = plugin.getSettings();
		pm.registerEvents(this, plugin);
	}

	/**
	 * Events already cancelled by another handler are skipped.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onCombust(EntityCombustEvent event)
	{
		// Only the base EntityCombustEvent, as fired for sunlight, is handled. The subclasses
		// cover fire from entities and from blocks such as lava.
		if (event instanceof EntityCombustByEntityEvent) return; // Do not block other entity fire
		if (event instanceof EntityCombustByBlockEvent) return; // Do not block other block fire

		EntityType type = event.getEntityType();

		// Only the NORMAL environment is handled, so the Nether and the End are never affected.
		final World world = event.getEntity().getWorld();

		// Do not do anything on other dimensions
		if (world.getEnvironment() != World.Environment.NORMAL) return;

		// Do not do anything in disabled worlds
		if (settings.isDisabledWorld(world)) return;

		// Check if the entity has sunscreen
		if (!settings.hasSunscreen(type)) return;

		// Prevent the entity from burning in the sun
		event.setCancelled(true);
	}
}
