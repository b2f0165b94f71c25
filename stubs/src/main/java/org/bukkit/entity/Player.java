// Stand-in for the Bukkit API: a player on the server, implemented by the host program.
package org.bukkit.entity;

public interface Player {
    String getName();
}
