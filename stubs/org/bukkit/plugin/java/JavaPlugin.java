// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import lombok.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

@Getter
public class JavaPlugin {
	/**
	 * Set directly by Server.main here, while in Bukkit the plugin loader supplies them.
	 */
	public org.bukkit.Server server;
	public org.bukkit.plugin.PluginDescriptionFile description;
	public File dataFolder;
	@Getter(lazy = true) private final FileConfiguration config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
	public void reloadConfig() { getConfig().load(); }
	public void saveConfig() { getConfig().save(); }

	@SneakyThrows
	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), Files.createDirectories(dataFolder.toPath()).resolve("config.yml"));
	}
}
