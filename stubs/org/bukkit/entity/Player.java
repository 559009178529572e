// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final GameMode gameMode;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private int fireTicks;

	public Player(String name, Location location, GameMode gameMode, String... permissions) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.gameMode = gameMode;
		this.permissions = Arrays.asList(permissions);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * What the player's client has been sent, oldest first.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Only the names passed to the constructor count in this stub, while Bukkit's
		// hasPermission also weighs operator status and permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}
}
