/*
 * Binds a named Shape to one world and answers whether a location lies inside it. The constructor
 * picks the shape from the type and passes the points to it. Only the world's name is serialized,
 * and readObject looks the world up again on the server after loading.
 */
package com.fenretor.api.elregions.region;

import com.fenretor.api.elregions.region.shapes.Circle;
import com.fenretor.api.elregions.region.shapes.Globe;
import com.fenretor.api.elregions.region.shapes.Polygon;
import com.fenretor.api.elregions.region.shapes.Shape;
import com.fenretor.api.elregions.region.shapes.Sphere;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Region implements Serializable {
    //TODO: Supply our own serialVersionUID
    private static final long serialVersionUID = -9192030783811502402L;
    private String name = "";
    private Type regionType = null;
    private Shape shape = null;
    private transient World world = null;
    private String worldName = "";
    
    public enum Type { CIRCLE, GLOBE, POLYGON, POLYHEDRON, SPHERE }
    
    public Region(World w, Type t, String n, Vector... points) throws Exception {
        world = w;
        worldName = w.getName();
        regionType = t;
        name = n;
        
        // The points go unchanged to the chosen shape's init. POLYHEDRON has no case here, so it
        // reaches default and throws.
        switch(t) {
        case CIRCLE: 
            shape = new Circle();
            shape.init(points);
            break;
        case GLOBE: 
            shape = new Globe();
            shape.init(points);
            break;
        case POLYGON: 
            shape = new Polygon();
            shape.init(points);
            break;
        case SPHERE: 
            shape = new Sphere();
            shape.init(points);
            break;
        default: throw new Exception("Cannot make a(n) " + t.toString() + " region!");
        }
    }
    
    public boolean contains(Location l) {
        // Worlds are compared by reference, so a location in another world is outside even if its
        // coordinates fall within the shape.
        if(l.getWorld() != world) return false;
        if(shape.contains(l.toVector())) return true;
        return false;
    }
    
    public boolean contains(World w, Vector v) {
        if(w != world) return false;
        if(shape.contains(v)) return true;
        return false;
    }
    
    public String getName() {
        return name;
    }
    
    public Type getRegionType() {
        return regionType;
    }
    
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException { 
        ois.defaultReadObject(); 
        // This runs during deserialization after the default fields are restored, so worldName is
        // already set. The contains methods need this world to match by reference.
        world = Bukkit.getServer().getWorld(worldName);
    }
}
