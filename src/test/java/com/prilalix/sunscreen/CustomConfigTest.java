/*
 * Exercises CustomConfig against a StandInServer rooted in a fresh temporary folder for each test.
 * It covers typed getters that fall back to a default, helpers that copy, create and list files
 * and folders under the plugin's data folder or the working directory, and saving after the target
 * file is moved. Each test starts the plugin first, because the plugin-relative helpers resolve
 * paths against its data folder and Bukkit's static calls read the server constructed last.
 */
package com.prilalix.sunscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.block.Biome;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StandInServer server;
	private Sunscreen plugin;

	@Before
	public void start() throws Exception {
		server = new StandInServer(folder.getRoot());
		plugin = (Sunscreen) server.start();
	}

	/**
	 * Files.write makes no parent folders, so this depends on start() having already created the
	 * data folder; each call overwrites typed.yml and loads a fresh CustomConfig from it.
	 */
	private CustomConfig config(String yaml) throws Exception {
		Files.write(new File(plugin.getDataFolder(), "typed.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
		return new CustomConfig("typed.yml", plugin);
	}

	@Test
	public void typedReadsFallBackToTheirDefaults() throws Exception {
		// The world must be registered before the getWorld reads below, because lookups by name go
		// through Bukkit.getWorld into the server's world map.
		World world = server.addWorld("world", Environment.NORMAL);
		CustomConfig config = config("a: '&c'\nb: \u00a7c\nc: c\nd: red\ne: purple\nf: iron-helmet\ng: helmet\n"
				+ "h: OCEAN\ni: ocean\nj: NETHER\nk: hell\nl: world\nm: nowhere\n");
		// All four spellings resolve to RED: the '&' prefix, the section-sign prefix, the bare
		// code character and the colour name.
		for (String path : new String[] {"a", "b", "c", "d"})
			assertEquals(path, ChatColor.RED, config.getChatColor(path, ChatColor.WHITE));
		// "purple" names no ChatColor constant, so the default comes back.
		assertEquals(ChatColor.WHITE, config.getChatColor("e", ChatColor.WHITE));
		assertEquals(ChatColor.WHITE, config.getChatColor("missing", ChatColor.WHITE));
		// The material lookup treats the dash as an underscore and ignores case; "helmet" matches
		// nothing, and a missing or null path also yields the default.
		assertEquals(Material.IRON_HELMET, config.getMaterial("f", Material.AIR));
		assertEquals(Material.AIR, config.getMaterial("g", Material.AIR));
		assertEquals(Material.AIR, config.getMaterial("missing", Material.AIR));
		assertEquals(Material.AIR, config.getMaterial(null, Material.AIR));
		// Unlike materials, biome and environment names must match the constant exactly:
		// upper-case "OCEAN" and "NETHER" resolve, while "ocean" and "hell" fall back.
		assertEquals(Biome.OCEAN, config.getBiome("h", Biome.PLAINS));
		assertEquals(Biome.PLAINS, config.getBiome("i", Biome.PLAINS));
		assertEquals(Biome.PLAINS, config.getBiome("missing", Biome.PLAINS));
		assertEquals(Environment.NETHER, config.getEnvironment("j", Environment.NORMAL));
		assertEquals(Environment.NORMAL, config.getEnvironment("k", Environment.NORMAL));
		// The value at the path is a world name; "nowhere" names no registered world, so the
		// one-argument form gives null, and the two-argument form returns its default for a
		// missing path.
		assertSame(world, config.getWorld("l"));
		assertNull(config.getWorld("m"));
		assertSame(world, config.getWorld("missing", world));
	}

	@Test
	public void pluginFilesAndFolders() throws Exception {
		// The bundled config.yml is copied byte for byte to sub/copy.yml, which also creates the
		// sub folder it needs.
		CustomConfig.preparePluginFile("sub/copy.yml", "config.yml", plugin);
		File copy = new File(plugin.getDataFolder(), "sub/copy.yml");
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), Files.readAllBytes(copy.toPath()));
		assertTrue(CustomConfig.fileExistsPlugin("sub/copy.yml", plugin));
		CustomConfig.makeFolderPlugin("sub/inner", plugin);
		assertTrue(CustomConfig.folderExistsPlugin("sub/inner", plugin));
		// A path to a file does not count as a folder.
		assertFalse(CustomConfig.folderExistsPlugin("sub/copy.yml", plugin));
		// Each listing holds only entries of its own kind: the files call omits inner and the
		// folders call omits copy.yml.
		assertEquals(Arrays.asList("copy.yml"), CustomConfig.getFilesInFolderPlugin("sub", plugin));
		assertEquals(Arrays.asList("inner"), CustomConfig.getFoldersInFolderPlugin("sub", plugin));
		// Listing a file or a folder that does not exist gives null rather than an empty list.
		assertNull(CustomConfig.getFilesInFolderPlugin("sub/copy.yml", plugin));
		assertNull(CustomConfig.getFoldersInFolderPlugin("missing", plugin));

		CustomConfig config = new CustomConfig("sub/copy.yml", plugin);
		config.set("section.key", "value");
		// setFile redirects only where save writes, so the value lands in moved.yml while
		// sub/copy.yml keeps the bundled contents without section.key.
		config.setFile(new File(plugin.getDataFolder(), "moved.yml"));
		config.save();
		assertEquals("value", new CustomConfig("moved.yml", plugin).getString("section.key"));
		assertNull(new CustomConfig("sub/copy.yml", plugin).getString("section.key"));
		// Unparseable YAML does not fail construction; the config simply reads as empty.
		assertNull(config("broken: [").getString("broken"));
	}

	@Test
	public void serverFilesAndFolders() {
		// Surefire runs the tests in target/, which stands for the server's working directory.
		new File("bare.yml").delete();
		// Relative paths here resolve against the working directory, and the file was deleted
		// first so prepareFile has to create it rather than find a leftover.
		CustomConfig.prepareFile("bare.yml");
		assertTrue(CustomConfig.fileExistsServer("bare.yml"));
		// Preparing a file creates its missing parent folders, so server-files/a appears as a
		// folder.
		CustomConfig.prepareServerFile("server-files/a/b.yml");
		assertTrue(CustomConfig.folderExistsServer("server-files/a"));
		assertEquals(Arrays.asList("a"), CustomConfig.getFoldersInFolderServer("server-files"));
		assertEquals(Arrays.asList("b.yml"), CustomConfig.getFilesInFolderServer("server-files/a"));
		CustomConfig.makeFolderServer("server-made/c");
		assertTrue(CustomConfig.folderExistsServer("server-made/c"));

		CustomConfig config = new CustomConfig("server-files/a/b.yml");
		// set is handed an Object array, which the test expects to be saved as a YAML list that
		// getStringList reads back in order.
		config.set("key", Arrays.asList("x", "y").toArray());
		config.save();
		assertEquals(Arrays.asList("x", "y"), new CustomConfig("server-files/a/b.yml").getStringList("key"));
	}
}
