/*
 * Checks the plugin's two effects in a server whose config lists ZOMBIE and disables Shade. The
 * combustion listener cancels sun burning of listed mobs, and a repeating task sets fire on
 * exposed players. Tests either fire EntityCombustEvents through the plugin manager and read
 * whether they ended up cancelled, or add players and advance the scheduler with server.tick
 * before reading their fire ticks. Each test builds its own worlds and blocks, with separate
 * columns and world names keeping the cases apart.
 */
package com.prilalix.sunscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Fires combustion events and moves time on, with ZOMBIE protected and the world "Shade" disabled.
 */
public class SunExposureTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StandInServer server;
	private World world;

	@Before
	public void start() throws Exception {
		File config = new File(folder.getRoot(), "plugins/Sunscreen/config.yml");
		config.getParentFile().mkdirs();
		// The config is written before start so that enabling reads these lists instead of writing
		// the bundled file.
		Files.write(config.toPath(), "mobs: [ZOMBIE]\ndisabled_worlds: [Shade]\n".getBytes(StandardCharsets.UTF_8));
		server = new StandInServer(folder.getRoot());
		server.start();
		world = server.addWorld("world", Environment.NORMAL);
	}

	private boolean cancelled(EntityCombustEvent event) {
		// callEvent hands the event to the plugin manager; the cancelled flag it carries
		// afterwards is the test's result.
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private Entity mob(EntityType type, World in) {
		return new Entity(type, new Location(in, 0, 64, 0));
	}

	/**
	 * A player on stone in column x, in the open until blocks are set around it.
	 */
	private Player player(World in, int x, GameMode mode, String... permissions) {
		// Stone at y 63 sits under the player's feet at y 64, so the column's highest block is
		// below the player and the block at its feet gets the world's full sky light; each player
		// uses its own x so blocks placed for one do not shade another.
		in.getBlockAt(x, 63, 0).setType(Material.STONE);
		Player player = new Player("player" + x, new Location(in, x + 0.5, 64, 0.5), mode, permissions);
		server.join(player);
		return player;
	}

	@Test
	public void sunCombustionOfAListedMobIsCancelled() {
		// A plain EntityCombustEvent with no entity or block as its cause is the case treated as
		// sun burning, and a listed mob in a normal, enabled world has it cancelled.
		assertTrue(cancelled(new EntityCombustEvent(mob(EntityType.ZOMBIE, world), 8)));
	}

	@Test
	public void otherCombustionIsLeftAlone() {
		Entity zombie = mob(EntityType.ZOMBIE, world);
		// Each event changes one thing from the cancelled case: an entity or block cause, a nether
		// or end world, a world named shade, or an unlisted mob. Lower-case "shade" still counts
		// as the configured "Shade", so the plugin leaves that world alone.
		EntityCombustEvent[] events = {
			new EntityCombustByEntityEvent(zombie, 8),
			new EntityCombustByBlockEvent(zombie, 8),
			new EntityCombustEvent(mob(EntityType.ZOMBIE, server.addWorld("world_nether", Environment.NETHER)), 8),
			new EntityCombustEvent(mob(EntityType.ZOMBIE, server.addWorld("world_the_end", Environment.THE_END)), 8),
			new EntityCombustEvent(mob(EntityType.ZOMBIE, server.addWorld("shade", Environment.NORMAL)), 8),
			new EntityCombustEvent(mob(EntityType.HUSK, world), 8)};
		for (int i = 0; i < events.length; i++)
			assertFalse("event " + i, cancelled(events[i]));
	}

	@Test
	public void exposedPlayersBurnEvery80Ticks() {
		Player survival = player(world, 0, GameMode.SURVIVAL);
		Player adventure = player(world, 1, GameMode.ADVENTURE);
		// Nothing happens for 79 ticks; the 80th tick runs the task, which gives both the survival
		// and the adventure player 80 fire ticks.
		server.tick(79);
		assertEquals(0, survival.getFireTicks());
		server.tick(1);
		assertEquals(80, survival.getFireTicks());
		assertEquals(80, adventure.getFireTicks());
		// After clearing the fire, a second burn 80 ticks later shows the task repeats rather than
		// running once.
		survival.setFireTicks(0);
		server.tick(80);
		assertEquals(80, survival.getFireTicks());
	}

	@Test
	public void shelteredPlayersDoNotBurn() {
		World storm = server.addWorld("storm", Environment.NORMAL);
		World night = server.addWorld("night", Environment.NORMAL);
		storm.setStorm(true);
		night.setSkyLight(4);
		List<Player> players = new ArrayList<Player>();
		// Index order names each case in a failure message: 0 is creative, 1 holds
		// sunscreen.apply, 2 stands in SHADE, 3 is in a storm, 4 has sky light 4, 5 is under a
		// stone roof at y 70, 6 and 7 have water or stationary water at their feet, 8 has water at
		// head height and 9 wears a helmet.
		players.add(player(world, 0, GameMode.CREATIVE));
		players.add(player(world, 1, GameMode.SURVIVAL, "sunscreen.apply"));
		players.add(player(server.addWorld("SHADE", Environment.NORMAL), 0, GameMode.SURVIVAL));
		players.add(player(storm, 0, GameMode.SURVIVAL));
		players.add(player(night, 0, GameMode.SURVIVAL));
		players.add(player(world, 2, GameMode.SURVIVAL));
		// Each block goes into the column of the player just added, so it shelters only that
		// player.
		world.getBlockAt(2, 70, 0).setType(Material.STONE);
		players.add(player(world, 3, GameMode.SURVIVAL));
		world.getBlockAt(3, 64, 0).setType(Material.WATER);
		players.add(player(world, 4, GameMode.SURVIVAL));
		world.getBlockAt(4, 64, 0).setType(Material.STATIONARY_WATER);
		players.add(player(world, 5, GameMode.SURVIVAL));
		world.getBlockAt(5, 65, 0).setType(Material.WATER);
		players.add(player(world, 6, GameMode.SURVIVAL));
		// Index 9 is the player in column 6, the last one added.
		players.get(9).getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET));
		server.tick(80);
		for (int i = 0; i < players.size(); i++)
			assertEquals("player " + i, 0, players.get(i).getFireTicks());
	}

	@Test
	public void disableStopsTheListenerAndTheTask() {
		Player player = player(world, 0, GameMode.SURVIVAL);
		// After onDisable neither the listener nor the task may act: the mob's combustion stays
		// uncancelled, and two full 80-tick periods pass without fire.
		server.stop();
		assertFalse(cancelled(new EntityCombustEvent(mob(EntityType.ZOMBIE, world), 8)));
		server.tick(160);
		assertEquals(0, player.getFireTicks());
	}
}
