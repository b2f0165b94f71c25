/*
 * Models a shape that covers everything. contains always returns true, so a GLOBE region includes
 * every location in its world, and any points given are ignored.
 */
package com.fenretor.api.elregions.region.shapes;

import org.bukkit.util.Vector;

public class Globe implements Shape {

    private static final long serialVersionUID = 1269731264183977119L;

    public void addPoint(Vector v) {}

    public boolean contains(Vector v) {
        return true; //TODO: Eventually put a height somewhere.
    }

    public void init(Vector... vectors) {}

    public boolean supportsAddPoint() {
        return false;
    }
    
}
