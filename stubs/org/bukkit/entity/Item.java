// Bukkit API stand-in.
package org.bukkit.entity;

public record Item(org.bukkit.inventory.ItemStack getItemStack) {
	public void remove() { System.out.println(getItemStack.getType().name() + " taken from the world"); }
}
