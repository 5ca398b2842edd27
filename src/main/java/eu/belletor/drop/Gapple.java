/*
 * Drops one golden apple where a player dies, unless their world is listed under disabled-worlds.
 * When a player picks up a golden apple, the pickup is cancelled, configured absorption and
 * regeneration effects are applied, and the ground stack loses one apple. Every handler and
 * command reads getConfig afresh, so the enable, disable and reload subcommands affect the next
 * event. The plugin is its own listener, registered in onEnable.
 */
package eu.belletor.drop;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Gapple extends JavaPlugin implements Listener {
	
	public void onEnable() {
		File configfile = new File(getDataFolder(), "config.yml");
		// The bundled defaults are written only when no config.yml exists, so an edited file is
		// kept.
		if (!configfile.exists()) {
			saveDefaultConfig();
		}
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger.getLogger("Minecraft").info("[" + pdfFile.getName() + "]" + " Version " + pdfFile.getVersion() + " has been enabled!");
		// Without this registration neither event handler runs, so no apples drop and pickups are
		// untouched.
		getServer().getPluginManager().registerEvents(this, this);
		loadConfig();
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger.getLogger("Minecraft").info("[" + pdfFile.getName() + "]" + " Version " + pdfFile.getVersion() + " has been disabled!");
	}

	public void loadConfig() {
		FileConfiguration config = this.getConfig();
		FileConfigurationOptions options = config.options();
		options.header("Config file for GappleDrop by SampleMaker");
		options.copyHeader(true);
		// With copyDefaults on, the following saveConfig writes bundled default keys that the
		// loaded file lacks.
		options.copyDefaults(true);
		saveConfig();
	}
	
	public void sendMessage(Player player, String msg){
		// Both the prefix and the message translate & colour codes, so "&aDone" is shown as green
		// "Done".
		String prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("GappleDrop.prefix"));
		String msgToSend = ChatColor.translateAlternateColorCodes('&', msg);
		player.sendMessage(prefix + " " + msgToSend);
	}
	
	/**
	 * Non-players are refused. Only exactly one argument is accepted. Each subcommand needs its
	 * own permission or operator status, and every refusal returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[]args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_RED + "You can only do this as a player!");
			return false;
		}
	
		Player player=(Player)sender;
		if(cmd.getName().equalsIgnoreCase("gappledrop")) {
			if(args.length==1) {
				if(args[0].equalsIgnoreCase("reload")) {
					if(player.hasPermission("gappledrop.reload")||player.isOp()) { 
						reloadConfig();
	             		// Saving right after the reload writes the freshly read values back to
	             		// disk.
	             		saveConfig();
	                    	sendMessage(player, this.getConfig().getString("GappleDrop.messages.reloaded"));
	                    	return true;
	                	}
	                	sendMessage(player, this.getConfig().getString("GappleDrop.messages.noPerm"));
	                	return false;
				}
				if(args[0].equalsIgnoreCase("enable")) {
					if(player.hasPermission("gappledrop.enable")||player.isOp()) { 
						// The flag is saved so it persists on disk, and both event handlers check
						// it before doing anything.
						getConfig().set("GappleDrop.miscellaneous.enabled", true);
	             		saveConfig();
	                    	sendMessage(player, this.getConfig().getString("GappleDrop.messages.enable"));
	                    	return true;
	                	}
	                	sendMessage(player, this.getConfig().getString("GappleDrop.messages.noPerm"));
	                	return false;
				}
				if(args[0].equalsIgnoreCase("disable")) {
					if(player.hasPermission("gappledrop.disable")||player.isOp()) { 
						getConfig().set("GappleDrop.miscellaneous.enabled", false);
	             		saveConfig();
	                    	sendMessage(player, this.getConfig().getString("GappleDrop.messages.disable"));
	                    	return true;
	                	}
	                	sendMessage(player, this.getConfig().getString("GappleDrop.messages.noPerm"));
	                	return false;
				}
				sendMessage(player, this.getConfig().getString("GappleDrop.messages.invalidCmd"));
				return false;
			}
			sendMessage(player, this.getConfig().getString("GappleDrop.messages.invalidCmd"));
			return false;
		}
		return false;
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		if(this.getConfig().getBoolean("GappleDrop.miscellaneous.enabled")) {
			Player player = e.getEntity();
			boolean blacklist = false;
				// World names are compared ignoring case, and a match with any listed entry blocks
				// the drop.
				for(String blacklistWorld : this.getConfig().getStringList("GappleDrop.disabled-worlds")) {
				if(player.getWorld().getName().equalsIgnoreCase(blacklistWorld)) {
					blacklist = true;
				}
			}
			if(!blacklist) { 
		    	// This apple is dropped on top of whatever the death itself drops.
		    	player.getLocation().getWorld().dropItem(player.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
			}
		}
	}
	
	@EventHandler
	public void onItemPickup( PlayerPickupItemEvent event ) {
		if(this.getConfig().getBoolean("GappleDrop.miscellaneous.enabled")) {
			Item   item    = event.getItem();
			Player player  = event.getPlayer();
			// The configured seconds are turned into ticks at 20 per second, so a value of 5 gives
			// 100 ticks. Levels are passed as amplifiers, so a level of 0 is effect I.
			Integer absorptionTime = this.getConfig().getInt("GappleDrop.gapple.absorption-time") * 20; // Duration
			Integer absorptionLevel = this.getConfig().getInt("GappleDrop.gapple.absorption-level"); // Amplifier
			Integer regenTime = this.getConfig().getInt("GappleDrop.gapple.regen-time") * 20; // Duration
			Integer regenLevel = this.getConfig().getInt("GappleDrop.gapple.regen-level"); // Amplifier
			if ( item.getItemStack().getType().equals(Material.GOLDEN_APPLE)) {		
				player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, absorptionTime, absorptionLevel));
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, regenTime, regenLevel));
				// Cancelling keeps the apple out of the inventory, so the effects stand in for
				// eating it.
				event.setCancelled(true);
				ItemStack stack = item.getItemStack();
				// One apple is taken per pickup. A stack of 3 becomes 2 and stays on the ground,
				// while a stack of 1 reaches 0 and the entity is removed.
				stack.setAmount(stack.getAmount() - 1);
				if (stack.getAmount() > 0) {
					// The reduced stack is written back to the entity so that the smaller amount
					// shows on the ground.
					item.setItemStack(stack);
				} else {
					item.remove();
				}
			}
		}
	}
}
