package com.fenretor.api.elregions.region.shapes;

import java.io.Serializable;

import org.bukkit.util.Vector;

/**
 * Shape determines the area that a Region covers.
 */
public interface Shape extends Serializable {
    /**
     * Only meaningful where supportsAddPoint returns true; the other shapes ignore it.
     */
    public void addPoint(Vector v);
    /**
     * @param v The vector to run a contains check against.
     * @return true if the vector lies within the shape
     */
    public boolean contains(Vector v);
    /**
     * Sets the shape from its defining points, which each implementation reads differently.
     */
    public void init(Vector... vectors);
    public boolean supportsAddPoint();
}
