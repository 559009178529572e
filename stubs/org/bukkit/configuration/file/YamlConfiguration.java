// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keys and values read from a YAML file; a path "a.b" names key b inside the section a.
 */
public class YamlConfiguration {
	private Map<Object, Object> root = new LinkedHashMap<Object, Object>();
	private String header = "";
	private boolean copyHeader = true;

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	/**
	 * Empty when the path holds no list.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null)
					list.add(item.toString());
			}
		}
		return list;
	}

	/**
	 * Throws for a missing file, and for one that is no YAML map. The file's leading "#" lines are
	 * kept as its header.
	 */
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Object data = new Yaml().load(text);
		if (data != null && !(data instanceof Map))
			throw new IOException(file + " holds no YAML map");
		root = data == null ? new LinkedHashMap<Object, Object>() : (Map<Object, Object>) data;
		StringBuilder lines = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#"))
				break;
			lines.append(line).append('\n');
		}
		header = lines.toString();
	}

	public Options options() {
		return new Options();
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = (copyHeader ? header : "") + new Yaml(options).dump(root);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Sets the value, making the sections on its path; an array is saved as a YAML list.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map))
				section.put(keys[i], child = new LinkedHashMap<Object, Object>());
			section = (Map<Object, Object>) child;
		}
		section.put(keys[keys.length - 1], value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
	}

	public class Options {
		/**
		 * Nothing here sets defaults, so there are none to copy.
		 */
		public Options copyDefaults(boolean value) {
			return this;
		}

		public Options copyHeader(boolean value) {
			copyHeader = value;
			return this;
		}
	}
}
