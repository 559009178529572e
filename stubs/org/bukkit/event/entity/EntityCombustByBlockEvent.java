// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByBlockEvent extends EntityCombustEvent {
	public EntityCombustByBlockEvent(Entity entity, int duration) {
		super(entity, duration);
	}
}
