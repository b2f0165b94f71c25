/*
 * Models a circular area on the x-z plane with height ignored. init takes the first vector as the
 * center and the horizontal distance to the second as the radius. contains tests a block's
 * horizontal distance against that radius. Custom serialization stores the center as whole block
 * coordinates plus the radius, and Sphere inherits all of this.
 */
package com.fenretor.api.elregions.region.shapes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;

import org.bukkit.util.Vector;

public class Circle implements Shape {
    //TODO: Supply our own serialVersionUID
    private static final long serialVersionUID = 7418165929897797255L;
    protected Vector center = null;
    protected double radius = 0;
    /**
     * These names are declared in place of the real fields, and readObject and writeObject use
     * them, so all three must stay in step.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
        new ObjectStreamField("x", Integer.class), new ObjectStreamField("y", Integer.class),
        new ObjectStreamField("z", Integer.class), new ObjectStreamField("radius", Double.class) };
    
    public void addPoint(Vector v) {}
    
    public boolean contains(Vector v) {
        // Uses the whole block coordinates of both points, while init measures the radius from
        // exact coordinates.
        double deltax = v.getBlockX() - center.getBlockX();
        double deltaz = v.getBlockZ() - center.getBlockZ();
        
        double distanceFromCenter = Math.sqrt((deltax * deltax) + (deltaz * deltaz));
        
        // Example: with center (0,64,0) and radius 5, block (3,10,4) gives sqrt(9+16)=5, which
        // lies on the edge and counts as inside.
        if (distanceFromCenter <= radius) return true;
        return false;
    }
    
    public void init(Vector... vectors) {
        // With fewer than two vectors nothing is set, leaving center null and radius 0. Any
        // vectors after the second are ignored.
        if (vectors.length > 1) {
            center = vectors[0];
            double deltax = Math.abs(center.getX() - vectors[1].getX());
            double deltaz = Math.abs(center.getZ() - vectors[1].getZ());
            radius = Math.sqrt((deltax * deltax) + (deltaz * deltaz));
        }
    }
    
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        final ObjectInputStream.GetField fields  = ois.readFields();
        int x = 0;
        int y = 0;
        int z = 0;
        
        x = (Integer)fields.get("x", null);
        y = (Integer)fields.get("y", null);
        z = (Integer)fields.get("z", null);
        
        // The center is rebuilt from whole numbers, so a center saved at x 2.7 comes back at x 2.
        center = new Vector(x, y, z);
        radius = (Double)fields.get("radius", null);
    }
    
    public boolean supportsAddPoint() {
        return false;
    }
    
    private void writeObject( ObjectOutputStream oos ) throws IOException{
        final ObjectOutputStream.PutField fields = oos.putFields();
 
        fields.put("x", (Integer)center.getBlockX());
        fields.put("y", (Integer)center.getBlockY());
        fields.put("z", (Integer)center.getBlockZ());
        fields.put("radius", (Double)radius);
 
        oos.writeFields();
    }
}
