// Bukkit API stand-in.
package org.bukkit.configuration.file;

/**
 * Unlike Bukkit, setters only, no getters.
 */
@lombok.Setter @lombok.experimental.Accessors(fluent = true)
public class FileConfigurationOptions {
	String header;
	boolean copyHeader, copyDefaults;
}
