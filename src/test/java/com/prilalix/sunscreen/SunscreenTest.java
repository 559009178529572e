/*
 * Drives the plugin end to end as a console or player would. Each test writes or keeps
 * plugins/Sunscreen/config.yml, starts a StandInServer that enables the plugin, types /sunscreen
 * lines through dispatch, and checks the replies, the in-memory settings and the saved file.
 * Messages from the "Sunscreen" logger are collected to check what enabling reports. Console
 * replies pile up in one list whose last entry answers each run call.
 */
package com.prilalix.sunscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.StandInServer;
import org.bukkit.World.Environment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plugin as the host does and types /sunscreen lines at it.
 */
public class SunscreenTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Logger.getLogger hands every caller the same instance for a name, so this is the logger the
	 * plugin's enable messages are expected on.
	 */
	private final Logger log = Logger.getLogger("Sunscreen");
	private final List<String> logged = new ArrayList<String>();
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	private final List<String> replies = new ArrayList<String>();
	private StandInServer server;
	private Sunscreen plugin;

	@Before
	public void listen() {
		log.addHandler(handler);
	}

	@After
	public void stopListening() {
		// The logger outlives the test instance; without removal, each later test would add
		// another handler while old ones kept filling lists no longer read.
		log.removeHandler(handler);
	}

	/**
	 * The data folder is plugins/<name> under the server folder, with the name taken from
	 * plugin.yml; these tests take that name to be Sunscreen.
	 */
	private File config() {
		return new File(folder.getRoot(), "plugins/Sunscreen/config.yml");
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private void write(String yaml) throws Exception {
		// Writing happens before start, when the data folder may not exist yet, so its folders are
		// made first.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	private void start() throws Exception {
		server = new StandInServer(folder.getRoot());
		plugin = (Sunscreen) server.start();
	}

	/**
	 * Types a console line and gives the last reply.
	 */
	private String run(String line) {
		// replies::add serves as the console sender. Replies accumulate over a test, so this
		// returns the newest one; a command that sent nothing would hand back an earlier reply, or
		// throw when none was ever sent.
		server.dispatch(replies::add, line);
		return replies.get(replies.size() - 1);
	}

	private List<String> saved(String key) {
		// A fresh CustomConfig reads the file from disk, so this checks what was saved rather than
		// what the plugin holds.
		return new CustomConfig("config.yml", plugin).getStringList(key);
	}

	@Test
	public void enableWritesTheBundledConfigOnceAndReadsIt() throws Exception {
		start();
		// The first start copies the bundled config.yml verbatim and logs nothing for it.
		assertEquals(read(Paths.get(getClass().getResource("/config.yml").toURI()).toFile()), read(config()));
		assertEquals(Collections.emptyList(), logged);
		assertEquals("[Sunscreen] Available arguments: add, remove, reload", run("sunscreen"));
		// Stopping mirrors a restart; start then builds a new StandInServer, and the static Bukkit
		// calls switch to it.
		server.stop();

		String edited = "mobs:\n- zombie\n- nothing\ndisabled_worlds:\n- world_nether\n";
		write(edited);
		start();
		// An existing config is kept as written, and enabling logs the disabled world before the
		// mob; "zombie" is read as ZOMBIE, while "nothing" gets no log line.
		assertEquals(edited, read(config()));
		assertEquals(Arrays.asList("world_nether will not use this plugin.", "ZOMBIE will not burn in the sun."), logged);
	}

	@Test
	public void addAndRemoveMobSaveTheList() throws Exception {
		start();
		// The words after "mob" are joined and normalised, so "Zombie villager" becomes
		// ZOMBIE_VILLAGER; the change shows at once in the settings and in the saved list.
		assertEquals("[Sunscreen] Added sunscreen to ZOMBIE_VILLAGER!", run("sunscreen add mob Zombie villager"));
		assertEquals(EnumSet.of(EntityType.ZOMBIE_VILLAGER), plugin.getSettings().getMobs());
		assertEquals(Arrays.asList("ZOMBIE_VILLAGER"), saved("mobs"));
		// Saving keeps the file's leading comment lines, which begin with "# Sunscreen" in the
		// bundled config.
		assertTrue(read(config()).startsWith("# Sunscreen"));
		// Removal accepts the underscore spelling in lower case and saves an empty list.
		assertEquals("[Sunscreen] Removed sunscreen from ZOMBIE_VILLAGER!", run("sunscreen remove mob zombie_villager"));
		assertEquals(Collections.emptyList(), saved("mobs"));
	}

	@Test
	public void addAndRemoveWorldSaveTheList() throws Exception {
		start();
		// No world named world_nether exists on this server, so the name is stored as typed
		// without being checked against loaded worlds.
		assertEquals("[Sunscreen] Disabled plugin in world_nether!", run("sunscreen add world world_nether"));
		assertEquals(Arrays.asList("world_nether"), saved("disabled_worlds"));
		assertEquals("[Sunscreen] Enabled plugin in world_nether!", run("sunscreen remove world world_nether"));
		assertEquals(Collections.emptyList(), saved("disabled_worlds"));
	}

	@Test
	public void errorRepliesLeaveTheConfigUnchanged() throws Exception {
		// Flow style, which a save would rewrite as block style.
		String yaml = "mobs: [HUSK]\ndisabled_worlds: [world_the_end]\n";
		write(yaml);
		start();
		// Each line fails one check: no argument, an unknown type, a mob already listed, a mob not
		// listed, no world, a world already disabled, and a world not disabled. Any save would
		// alter the text, so the byte comparison below catches one.
		String[][] cases = {
			{"sunscreen add mob", "[Sunscreen] Specify a mob type!"},
			{"sunscreen add mob ender dragon", "[Sunscreen] Cannot find entity of that type!"},
			{"sunscreen add mob husk", "[Sunscreen] This mob already has sunscreen!"},
			{"sunscreen remove mob stray", "[Sunscreen] This mob lacks sunscreen!"},
			{"sunscreen add world", "[Sunscreen] Specify a world!"},
			{"sunscreen add world world_the_end", "[Sunscreen] This world is already disabled!"},
			{"sunscreen remove world world", "[Sunscreen] This world isn't disabled!"}};
		for (String[] line : cases)
			assertEquals(line[0], line[1], run(line[0]));
		assertEquals(yaml, read(config()));
	}

	@Test
	public void reloadPutsTheFileListsInForce() throws Exception {
		write("mobs: [ZOMBIE, SKELETON]\ndisabled_worlds: [a, b]\n");
		start();
		// The file changes behind the running plugin; reload must replace both sets with the new
		// lists, dropping ZOMBIE and a rather than merging.
		write("mobs: [SKELETON, STRAY]\ndisabled_worlds: [b]\n");
		assertEquals("[Sunscreen] Reloaded the plugin!", run("sunscreen reload"));
		assertEquals(EnumSet.of(EntityType.SKELETON, EntityType.STRAY), plugin.getSettings().getMobs());
		assertEquals(Collections.singleton("b"), plugin.getSettings().getWorlds());
	}

	@Test
	public void helpRepliesListTheArguments() throws Exception {
		start();
		// Top-level help answers a bare command, an unknown first word, and "mob add" with its
		// words swapped.
		for (String line : new String[] {"sunscreen", "sunscreen fly", "sunscreen mob add"})
			assertEquals(line, "[Sunscreen] Available arguments: add, remove, reload", run(line));
		// Once the first word is add or remove, in any case, a missing or unknown second word gets
		// the mob and world help instead.
		for (String line : new String[] {"sunscreen add", "sunscreen REMOVE zombie"})
			assertEquals(line, "[Sunscreen] Available arguments: mob, world", run(line));
	}

	@Test
	public void playersGetColouredRepliesAndTheConsolePlainOnes() throws Exception {
		start();
		// The player is never joined; it acts only as a command sender that records the messages
		// it receives.
		Player player = new Player("Steve", new Location(server.addWorld("world", Environment.NORMAL), 0, 64, 0), GameMode.SURVIVAL);
		server.dispatch(player, "sunscreen reload");
		server.dispatch(player, "sunscreen add mob creeper");
		server.dispatch(player, "sunscreen add mob creeper");
		// Reload sends a yellow progress line before the green result, successes are green and
		// errors red, and the console then gets the same text with no colour prefix.
		assertEquals(Arrays.asList(ChatColor.YELLOW + "[Sunscreen] Reloading the plugin settings...", ChatColor.GREEN + "[Sunscreen] Reloaded the plugin!",
				ChatColor.GREEN + "[Sunscreen] Added sunscreen to CREEPER!", ChatColor.RED + "[Sunscreen] This mob already has sunscreen!"), player.getMessages());
		server.dispatch(replies::add, "sunscreen reload");
		// The console list holds only these two lines because the earlier replies went to the
		// player's own list.
		assertEquals(Arrays.asList("[Sunscreen] Reloading the plugin settings...", "[Sunscreen] Reloaded the plugin!"), replies);
	}
}
