// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.event;

/**
 * Something that happens on the server and is handed to the listeners that take its type.
 */
public abstract class Event {
}
