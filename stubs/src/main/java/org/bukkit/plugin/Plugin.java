// Stand-in.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	File getDataFolder();

	boolean isEnabled();

	String getName();
}
