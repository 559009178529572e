/*
 * Keeps two sets from config.yml in the plugin's data folder: entity types that its log messages
 * call immune to sunburn, and world names marked as disabled. prepare() copies the bundled
 * config.yml only when none exists. load() refills both sets from the file, and save() writes them
 * back. Players are judged by the sunscreen.apply permission rather than by the type set. Every
 * file method reaches the plugin through Sunscreen.getInstance(), so that instance must be set
 * first.
 */
package com.prilalix.sunscreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PluginSettings {
	private HashSet<EntityType> mobs;
	private HashSet<String> worlds;
	
	public final HashSet<EntityType> getMobs() {
		return mobs;
	}

	public final HashSet<String> getWorlds() {
		return worlds;
	}

	public PluginSettings() {
		this.init();
	}
	
	/**
	 * Players go by permission alone, so a PLAYER entry in the mob list has no effect on them
	 * here.
	 */
	public boolean hasSunscreen(Entity entity) {
		return entity.getType() == EntityType.PLAYER ? hasSunscreen((Player) entity) : hasSunscreen(entity.getType());
	}
	
	public boolean hasSunscreen (EntityType type) {
		for (EntityType mob : mobs) {
			if (mob == type)
				return true;
		}
		return false;
	}
	
	public boolean hasSunscreen (Player player) {
		return player.hasPermission("sunscreen.apply");
	}
	
	public void init() {
		mobs = new HashSet<EntityType>();
		worlds = new HashSet<String>();
	}
	
	/**
	 * Names match regardless of case, so a config entry "World" disables a world named "world".
	 */
	public boolean isDisabledWorld (World world) {
		for (String name : worlds) {
			if (world.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Building the CustomConfig reads the current file first. Only the mobs and disabled_worlds
	 * keys are then overwritten, with enum names and world names, and every other key read from
	 * the file is written back unchanged.
	 */
	public void save() {
		Sunscreen plugin = Sunscreen.getInstance();
		CustomConfig config = new CustomConfig("config.yml", plugin);
		ArrayList<String> list = new ArrayList<String>();
		
		config.options().copyDefaults(true);
		config.options().copyHeader(true);
		
		for (EntityType type : mobs) {
			list.add(type.name());
		}
		
		config.set("mobs", list.toArray());
		config.set("disabled_worlds", worlds.toArray());
		config.save();
	}
	
	public void load() {
		Sunscreen plugin = Sunscreen.getInstance();
		CustomConfig config = new CustomConfig("config.yml", plugin);
		Logger log = plugin.getLogger();
		
		// The sets are emptied first, so only the file's current entries stay in force.
		this.init();
		for (String world : config.getStringList("disabled_worlds")) {
			worlds.add(world);
			log.info(String.format("%s will not use this plugin.", world));
		}
		// Each type is added at most once, and a config name is matched regardless of case, so
		// "zombie" selects ZOMBIE. Entries that match no type are ignored without a message, and
		// log lines follow enum order rather than file order.
		for (EntityType type : EntityType.values()) {
			for (String line : config.getStringList("mobs")) {
				if (type.name().equalsIgnoreCase(line)) {
					mobs.add(type);
					log.info(String.format("%s will not burn in the sun.", type.name()));
					break;
				}
			}
		}
	}
	
	public void prepare() {
		Sunscreen plugin = Sunscreen.getInstance();
        if (!CustomConfig.fileExistsPlugin("config.yml", plugin)) {
            CustomConfig.preparePluginFile("config.yml", "config.yml", plugin);
        }
	}
}
