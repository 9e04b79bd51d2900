// Stand-in.
package org.bukkit;

public enum ChatColor {
	;

	/**
	 * Replaces every such char; Bukkit only replaces those followed by a color code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replace(altColorChar, '\u00a7');
	}
}
