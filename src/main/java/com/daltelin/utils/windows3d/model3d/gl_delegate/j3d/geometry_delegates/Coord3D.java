package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * Simplest 3D coordinate container class. 
 * Provides conversion to flat coordinate arrays.
 */
class Coord3D {
    
    /**
     * X Coordinate.
     */
    double x;
    
    /**
     * Y Coordinate.
     */
    double y;
    
    /**
     * Z Coordinate.
     */
    double z;

    /**
     * Basic constructor.
     */
    public Coord3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    /**
     * Copy constructor.
     */
    public Coord3D(Coord3D source) {
        this.x = source.x;
        this.y = source.y;
        this.z = source.z;
    }
    
    /**
     * Converter constructor from a 2D point and a z value.
     */
    public Coord3D(Point2D pnt, double z) {
        // The 2D x and y map straight onto 3D x and y, and z is supplied separately.
        this.x = pnt.getX();
        this.y = pnt.getY();
        this.z = z;
    }
    
    /**
     * Calculates distance to another point.
     * 
     * @param pt another point
     * @return distance
     */
    public double distance(Coord3D pt) {
        // Euclidean distance. For example, (0,0,0) to (1,2,2) gives 3.
        double l_dx = this.x - pt.x;
        double l_dy = this.y - pt.y;
        double l_dz = this.z - pt.z;
        return Math.sqrt(l_dx*l_dx + l_dy*l_dy + l_dz*l_dz);
    }
    
    /**
     * Creates coordinates array.
     */
    public double[] getCoordinates() {
        // A new array on each call, so callers may modify it.
        double[] l_coords = new double[3];
        l_coords[0] = this.x;
        l_coords[1] = this.y;
        l_coords[2] = this.z;
        return l_coords;
    }
    
    /**
     * Converts Coord3D collection to array (multiples of 3).
     * 
     * @param coords coords
     * @return array.
     */
    public static double[] toArray(Collection<Coord3D> coords) {
        // Layout is x0,y0,z0,x1,… in the collection's iteration order. An empty collection gives
        // an empty array.
        int l_count = coords.size();
        double[] l_array = new double[l_count * 3];
        Iterator<Coord3D> l_it = coords.iterator();
        int l_index = 0;
        while (l_it.hasNext()) {
            Coord3D l_pnt = l_it.next();
            l_array[l_index] = l_pnt.x;
            l_array[l_index + 1] = l_pnt.y;
            l_array[l_index + 2] = l_pnt.z;
            l_index += 3;
        }
        return l_array;
    }
    
    @Override
    public String toString() {
        return getClass().getName() + "[x=" + this.x + ",y=" + this.y + ",z=" + this.z + "]";
    }
    
}
