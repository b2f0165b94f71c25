/*
 * Keeps a set of vertices, which init builds and addPoint grows. contains always returns false,
 * and the Region constructor has no case that creates this shape.
 */
package com.fenretor.api.elregions.region.shapes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.util.Vector;

// TODO: Supply our own serialVersionUID
// DEPRECATED, currently not used; NEEDS MORE WORK
@Deprecated
public class Polyhedron implements Shape {
    private static final long serialVersionUID = -1820632900896208735L;
    private Set<Vector> vertices = null;
    
    public void addPoint(Vector v) {
        // init must run first, because vertices starts null.
        vertices.add(v);
    }
    
    public boolean contains(Vector v) {
        return false;
    }
    
    public void init(Vector... vectors) {
        vertices = new HashSet<Vector>(Arrays.asList(vectors));
    }
    
    public boolean supportsAddPoint() {
        return true;
    }
}
