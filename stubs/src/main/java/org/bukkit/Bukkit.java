// Stand-in for the Bukkit API: the host program sets the running server, the library reads it.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server s) {
        server = s;
    }
}
