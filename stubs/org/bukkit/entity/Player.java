// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.Server.*;

@RequiredArgsConstructor
public class Player implements org.bukkit.command.CommandSender {
	public final String name;
	public final Set<String> permissions = new HashSet<>();
	@Getter public boolean op;
	@Getter public World world = new World("world");

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	/**
	 * Ignores op status, whereas in Bukkit ops hold unregistered permission nodes by default.
	 */
	public boolean hasPermission(String node) { return permissions.contains(node); }
	public Location getLocation() { return new Location(world); }
	public void addPotionEffect(org.bukkit.potion.PotionEffect effect) { System.out.println(name + " gets " + effect); }
}
