// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * An entity catches fire for a number of seconds; fired plainly, the sun set it alight.
 */
public class EntityCombustEvent extends Event implements Cancellable {
	private final Entity entity;
	private final int duration;
	private boolean cancelled;

	public EntityCombustEvent(Entity entity, int duration) {
		this.entity = entity;
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
