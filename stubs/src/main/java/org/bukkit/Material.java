// Stand-in.
package org.bukkit;

public enum Material {
	AIR, PAPER;

	/**
	 * Throws on unknown names; Bukkit's getMaterial returns null.
	 */
	public static Material getMaterial(String name) {
		return valueOf(name);
	}
}
