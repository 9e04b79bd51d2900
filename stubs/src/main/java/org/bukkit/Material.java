// Stand-in.
package org.bukkit;

public enum Material {
	AIR, PAPER;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
