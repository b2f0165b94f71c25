// Stand-in for the Bukkit API: the running server, implemented by the host program.
package org.bukkit;

public interface Server {
    /** The world of that name, or null when there is none. */
    World getWorld(String name);
}
