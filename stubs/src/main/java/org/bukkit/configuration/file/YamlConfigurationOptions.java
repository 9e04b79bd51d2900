// Stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	/**
	 * Ignored here; Bukkit writes the header on save.
	 */
	public YamlConfigurationOptions header(String header) {
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
		return this;
	}
}
