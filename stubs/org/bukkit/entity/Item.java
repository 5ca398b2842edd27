// Bukkit API stand-in.
package org.bukkit.entity;

@lombok.Data @lombok.AllArgsConstructor
public class Item {
	org.bukkit.inventory.ItemStack itemStack;

	/**
	 * Only prints a line, whereas Bukkit's remove takes the entity out of the world.
	 */
	public void remove() { System.out.println(itemStack.getType().name() + " taken from the world"); }
}
