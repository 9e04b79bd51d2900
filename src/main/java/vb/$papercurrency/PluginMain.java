/*
 * A Bukkit plugin that turns Vault economy balance into physical "paper currency" items and pays
 * it back when the items are right-clicked. The papercurrency command withdraws money and drops a
 * note stamped with a random id and an amount in its persistent data, and it records that id in
 * the "uuid" list of data.yml. onPlayerInteract pays out a note whose id is in that list, minus
 * tax, and removes the id. It treats a note with an id missing from the list as a duplicate. The
 * list lives in the shared static PERSISTENT_VARIABLES, which is loaded in onEnable and written
 * back in onDisable.
 */
package vb.$papercurrency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

	private static PluginMain instance;

	public static Chat vaultChat;
	public static Economy vaultEconomy;
	public static Permission vaultPermission;
	public static YamlConfiguration PERSISTENT_VARIABLES;

	@Override
	public void onEnable() {
		instance = this;
		getServer().getPluginManager().registerEvents(this, this);
		this.saveDefaultConfig();
		// If data.yml does not exist, this yields an empty configuration rather than failing.
		PERSISTENT_VARIABLES = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "data.yml"));
		try {
			new Metrics(getInstance(), 17810);
			// Guarantees that "uuid" holds a list, because the command and interact handlers cast
			// it straight to List and add to or search it.
			if (PERSISTENT_VARIABLES.get("uuid") == null) {
				PERSISTENT_VARIABLES.set("uuid", new ArrayList<>());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable() {
		try {
			PERSISTENT_VARIABLES.save(new File(this.getDataFolder(), "data.yml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
		if (command.getName().equalsIgnoreCase("pc")) {
			String amount = null;
			Object playerName = null;
			try {
				playerName = commandArgs.length > 1 ? commandArgs[1] : null;
				amount = commandArgs.length > 2 ? commandArgs[2] : null;
				// The first argument is true when no online player matches the name, so comparing
				// with false means the player was found.
				if (checkEquals(Bukkit.getPlayer(String.valueOf(playerName)) == null, false)) {
					(Bukkit.getPlayer(String.valueOf(playerName)))
							.getWorld().dropItem(
									Bukkit.getPlayer(String.valueOf(playerName)).getLocation(), getNamedItemWithLore(
											Material.getMaterial(String.valueOf(getInstance().getConfig().get("pc.item"))),
											ChatColor.translateAlternateColorCodes('&',
													(ChatColor.translateAlternateColorCodes('&', "&2$&6") + String.valueOf(amount)
															+ String.valueOf(getInstance().getConfig().get("pc.name")))),
											new ArrayList<>(Arrays.asList(amount,
													ChatColor.translateAlternateColorCodes('&', (ChatColor.translateAlternateColorCodes('&', "&7by")
															+ String.valueOf(commandSender.getName()))),
													ChatColor.translateAlternateColorCodes('&',
															((ChatColor.translateAlternateColorCodes('&', "&8") + String.valueOf(UUID.randomUUID()))))))));
					// This path takes no money from the sender, and the random id goes only into
					// the grey lore line, not into persistent data.
					commandSender.sendMessage("droped on player");
				} else {
					commandSender.sendMessage("player not found");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (command.getName().equalsIgnoreCase("pcreload")) {
			try {
				getInstance().reloadConfig();
				Bukkit.getConsoleSender().sendMessage("done");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (command.getName().equalsIgnoreCase("papercurrency")) {
			Object amount = null;
			ItemMeta itemMeta = null;
			ItemStack item = null;
			try {
				amount = commandArgs.length > 1 ? commandArgs[1] : null;
				// Parsing the literal "null" throws when the amount argument is missing; the
				// exception is caught below and false is returned. The amount must lie within
				// pc.min and pc.max and must not exceed the balance. For example, with min 10, max
				// 1000 and balance 500, an amount of 200 passes and 200 is withdrawn.
				if (Double.parseDouble(String.valueOf(amount)) <= Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.max")))
						&& Double.parseDouble(String.valueOf(amount)) >= Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.min")))
						&& Double.parseDouble(String.valueOf(amount)) <= getVaultEconomy().getBalance((OfflinePlayer) commandSender)) {
					getVaultEconomy().withdrawPlayer((OfflinePlayer) commandSender, Double.parseDouble(String.valueOf(amount)));
					item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("pc.item"))),
							ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.name"))),
							new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.lore1"))),
									ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.lore2"))) + String.valueOf(amount),
									ChatColor.translateAlternateColorCodes('&',
											((ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.lore3"))) + String.valueOf(commandSender.getName())))),
									ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.lore1"))))));
					// The id and amount go into persistent data under plugin-scoped keys, because
					// redemption reads them from there and not from the display lore.
					itemMeta = item.getItemMeta();
					itemMeta.getPersistentDataContainer().set(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING,
							String.valueOf(UUID.randomUUID()));
					itemMeta.getPersistentDataContainer().set(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING,
							String.valueOf(amount));
					// The modified meta has to be written back onto the stack, or the stored keys
					// would not be on the dropped item.
					item.setItemMeta(itemMeta);
					// Remember the note's id so only issued notes can be redeemed
					((List) PERSISTENT_VARIABLES.get("uuid")).add(itemMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
					((Entity) commandSender).getWorld()
							.dropItem(((Entity) commandSender).getLocation(), item);
				} else {
					commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.amount"))) + String.valueOf(amount));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		} else {
			return true;
		}
	}

	public static void procedure(String procedure, List procedureArgs) throws Exception {
	}

	public static Object function(String function, List functionArgs) throws Exception {
		return null;
	}

	/**
	 * Hands back the same List instance unchanged. Otherwise it copies array elements one by one,
	 * copies a Collection, drains an Iterator, or wraps any other object as a single element. A
	 * null argument throws at obj.getClass().
	 */
	public static List createList(Object obj) {
		if (obj instanceof List) {
			return (List) obj;
		}
		List list = new ArrayList<>();
		if (obj.getClass().isArray()) {
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++) {
				list.add(Array.get(obj, i));
			}
		} else if (obj instanceof Collection) {
			list.addAll((Collection) obj);
		} else if (obj instanceof Iterator) {
			((Iterator) obj).forEachRemaining(list::add);
		} else {
			list.add(obj);
		}
		return list;
	}

	/**
	 * Copies the bundled resource of the same relative path into the data folder only when no file
	 * is there yet, so edits by server owners are never overwritten.
	 */
	public static void createResourceFile(String path) {
		final Path file = getInstance().getDataFolder().toPath().resolve(path);
		if (Files.notExists(file)) {
			try (final InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
				Files.createDirectories(file.getParent());
				Files.copy(inputStream, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static PluginMain getInstance() {
		return instance;
	}

	public static Chat getVaultChat() {
		if (vaultChat == null) {
			// The provider is looked up on the first call and cached in the static field for later
			// calls; the other two Vault getters follow the same pattern.
			vaultChat = Bukkit.getServicesManager().getRegistration(Chat.class).getProvider();
		}
		return vaultChat;
	}

	public static Economy getVaultEconomy() {
		if (vaultEconomy == null) {
			vaultEconomy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
		}
		return vaultEconomy;
	}

	public static Permission getVaultPermission() {
		if (vaultPermission == null) {
			vaultPermission = Bukkit.getServicesManager().getRegistration(Permission.class).getProvider();
		}
		return vaultPermission;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event) throws Exception {
		double amount = 0;
		double taxAmount = 0;
		double netAmount = 0;
		// Reacts only to right clicks, in the air or on a block, with the configured item material
		// by a player holding pc.redeem permission.
		if (checkEquals(event.getMaterial(), Material.getMaterial(String.valueOf(getInstance().getConfig().get("pc.item")))) && (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR)
				|| checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) && event.getPlayer().hasPermission("pc.redeem")) {
			// Membership in the "uuid" list is what makes a note redeemable. An id stays in the
			// list from the moment the note is issued until it is redeemed.
			if (((List) PERSISTENT_VARIABLES.get("uuid")).contains(event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING))) {
				amount = Double.parseDouble(event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING));
				// pc.tax is a fraction of the face value. For example, an amount of 200 with a tax
				// of 0.05 gives a tax of 10 and a deposit of 190.
				taxAmount = amount * Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.tax")));
				netAmount = amount - taxAmount;
				getVaultEconomy().depositPlayer(event.getPlayer(), netAmount);
				((List) PERSISTENT_VARIABLES.get("uuid")).remove(event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
				(event.getItem()).setAmount((int) ((event.getItem()).getAmount() - 1.0));
				event.getPlayer().sendMessage(String.valueOf(netAmount) + ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.redeem"))));
			} else if (event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING) != null) {
				// Unknown note id: treat as a duplicated note
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.dupe"))) + event.getPlayer().getName());
				(event.getItem()).setAmount((int) ((event.getItem()).getAmount() - 1.0));
				// The punishment runs as a console command built as "<pc.punish> <player name>
				// <pc.banmessage>". It runs only when pc.punishment is the boolean true.
				if (checkEquals(getInstance().getConfig().get("pc.punishment"), true)) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.valueOf(getInstance().getConfig().get("pc.punish")) + " " + event.getPlayer().getName()
							+ " " + String.valueOf(getInstance().getConfig().get("pc.banmessage")));
				}
			}
		}
	}

	public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemMeta = item.getItemMeta();
		// Material AIR has no meta, so the item would come back unnamed and without lore.
		if (itemMeta != null) {
			itemMeta.setDisplayName(name);
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
		return item;
	}

	/**
	 * Numbers of different boxed types compare by their double value, so Integer 1 equals Double
	 * 1.0. Either side being null always gives false, even when both sides are null.
	 */
	public static boolean checkEquals(Object a, Object b) {
		if (a != null && b != null) {
			if (a instanceof Number && b instanceof Number) {
				return ((Number) a).doubleValue() == ((Number) b).doubleValue();
			}
			return a.equals(b);
		}
		return false;
	}
}
