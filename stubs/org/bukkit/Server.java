// Bukkit API stand-in: a console server.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public record World(String getName) {
		public void dropItem(Location location, ItemStack stack) { System.out.println("Dropped " + stack.getType().name() + " in " + getName); }
	}

	public record Location(World getWorld) {}

	Listener listener;

	public Server getPluginManager() { return this; }
	/**
	 * Keeps only the last listener given, whereas Bukkit's plugin manager dispatches to every
	 * registered listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }

	<T> T call(T event) throws Exception {
		// Handlers run in reflection order with no priority and even for cancelled events, unlike
		// Bukkit, which orders them by EventPriority and can skip cancelled ones.
		for (var method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
		return event;
	}

	public static void main(String[] args) throws Exception {
		var server = new Server();
		var players = new HashMap<String, Player>();
		Map<String, Object> yml = new org.yaml.snakeyaml.Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		var plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getConstructor().newInstance();
		plugin.server = server;
		plugin.description = new org.bukkit.plugin.PluginDescriptionFile("" + yml.get("name"), "" + yml.get("version"));
		plugin.dataFolder = new java.io.File(args.length > 0 ? args[0] : ".", "plugins/" + yml.get("name"));
		plugin.onEnable();
		for (var console = new Scanner(System.in); console.hasNextLine();) {
			String[] words = console.nextLine().trim().split(" +");
			boolean typed = words.length > 1 && words[1].startsWith("/");
			var player = players.computeIfAbsent(words[typed || words.length < 2 ? 0 : 1], Player::new);
			if (words[0].equals("stop")) break;
			switch (words[0]) {
				case "op" -> player.op = true;
				case "perm" -> player.permissions.add(words[2]);
				case "tp" -> player.world = new World(words[2]);
				case "kill" -> server.call(new org.bukkit.event.entity.PlayerDeathEvent(player));
				case "pickup" -> {
					if (!server.call(new org.bukkit.event.player.PlayerPickupItemEvent(player, new Item(new ItemStack(new Material(words[2]))))).isCancelled()) System.out.println(player.name + " picked up " + words[2]);
				}
				default -> {
					String name = typed ? words[1].substring(1) : words[0];
					if (((Map<?, ?>) yml.get("commands")).containsKey(name)) plugin.onCommand(typed ? player : System.out::println, new org.bukkit.command.Command(name), name, Arrays.copyOfRange(words, typed ? 2 : 1, words.length));
					else System.out.println("Unknown command");
				}
			}
		}
		plugin.onDisable();
	}
}
