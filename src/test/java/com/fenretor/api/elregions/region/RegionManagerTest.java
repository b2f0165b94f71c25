/*
 * Checks RegionManager against a real SQLite file in a per-test temporary folder, with lambdas
 * standing in for the worlds and the player. The shape tests probe points just inside and just
 * outside each boundary. The persistence tests open a second manager on the same file. The event
 * tests drive onPlayerMove by hand with Recorder listeners, checking which entry and exit events
 * are raised and how a cancel flows back into the move.
 */
package com.fenretor.api.elregions.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alta189.sqlLibraryV2.SQLite.sqlCore;
import com.fenretor.api.elregions.event.PlayerEnteredRegionEvent;
import com.fenretor.api.elregions.event.PlayerLeftRegionEvent;
import com.fenretor.api.elregions.event.RegionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegionManagerTest {
    /**
     * A fresh folder for each test means each manager starts with an empty database.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final World world = () -> "world";
    private final World nether = () -> "nether";
    private File db;
    private RegionManager manager;

    @Before
    public void setUp() throws Exception {
        // The server is set again before every test because Bukkit keeps it in a static field that
        // all tests share.
        Bukkit.setServer(name -> name.equals("world") ? world : name.equals("nether") ? nether : null);
        db = new File(folder.getRoot(), "regions.db");
        manager = new RegionManager(world, new sqlCore(db));
    }

    private Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    /**
     * A 10-by-10 square with corners at 10 and 20 on x and z.
     */
    private void createPlot() throws Exception {
        manager.createRegion("plot", Region.Type.POLYGON, new Vector(10, 64, 10), new Vector(20, 64, 10),
            new Vector(20, 64, 20), new Vector(10, 64, 20));
    }

    @Test
    public void eachShapeSaysWhatItContains() throws Exception {
        manager.createRegion("circle", Region.Type.CIRCLE, new Vector(0, 64, 0), new Vector(3, 70, 4));
        manager.createRegion("sphere", Region.Type.SPHERE, new Vector(0, 64, 0), new Vector(3, 64, 4));
        createPlot();
        manager.createRegion("globe", Region.Type.GLOBE);
        Region circle = manager.getRegion("circle"), sphere = manager.getRegion("sphere");
        Region plot = manager.getRegion("plot"), globe = manager.getRegion("globe");

        // The circle's two vectors lie 5 apart horizontally (3²+4²=25). Point 3,4 sits on that
        // edge and still counts at height 200, while 4,4 is √32 ≈ 5.66 away.
        assertTrue(circle.contains(at(3, 200, 4)));
        assertFalse(circle.contains(at(4, 64, 4)));
        // The sphere's distance is also 5: 0,69,0 lies exactly on it, while 0,70,0 is 6 away.
        assertTrue(sphere.contains(at(0, 69, 0)));
        assertFalse(sphere.contains(at(0, 70, 0)));
        // Height does not matter for the polygon: a point at y 0 inside the square still counts.
        assertTrue(plot.contains(at(15, 0, 15)));
        assertFalse(plot.contains(at(25, 64, 15)));
        assertTrue(globe.contains(at(1000, 0, -1000)));
        // Even the globe covers only its own world.
        assertFalse(globe.contains(new Location(nether, 0, 64, 0)));
        assertFalse(circle.contains(new Location(nether, 0, 64, 0)));
        // A polyhedron given only one vector is expected to fail.
        assertThrows(Exception.class, () -> manager.createRegion("p", Region.Type.POLYHEDRON, new Vector(0, 0, 0)));
    }

    @Test
    public void storedRegionsLoadBackIntoANewManager() throws Exception {
        assertTrue(manager.getRegions().isEmpty());
        // These centres are fractional, and one is negative. The check is that the values read
        // back from the file still put these points on the right side of each boundary.
        manager.createRegion("circle", Region.Type.CIRCLE, new Vector(0.5, 64, 0.5), new Vector(3, 70, 4));
        manager.createRegion("sphere", Region.Type.SPHERE, new Vector(-0.5, 64.5, 0.5), new Vector(3, 64, 4));

        // A second manager on the same file sees only what the first one stored.
        RegionManager loaded = new RegionManager(world, new sqlCore(db));
        Region circle = loaded.getRegion("circle"), sphere = loaded.getRegion("sphere");
        assertEquals(Region.Type.CIRCLE, circle.getRegionType());
        assertTrue(circle.contains(at(4, 0, 1)));
        assertFalse(circle.contains(at(4, 64, 2)));
        assertTrue(sphere.contains(at(-1, 67, 3)));
        assertFalse(sphere.contains(at(-1, 68, 3)));
        assertFalse(sphere.contains(new Location(nether, -1, 64, 0)));
    }

    @Test
    public void getRegionsFindsEveryOverlappingRegion() throws Exception {
        manager.createRegion("spawn", Region.Type.CIRCLE, new Vector(0, 64, 0), new Vector(3, 70, 4));
        manager.createRegion("world", Region.Type.GLOBE);
        createPlot();

        assertEquals("spawn", manager.getRegion("spawn").getName());
        assertNull(manager.getRegion("none"));
        assertEquals(3, manager.getRegions().size());
        Set<Region> here = manager.getRegions(at(1, 64, 1));
        assertEquals(2, here.size());
        // All overlapping regions are returned: 1,64,1 lies in spawn and in the globe, but not in
        // the plot.
        assertTrue(here.contains(manager.getRegion("spawn")) && here.contains(manager.getRegion("world")));
        assertTrue(manager.getRegions(new Location(nether, 1, 64, 1)).isEmpty());
    }

    @Test
    public void removedRegionStaysGoneAfterReload() throws Exception {
        createPlot();
        manager.createRegion("spawn", Region.Type.CIRCLE, new Vector(0, 64, 0), new Vector(3, 70, 4));
        assertEquals(1, manager.getRegions(at(15, 64, 15)).size());

        manager.removeRegion("plot");
        // Removing a name that was never created is expected not to throw.
        manager.removeRegion("unknown");
        assertNull(manager.getRegion("plot"));
        RegionManager loaded = new RegionManager(world, new sqlCore(db));
        assertNull(loaded.getRegion("plot"));
        assertEquals(1, loaded.getRegions().size());
    }

    /** Records the events it gets and cancels them when asked. */
    private static class Recorder implements RegionListener {
        /**
         * Entry and exit events go into one list in the order they arrive, so index 0 is the first
         * event and index 1 the second.
         */
        final List<Object> events = new ArrayList<Object>();
        boolean cancel = false;

        public void onPlayerEnterRegion(PlayerEnteredRegionEvent e) {
            events.add(e);
            // The flag is written on every event, including when it is false.
            e.setCancelled(cancel);
        }

        public void onPlayerLeaveRegion(PlayerLeftRegionEvent e) {
            events.add(e);
            e.setCancelled(cancel);
        }
    }

    @Test
    public void movesRaiseEntryAndExitEventsToEachListener() throws Exception {
        createPlot();
        Recorder first = new Recorder(), second = new Recorder();
        manager.addListener(first);
        manager.addListener(second);
        Player steve = () -> "Steve";

        // The move goes from 5,64,5, outside the square, to 15,64,15, inside it, which raises one
        // entry event for plot.
        PlayerMoveEvent in = new PlayerMoveEvent(steve, at(5, 64, 5), at(15, 64, 15));
        manager.onPlayerMove(in);
        assertFalse(in.isCancelled());
        PlayerEnteredRegionEvent entered = (PlayerEnteredRegionEvent) first.events.get(0);
        assertSame(manager.getRegion("plot"), entered.getRegionEntered());
        assertSame(steve, entered.getPlayer());
        assertSame(manager, entered.getSource());
        // Both listeners must have recorded equal lists.
        assertEquals(first.events, second.events);

        // A move that stays inside the plot raises nothing, so the count stays at 1.
        manager.onPlayerMove(new PlayerMoveEvent(steve, at(15, 64, 15), at(16, 64, 16)));
        assertEquals(1, first.events.size());

        // Leaving the square adds an exit event as the second item in the list.
        manager.onPlayerMove(new PlayerMoveEvent(steve, at(15, 64, 15), at(5, 64, 5)));
        assertSame(manager.getRegion("plot"), ((PlayerLeftRegionEvent) first.events.get(1)).getRegionLeft());
        assertEquals(2, second.events.size());
    }

    @Test
    public void aCancelledRegionEventCancelsTheMove() throws Exception {
        createPlot();
        Recorder guard = new Recorder();
        guard.cancel = true;
        manager.addListener(guard);
        PlayerMoveEvent in = new PlayerMoveEvent(() -> "Steve", at(5, 64, 5), at(15, 64, 15));
        PlayerMoveEvent out = new PlayerMoveEvent(() -> "Steve", at(15, 64, 15), at(5, 64, 5));

        // The guard cancels every region event, so both the entering move and the leaving move
        // must come back cancelled.
        manager.onPlayerMove(in);
        manager.onPlayerMove(out);
        assertTrue(in.isCancelled());
        assertTrue(out.isCancelled());
    }
}
