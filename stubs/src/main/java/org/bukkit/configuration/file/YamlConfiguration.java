// Stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

/**
 * loadConfiguration's options() builds a new object on each call, unlike Bukkit, which keeps one.
 */
public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.values.putAll(new Yaml().load(Files.readString(file.toPath())));
		} catch (IOException e) {
		}
		return config;
	}

	public YamlConfigurationOptions options() {
		return new YamlConfigurationOptions();
	}
}
