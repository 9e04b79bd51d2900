// Stand-in.
package org.bukkit;

public class Location {
}
