// Stand-in for the Bukkit API: a world of the server, implemented by the host program.
package org.bukkit;

public interface World {
    String getName();
}
