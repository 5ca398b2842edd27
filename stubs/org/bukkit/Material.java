// Bukkit API stand-in.
package org.bukkit;

/**
 * Any name makes a Material here, unlike Bukkit's enum of fixed constants.
 */
public record Material(String name) {
	public static final Material GOLDEN_APPLE = new Material("GOLDEN_APPLE");
}
