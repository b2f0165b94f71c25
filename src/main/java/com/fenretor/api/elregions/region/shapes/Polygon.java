package com.fenretor.api.elregions.region.shapes;

import java.awt.Point;

import org.bukkit.util.Vector;

/**
 * A 2D outline on X and Z block coordinates, with height ignored. Fewer than three points enclose
 * nothing.
 */
public class Polygon implements Shape {
    //TODO: Supply our own serialVersionUID
    private static final long serialVersionUID = 7775477417252178323L;
    private  java.awt.Polygon polygon = new java.awt.Polygon();
    
    public void addPoint(Vector v) {
        polygon.addPoint(v.getBlockX(), v.getBlockZ());
    }
    
    public boolean contains(Vector v) {
        Point p = new Point(v.getBlockX(), v.getBlockZ());
        // java.awt.Polygon's insideness rule counts points on some edges as outside.
        return polygon.contains(p);
    }
    
    /**
     * Adds points specified in init()
     * Each Vector is seen as a point and height is ignored
     */
    public void init(Vector... vectors) {
        for(Vector v : vectors) {
            polygon.addPoint(v.getBlockX(), v.getBlockZ());
        }
    }
    
    public boolean supportsAddPoint() {
        return true;
    }
}
