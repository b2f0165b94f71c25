/*
 * The constructor loads every stored row into the map, so lookups and move checks afterwards read
 * only memory. createRegion and removeRegion change the map first and then the table. Regions
 * built here always take the manager's world. A listener receives events only after it is added
 * with addListener.
 */
package com.fenretor.api.elregions.region;

import com.alta189.sqlLibraryV2.SQLite.sqlCore;
import com.fenretor.api.elregions.event.PlayerEnteredRegionEvent;
import com.fenretor.api.elregions.event.PlayerLeftRegionEvent;
import com.fenretor.api.elregions.event.RegionListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

/**
 * Keeps the regions of one world in memory by name and mirrors them in the regions table. Each
 * change opens and closes the database. Registered with the server as a Listener, it raises the
 * region entry and exit events of each player's move to every RegionListener.
 */
public class RegionManager implements Listener {
    private sqlCore dbManage = null; 
    /**
     * Keyed by region name, so a second region with the same name replaces the first in memory.
     */
    private Map<String, Region> regions = new HashMap<String, Region>();
    private World w = null;
    private List<RegionListener> listeners = new ArrayList<RegionListener>();
    
    public RegionManager(World world, sqlCore sql) throws SQLException, IOException, ClassNotFoundException {
        w = world;
        dbManage = sql;
        
        dbManage.initialize();
        // The loading loop reads columns 2 and 4 by index, and it relies on this column order of
        // id, name, type, data.
        dbManage.getPreparedStatement("CREATE TABLE IF NOT EXISTS regions "
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, data BLOB)").executeUpdate();
        
        //Load stored regions
        String sqlQuery = "SELECT * FROM regions";
        ResultSet rs = dbManage.sqlQuery(sqlQuery);
        
        while(rs.next()) {
            // Column 4 holds the serialized Region, and Region.readObject rebinds its world by
            // name as the object is read.
            ByteArrayInputStream bis = new ByteArrayInputStream(rs.getBytes(4));
            ObjectInput ois = new ObjectInputStream(bis); 
            Region r = (Region)ois.readObject();
            // The key comes from column 2, so if the table holds several rows with one name, only
            // one of them stays in the map.
            regions.put(rs.getString(2), r);
        }
        
        dbManage.close();
    }
    
    public void createRegion(String name, Region.Type type, Vector... points) throws Exception {
        Region r = new Region(w, type, name, points);
        // The map is updated before the database is opened, so if the insert throws, the region
        // stays in memory but is not in the table.
        regions.put(name, r);
        
        dbManage.initialize();
        try {
            //Save to DB
            String sqlQuery = "INSERT INTO regions (name, type, data) VALUES (?,?,?)";
            PreparedStatement insert = dbManage.getPreparedStatement(sqlQuery);
            
            ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
            ObjectOutput oos = new ObjectOutputStream(bos); 
            // Writes the whole Region, including its shape. The world field is transient, so only
            // its name is stored.
            oos.writeObject(r);
            
            insert.setString(1, name);
            insert.setString(2, type.toString());
            insert.setBytes(3, bos.toByteArray());
            insert.executeUpdate();
        } finally {
            dbManage.close();
        }
    }
    
    public Region getRegion(String name) {
        return regions.get(name);
    }
    
    public Set<Region> getRegions() {
        // Returns a copy, so later changes to the map do not show in the returned set.
        return Collections.unmodifiableSet(new HashSet<Region>(regions.values()));
    }
    
    public Set<Region> getRegions(Location l) {
        Set<Region> returnData = new HashSet<Region>();
        
        for(Region r : regions.values()) {
            // Every region is tested, so a location may fall in several regions at once. Regions
            // of another world never match.
            if(r.contains(l)) returnData.add(r);
        }
        
        return Collections.unmodifiableSet(returnData);
    }
    
    public void removeRegion(String name) throws SQLException, IOException {
        // An unknown name returns without opening the database.
        if(!regions.containsKey(name)) return;
        regions.remove(name);
        
        dbManage.initialize();
        
        //Remove from DB
        String query = "DELETE FROM regions WHERE name = ?";
        PreparedStatement remove = dbManage.getPreparedStatement(query);
        remove.setString(1, name);
        // Deletes every row with that name, including duplicates left by repeated createRegion
        // calls.
        remove.executeUpdate();
        
        dbManage.close();
    }
    
    public void addListener(RegionListener l) {
        listeners.add(l);
    }
    
    /**
     * A cancelled region event cancels the move, so the player stays where it was.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        for(Region r : regions.values()) {
            // Each region fires at most one event per move. Example: moving from inside A and
            // outside B to outside A and inside B fires left for A and entered for B. A move that
            // keeps both ends on the same side of a region fires nothing for it.
            boolean wasIn = r.contains(e.getFrom());
            boolean isIn = r.contains(e.getTo());
            if(wasIn && !isIn) {
                PlayerLeftRegionEvent left = new PlayerLeftRegionEvent(this, r, e.getPlayer());
                for(RegionListener l : listeners) l.onPlayerLeaveRegion(left);
                // Once any event is cancelled the move stays cancelled. Later regions are still
                // checked and still fire their events.
                if(left.isCancelled()) e.setCancelled(true);
            }
            if(isIn && !wasIn) {
                PlayerEnteredRegionEvent entered = new PlayerEnteredRegionEvent(this, r, e.getPlayer());
                for(RegionListener l : listeners) l.onPlayerEnterRegion(entered);
                if(entered.isCancelled()) e.setCancelled(true);
            }
        }
    }
}
