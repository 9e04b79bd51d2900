// Stand-in for a Bukkit server.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import net.milkbowl.vault.economy.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, World, ConsoleCommandSender, Economy {

	private final Map<String, Gamer> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public StandInServer(String... args) throws Exception {
		for (String player : Arrays.copyOfRange(args, 1, args.length)) {
			Gamer gamer = new Gamer();
			gamer.name = player.split("=")[0];
			gamer.balance = Double.parseDouble(player.split("=")[1]);
			this.players.put(gamer.name, gamer);
		}
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, getClass().getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.setEnabled(true);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args);
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop");) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public void run(String line) throws Exception {
		String[] words = line.split(" ", 2);
		CommandSender sender = words[0].equals("console") ? this : players.get(words[0]);
		if (!words[1].equals("click")) {
			dispatchCommand(sender, words[1].substring(1));
			return;
		}
		Gamer player = (Gamer) sender;
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.hand == null || player.hand.getAmount() == 0 ? null : player.hand);
		for (Listener listener : listeners) {
			// Invokes every @EventHandler method with this event, ignoring parameter type and
			// priority, unlike Bukkit.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void stop() {
		plugin.setEnabled(false);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
		return players.size();
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Commands not declared in plugin.yml are only printed and return false; Bukkit would run
		// them.
		if (!commands.containsKey(words[0])) {
			System.out.println("[" + sender.getName() + " runs] /" + commandLine);
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]) {
		}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Returns itself for any service it implements, else null; Bukkit returns the providers
		// that plugins registered.
		return service.isInstance(this) ? new RegisteredServiceProvider<>(service.cast(this)) : null;
	}

	public Item dropItem(Location location, ItemStack item) {
		// Spawns no entity and returns null, unlike Bukkit; the item goes into the hand of any
		// player whose Location is this very object.
		for (Gamer player : players.values()) {
			if (player.location == location) {
				player.hand = item;
				System.out.println("[" + player.name + "'s hand] " + item);
			}
		}
		return null;
	}

	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}

	public String getName() {
		return "console";
	}

	public double getBalance(OfflinePlayer player) {
		return ((Gamer) player).balance;
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return depositPlayer(player, -amount);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		Gamer gamer = (Gamer) player;
		gamer.balance += amount;
		System.out.println("[economy] " + gamer.name + " " + amount + " = " + gamer.balance);
		return new EconomyResponse();
	}

	private class Gamer implements Player {

		private String name;
		private final Location location = new Location();
		private double balance;
		private ItemStack hand;

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		/**
		 * Grants everything, unlike Bukkit's permission check.
		 */
		public boolean hasPermission(String name) {
			return true;
		}

		public World getWorld() {
			return StandInServer.this;
		}

		public Location getLocation() {
			return location;
		}
	}
}
