// Bukkit API stand-in.
package org.bukkit.event.entity;

/**
 * Holds only the player, unlike Bukkit's event, which also carries drops and a death message.
 */
public record PlayerDeathEvent(org.bukkit.entity.Player getEntity) {}
