/*
 * A ball-shaped variant of Circle that reuses Circle's init and serialization. Its radius is
 * therefore measured on x and z only, and contains adds the y difference to test the full
 * distance.
 */
package com.fenretor.api.elregions.region.shapes;

import org.bukkit.util.Vector;

public class Sphere extends Circle {
    private static final long serialVersionUID = -3622043508602170544L;
    
    @Override
    public boolean contains(Vector v) {
        double deltax = v.getBlockX() - center.getBlockX();
        double deltay = v.getBlockY() - center.getBlockY();
        double deltaz = v.getBlockZ() - center.getBlockZ();
        
        double distanceFromCenter = Math.sqrt((deltax * deltax) + (deltay * deltay) + (deltaz * deltaz));
        
        if (distanceFromCenter <= radius) return true;
        return false;
    }
}
