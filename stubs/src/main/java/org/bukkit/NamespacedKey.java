// Stand-in.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

	private final String name;

	public NamespacedKey(Plugin plugin, String key) {
		// No key validation here; Bukkit rejects invalid characters.
		name = plugin.getName().toLowerCase() + ":" + key;
	}

	@Override
	public String toString() {
		return name;
	}
}
