// Bukkit API stand-in.
package org.bukkit.inventory;

@lombok.Data
public class ItemStack {
	final org.bukkit.Material type;
	int amount = 1;
}
