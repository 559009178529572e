/*
 * Plugin entry point. On enable it sets the static instance and new settings, creates config.yml
 * if missing, loads it, then creates the listener, task and command objects. The order matters
 * because PluginSettings reaches the plugin through getInstance().
 */
package com.prilalix.sunscreen;

import com.prilalix.sunscreen.command.Cmd_Sunscreen;
import com.prilalix.sunscreen.listener.CombustionListener;
import com.prilalix.sunscreen.task.PlayerCombustTask;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class Sunscreen extends JavaPlugin {
	private static Sunscreen plugin;
	private PluginSettings settings;
	
	public PluginSettings getSettings() {
		return settings;
	}
	
	public void init() {
		plugin = this;
		settings = new PluginSettings();
	}
	
	public void load() {
		settings.load();
	}
	
	@Override
	public void onDisable() {
		this.unregister();
	}
	
	@Override
	public void onEnable() {
		this.init();
		this.prepare();
		this.load();
		this.register();
	}
	
	public void prepare() {
		settings.prepare();
	}
	
	public void register() {
		new CombustionListener();
		new PlayerCombustTask();
		new Cmd_Sunscreen();
	}
	
	/**
	 * Removes every listener registered for this plugin and cancels all of its scheduled tasks.
	 */
	public void unregister() {
		HandlerList.unregisterAll(this);
		Bukkit.getScheduler().cancelTasks(this);
	}
	public static Sunscreen getInstance() {
		return plugin;
	}
}
