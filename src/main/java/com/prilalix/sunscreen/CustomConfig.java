/*
 * A YAML configuration bound to one file, which is resolved against either the server's working
 * directory or a plugin's data folder and loaded as soon as the object is built. Typed getters
 * read the string at a path and turn it into a Bukkit value, falling back to a caller's default.
 * Static helpers build paths with the same rule: slash-separated input, where a leading slash
 * means no extra separator is added. These helpers check, list or create files and folders, and
 * prepareFile can fill a new file from a plugin's bundled resource.
 */
package com.prilalix.sunscreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomConfig extends YamlConfiguration {
	private File file;

	public CustomConfig(String filename) {
		String root = new File(".").getAbsolutePath();

		// A name with slashes is appended to the root as text, with its slashes turned into the
		// platform separator. A leading slash takes the separator's place, so "cfg/a.yml" and
		// "/cfg/a.yml" both give root, separator, "cfg", separator, "a.yml". A plain name becomes
		// a child of root.
		if (filename.contains("/")) {
			String path = root;
			path += filename.startsWith("/") ? "" : File.separator;
			path += filename.replace("/", File.separator);
			this.file = new File(path);
		} else {
			this.file = new File(root, filename);
		}

		// Loading happens before the constructor returns, and a missing or unparsable file is only
		// logged by load(), leaving this configuration empty.
		this.load();
	}

	public CustomConfig(String filename, JavaPlugin plugin) {
		// Same resolution as the other constructor, but relative to the plugin's data folder
		// instead of the working directory.
		String root = plugin.getDataFolder().getAbsolutePath();

		if (filename.contains("/")) {
			String path = root;
			path += filename.startsWith("/") ? "" : File.separator;
			path += filename.replace("/", File.separator);
			this.file = new File(path);
		} else {
			this.file = new File(root, filename);
		}

		this.load();
	}

	public Biome getBiome(String path) {
		return getBiome(path, null);
	}

	/**
	 * Biome.valueOf needs the exact constant name in the same case. So "plains", or the "" a
	 * missing key reads as, throws and gives def.
	 */
	public Biome getBiome(String path, Biome def) {
		if (path == null)
			return def;
		Biome type;
		try {
			type = Biome.valueOf(this.getString(path, ""));
		} catch (IllegalArgumentException e) {
			type = null;
		}
		return type == null ? def : type;
	}

	public ChatColor getChatColor(String path) {
		return getChatColor(path, null);
	}

	public ChatColor getChatColor(String path, ChatColor def) {
		if (path == null)
			return def;
		// The "&" and "§" prefixes are stripped, so "&c", "§c" and "c" all match the colour whose
		// code character is 'c'. Colour names match regardless of case. A missing key reads as "" and
		// gives def.
		String str = this.getString(path, "").toUpperCase().replace("&", "").replace("§", "");
		for (ChatColor color : ChatColor.values()) {
			if (str.equalsIgnoreCase(color.name()))
				return color;
			if (str.equalsIgnoreCase(color.getChar() + ""))
				return color;
		}
		return def;
	}

	public Environment getEnvironment(String path) {
		return getEnvironment(path, null);
	}

	/**
	 * Same rule as getBiome: the value must match an Environment constant exactly, otherwise def
	 * comes back.
	 */
	public Environment getEnvironment(String path, Environment def) {
		if (path == null)
			return def;
		Environment type;
		try {
			type = Environment.valueOf(this.getString(path, ""));
		} catch (IllegalArgumentException e) {
			type = null;
		}
		return type == null ? def : type;
	}

	public File getFile() {
		return file;
	}

	public Material getMaterial(String path) {
		return getMaterial(path, null);
	}

	public Material getMaterial(String path, Material def) {
		if (path == null)
			return def;
		// matchMaterial accepts looser spellings than an exact enum name and returns null when
		// nothing matches, as it does for the "" that a missing key reads as.
		Material material = Material.matchMaterial(this.getString(path, ""));
		return material != null ? material : def;
	}

	public World getWorld(String path) {
		return getWorld(path, null);
	}

	public World getWorld(String path, World def) {
		if (path == null)
			return def;
		// Only worlds that are currently loaded are found by name, and any other name, or the ""
		// that a missing key reads as, gives def.
		World world = Bukkit.getWorld(this.getString(path, ""));
		return world == null ? def : world;
	}

	/**
	 * Any exception from reading or parsing is caught and logged at SEVERE, so the caller gets no
	 * exception and keeps whatever values were held before.
	 */
	public void load() {
		try {
			this.load(file);
		} catch (Exception ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
		}
	}

	/**
	 * Writes all current values to the bound file, replacing its contents. Any failure is printed
	 * and not passed on.
	 */
	public void save() {
		try {
			this.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only later load() and save() calls use the new file, and values already held stay in place.
	 */
	public final void setFile(File file) {
		this.file = file;
	}

	/**
	 * A null or blank path gives false. Since only existence is checked, a directory also counts.
	 */
	public static boolean fileExists(String path) {
		if (path == null || path.trim().isEmpty())
			return false;
		File file = new File(path);
		if (file != null && file.exists())
			return true;
		return false;
	}

	/**
	 * Resolves the path against the data folder with the same slash rule as the constructor before
	 * checking it.
	 */
	public static boolean fileExistsPlugin(String path, JavaPlugin plugin) {
		if (path == null)
			return false;
		path = plugin.getDataFolder().getAbsolutePath() + (path.startsWith("/") ? "" : File.separator) + path.replace("/", File.separator);
		return fileExists(path);
	}

	/**
	 * Like fileExistsPlugin, but the root is the server's working directory.
	 */
	public static boolean fileExistsServer(String path) {
		if (path == null)
			return false;
		path = new File(".").getAbsolutePath() + (path.startsWith("/") ? "" : File.separator) + path.replace("/", File.separator);
		return fileExists(path);
	}

	/**
	 * True only when the path names an existing directory, so a plain file gives false.
	 */
	public static boolean folderExists(String path) {
		path = path.replace("/", File.separator);
		File f = new File(path);
		if (f != null && f.exists() && f.isDirectory())
			return true;
		return false;
	}

	public static boolean folderExistsPlugin(String folder, JavaPlugin plugin) {
		if (folder == null || folder.trim().isEmpty())
			return false;
		String path = plugin.getDataFolder().getAbsolutePath() + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return folderExists(path);
	}

	public static boolean folderExistsServer(String folder) {
		if (folder == null || folder.trim().isEmpty())
			return false;
		String root = new File(".").getAbsolutePath();
		String path = root + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return folderExists(path);
	}

	/**
	 * Returns null when the path is null or not an existing folder. Otherwise it returns the bare
	 * names of the plain files directly inside, not their paths and not the contents of
	 * subfolders, in the order listFiles gives.
	 */
	public static ArrayList<String> getFilesInFolder(String path) {
		if (path == null)
			return null;
		File folder = new File(path);
		ArrayList<String> files = new ArrayList<String>();
		if (!folderExists(path)) {
			return null;
		}
		for (File temp : folder.listFiles()) {
			if (temp.isFile()) {
				files.add(temp.getName());
			}
		}
		return files;
	}

	/**
	 * The folder name is resolved against the data folder, then listed by getFilesInFolder.
	 */
	public static ArrayList<String> getFilesInFolderPlugin(String folder, JavaPlugin plugin) {
		if (folder == null)
			return null;
		String path = plugin.getDataFolder().getAbsolutePath() + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return getFilesInFolder(path);
	}

	public static ArrayList<String> getFilesInFolderServer(String folder) {
		if (folder == null)
			return null;
		String root = new File(".").getAbsolutePath();
		String path = root + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return getFilesInFolder(path);
	}

	/**
	 * Works like getFilesInFolder, but keeps only subdirectory names.
	 */
	public static ArrayList<String> getFoldersInFolder(String path) {
		if (path == null)
			return null;
		File folder = new File(path);
		ArrayList<String> folders = new ArrayList<String>();
		if (!folderExists(path)) {
			return null;
		}
		for (File temp : folder.listFiles()) {
			if (temp.isDirectory()) {
				folders.add(temp.getName());
			}
		}
		return folders;
	}

	public static ArrayList<String> getFoldersInFolderPlugin(String folder, JavaPlugin plugin) {
		if (folder == null)
			return null;
		String path = plugin.getDataFolder().getAbsolutePath() + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return getFoldersInFolder(path);
	}

	public static ArrayList<String> getFoldersInFolderServer(String folder) {
		if (folder == null)
			return null;
		String root = new File(".").getAbsolutePath();
		String path = root + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		return getFoldersInFolder(path);
	}

	/**
	 * Creates the folder together with any missing parents. An existing folder is left alone.
	 */
	public static void makeFolder(String path) {
		if (path == null || path.trim().isEmpty())
			return;
		File dir = new File(path);
		if (!folderExists(path)) {
			try {
				dir.mkdirs();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return;
	}

	public static void makeFolderPlugin(String folder, JavaPlugin plugin) {
		if (folder == null || plugin == null || folder.trim().isEmpty())
			return;
		String path = plugin.getDataFolder() + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		makeFolder(path);
		return;
	}

	public static void makeFolderServer(String folder) {
		if (folder == null || folder.trim().isEmpty())
			return;
		String root = new File(".").getAbsolutePath();
		String path = root + (folder.startsWith("/") ? "" : File.separator) + folder.replace("/", File.separator);
		makeFolder(path);
		return;
	}

	public static void prepareFile(String path) {
		prepareFile(path, null, null);
	}

	/**
	 * First creates the parent folders and the file itself. createNewFile does nothing if the file
	 * exists, so for "/a/b/c.yml" this makes "/a/b" and an empty c.yml. Then, only when both
	 * resourcePath and plugin are given, the file's contents are replaced by the bundled resource.
	 */
	public static void prepareFile(String path, String resourcePath, JavaPlugin plugin) {
		if (path == null)
			return;
		File file = new File(path);
		try {
			// A bare file name has no folder to make.
			if (path.contains(File.separator))
				makeFolder(path.substring(0, path.lastIndexOf(File.separator)));
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resourcePath == null || plugin == null)
			return;
		// Opening the stream truncates the file, so a missing resource leaves it empty. Both streams
		// are closed however the copy ends.
		try (InputStream resource = plugin.getResource(resourcePath); OutputStream output = new FileOutputStream(file)) {
			// The resource is copied in 1024-byte chunks until read reports no more data.
			byte[] buffer = new byte[1024];
			int length;
			if (resource == null) {
				throw new IllegalArgumentException("Unable to find resource to copy! Make sure you're using the right name. This is case sensitive.");
			}
			while ((length = resource.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * With no resource, only an empty file is created where none exists.
	 */
	public static void preparePluginFile(String path, JavaPlugin plugin) {
		preparePluginFile(path, null, plugin);
	}

	/**
	 * Resolves the path against the data folder as the constructor does, then hands it to
	 * prepareFile.
	 */
	public static void preparePluginFile(String path, String resourcePath, JavaPlugin plugin) {
		if (path == null)
			return;
		path = plugin.getDataFolder().getAbsolutePath() + (path.startsWith("/") ? "" : File.separator) + path.replace("/", File.separator);
		prepareFile(path, resourcePath, plugin);
	}

	public static void prepareServerFile(String path) {
		prepareServerFile(path, null, null);
	}

	/**
	 * Like preparePluginFile, but relative to the server's working directory.
	 */
	public static void prepareServerFile(String path, String resourcePath, JavaPlugin plugin) {
		if (path == null)
			return;
		path = new File(".").getAbsolutePath() + (path.startsWith("/") ? "" : File.separator) + path.replace("/", File.separator);
		prepareFile(path, resourcePath, plugin);
	}
}
