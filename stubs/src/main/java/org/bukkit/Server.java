// Stand-in.
package org.bukkit;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;

public interface Server {

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	Player getPlayer(String name);

	ConsoleCommandSender getConsoleSender();

	int broadcastMessage(String message);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
