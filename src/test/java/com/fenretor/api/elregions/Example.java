/*
 * Runs the region library end to end against the stub Bukkit server. It builds a manager over a
 * fresh SQLite file, creates one region of each shape, and asks which regions cover some sample
 * points. It then hands the manager a series of player moves the way the server would, keeping the
 * player's position in a local variable that advances only when a move is not cancelled. At the
 * end it removes a region and opens a second manager on the same file to show what was stored.
 */
package com.fenretor.api.elregions;

import com.alta189.sqlLibraryV2.SQLite.sqlCore;
import com.fenretor.api.elregions.event.PlayerEnteredRegionEvent;
import com.fenretor.api.elregions.event.PlayerLeftRegionEvent;
import com.fenretor.api.elregions.event.RegionListener;
import com.fenretor.api.elregions.region.Region;
import com.fenretor.api.elregions.region.RegionManager;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

/**
 * The library's start: plays the server's part and a calling plugin's part.
 * Run with: mvn -q test-compile exec:java
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The server's part: two worlds, found by name, and a player.
        World world = () -> "world";
        World nether = () -> "nether";
        // Worlds are looked up by name through Bukkit, so the server is set before any manager
        // exists; any name other than world or nether yields null.
        Bukkit.setServer(name -> name.equals("world") ? world : name.equals("nether") ? nether : null);
        Player steve = () -> "Steve";
        File file = new File("target/example.db");
        // Deleting the file first means the second manager at the end loads only what this run
        // stored.
        file.delete();

        // The plugin's part: regions of each shape.
        RegionManager manager = new RegionManager(world, new sqlCore(file));
        // The second vector is 3,4 away horizontally, so 3²+4²=25 gives a distance of 5;
        // RegionManagerTest expects a circle to ignore height.
        manager.createRegion("spawn", Region.Type.CIRCLE, new Vector(0, 64, 0), new Vector(3, 70, 4));
        manager.createRegion("dome", Region.Type.SPHERE, new Vector(0.5, 64, 0.5), new Vector(3, 64, 4));
        manager.createRegion("plot", Region.Type.POLYGON, new Vector(10, 64, 10), new Vector(20, 64, 10),
            new Vector(20, 64, 20), new Vector(10, 64, 20));
        manager.createRegion("everywhere", Region.Type.GLOBE);
        try {
            // A polyhedron given a single vector throws, as RegionManagerTest also asserts, so the
            // run prints the message and carries on.
            manager.createRegion("block", Region.Type.POLYHEDRON, new Vector(0, 0, 0));
        } catch (Exception e) {
            System.out.println("polyhedron refused: " + e.getMessage());
        }
        System.out.println("all regions: " + names(manager.getRegions()));
        System.out.println("region spawn: " + manager.getRegion("spawn").getRegionType());
        // The sample points are spawn's centre, the circle's edge far above it, the plot's middle,
        // a point that only the globe can cover, and the same centre in the nether, where the test
        // expects no region.
        for (Location l : new Location[] { new Location(world, 0, 64, 0), new Location(world, 3, 90, 4),
                new Location(world, 15, 64, 15), new Location(world, 40, 64, 40), new Location(nether, 0, 64, 0) }) {
            System.out.println("at " + l.getWorld().getName() + " " + l.toVector().getX() + "," + l.toVector().getY()
                + "," + l.toVector().getZ() + ": " + names(manager.getRegions(l)));
        }

        // Entry and exit events; this listener keeps players out of the dome.
        manager.addListener(new RegionListener() {
            public void onPlayerEnterRegion(PlayerEnteredRegionEvent e) {
                System.out.println("  " + e.getPlayer().getName() + " entered " + e.getRegionEntered().getName());
                if (e.getRegionEntered().getName().equals("dome")) e.setCancelled(true);
            }

            public void onPlayerLeaveRegion(PlayerLeftRegionEvent e) {
                System.out.println("  " + e.getPlayer().getName() + " left " + e.getRegionLeft().getName());
            }
        });
        // The server's part: it hands each move to the manager and moves the player unless cancelled.
        Location at = new Location(world, 40, 64, 40);
        for (Location to : new Location[] { new Location(world, 15, 64, 15), new Location(world, 16, 64, 16),
                new Location(world, 40, 64, 40), new Location(world, 0, 64, 0) }) {
            PlayerMoveEvent move = new PlayerMoveEvent(steve, at, to);
            manager.onPlayerMove(move);
            // The next move starts from wherever the player actually is, so after a cancel its
            // from stays the old position.
            if (!move.isCancelled()) at = to;
            System.out.println("move to " + to.toVector().getX() + "," + to.toVector().getZ()
                + (move.isCancelled() ? ": cancelled" : ": done"));
        }

        manager.removeRegion("plot");
        manager.removeRegion("nothing");
        System.out.println("after removing plot: " + names(manager.getRegions()));

        RegionManager loaded = new RegionManager(world, new sqlCore(file));
        System.out.println("loaded back: " + names(loaded.getRegions()));
        System.out.println("loaded back at 0,64,0: " + names(loaded.getRegions(new Location(world, 0, 64, 0))));
    }

    /**
     * A TreeSet keeps the printed names sorted, whatever order the region set yields.
     */
    private static Set<String> names(Set<Region> regions) {
        Set<String> names = new TreeSet<String>();
        for (Region r : regions) names.add(r.getName());
        return names;
    }
}
