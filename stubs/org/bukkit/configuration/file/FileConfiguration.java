// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import lombok.SneakyThrows;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends FileConfigurationOptions {
	final File file;
	final Map<String, Object> defaults = new LinkedHashMap<>(), values = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		flat("", new Yaml().load(defaults), this.defaults);
		load();
	}

	static void flat(String prefix, Map<String, Object> tree, Map<String, Object> into) {
		if (tree != null) tree.forEach((key, value) -> { if (value instanceof Map map) flat(prefix + key + ".", map, into); else into.put(prefix + key, value); });
	}

	@SneakyThrows
	public void load() {
		values.clear();
		if (file.exists()) flat("", new Yaml().load(Files.readString(file.toPath())), values);
	}

	@SneakyThrows
	public void save() {
		if (copyDefaults) defaults.forEach(values::putIfAbsent);
		// Keys are written flat, such as GappleDrop.prefix, where Bukkit writes nested YAML
		// sections.
		Files.writeString(file.toPath(), (copyHeader ? "# " + header + "\n" : "") + new Yaml().dump(values));
	}

	Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
	public FileConfigurationOptions options() { return this; }
	public String getString(String path) { return (String) get(path); }
	/**
	 * Missing or mistyped values throw here, while Bukkit's getBoolean and getInt return false or
	 * 0.
	 */
	public boolean getBoolean(String path) { return (boolean) get(path); }
	public int getInt(String path) { return (int) get(path); }
	public List<String> getStringList(String path) { return (List<String>) get(path); }
	public void set(String path, Object value) { values.put(path, value); }
}
