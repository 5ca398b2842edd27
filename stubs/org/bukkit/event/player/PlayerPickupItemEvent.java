// Bukkit API stand-in.
package org.bukkit.event.player;

/**
 * Unlike Bukkit, extends no Event.
 */
@lombok.Data
public class PlayerPickupItemEvent {
	final org.bukkit.entity.Player player;
	final org.bukkit.entity.Item item;
	boolean cancelled;
}
