// Stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.*;

public class ItemStack {

	private final Material type;
	private int amount = 1;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns the live meta, so edits apply without setItemMeta; Bukkit hands out a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = (Meta) meta;
		return true;
	}

	@Override
	public String toString() {
		return amount + " " + type + " " + meta.displayName + " " + meta.lore;
	}

	private static class Meta implements ItemMeta, PersistentDataContainer {

		private final Map<String, Object> values = new HashMap<>();
		private String displayName;
		private List<String> lore;

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void setLore(List<String> lore) {
			this.lore = lore;
		}

		public PersistentDataContainer getPersistentDataContainer() {
			return this;
		}

		public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
			values.put(key.toString(), value);
		}

		public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
			return (C) values.get(key.toString());
		}
	}
}
