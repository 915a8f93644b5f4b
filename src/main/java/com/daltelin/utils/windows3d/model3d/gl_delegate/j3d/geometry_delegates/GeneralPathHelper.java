/*
 * Static helpers for 2D profile paths: choosing a flatness for curve flattening, reversing a
 * path's direction, and dropping a trailing close segment. getPreferredFlatness walks the path
 * once to find its shortest cubic chord, createInverse buffers every segment and replays them
 * backwards, and open relies on GeneralPathToolkit for segment lookup and removal. No state is
 * shared between calls.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import com.daltelin.gpedit.gpt.GeneralPathToolkit;
import com.daltelin.gpedit.gpt.PathIteratorSegment;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GeneralPathHelper {
    
    /**
     * Starts from the smaller bounding-box side and lowers it to the shortest chord between the
     * ends of a cubic segment. If that side is less than four chords long, the chord is first
     * divided by 4. The result is then divided by a resolution that grows linearly from 4 at
     * smoothness 0 to 128 at smoothness 1. Example: a 10 by 20 profile whose shortest cubic chord
     * is 5 gives 10/5 = 2, below 4, so 1.25; at smoothness 0.5 the divisor is 4 + 124 × 0.5 = 66,
     * giving about 0.019. A zero-size side gives 0.
     */
    public static double getPreferredFlatness(Shape s, float smoothness) {
        final double MIN_RESOLUTION = 4.0;
        final double MAX_RESOLUTION = 128.0;
        double l_flatness = 0;
        PathIterator l_pit = s.getPathIterator(null);
        double[] l_coords = new double[6];
        Point2D l_recent = null;
        Rectangle2D l_bounds = s.getBounds2D();
        double l_minLength, l_minArc;
        l_minLength = l_minArc = Math.min(l_bounds.getWidth(), l_bounds.getHeight());
        while (!l_pit.isDone()) {
            int l_type = l_pit.currentSegment(l_coords);

            Point2D l_current = null;
            switch (l_type) {
            case PathIterator.SEG_MOVETO:
                l_current = new Point2D.Double(l_coords[0], l_coords[1]);
                break;
            case PathIterator.SEG_LINETO:
                l_current = new Point2D.Double(l_coords[0], l_coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                l_current = new Point2D.Double(l_coords[2], l_coords[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                l_current = new Point2D.Double(l_coords[4], l_coords[5]);
                break;
            case PathIterator.SEG_CLOSE:
                l_current = null;
                break;
            }
            
            // Only cubic segments are measured, from the previous segment's end point; a close
            // resets that point, so no chord spans two subpaths.
            if (l_current != null && l_recent != null) {
                switch (l_type) {
                case PathIterator.SEG_CUBICTO:
                    double l_dist = l_recent.distance(l_current);
                    if (l_dist < l_minArc) {
                        l_minArc = l_dist;
                    }
                    break;
                }
            }
                
            l_recent = l_current;
            
            l_pit.next();
        }
        if (l_minLength / l_minArc < MIN_RESOLUTION) {
            l_minArc /= MIN_RESOLUTION;
        }
        l_flatness = l_minArc / (MIN_RESOLUTION + (MAX_RESOLUTION - MIN_RESOLUTION) * smoothness);
        return l_flatness;
    }
    
    
    /**
     * path segment representation.
     */
    private static class PathSegment {
        
        public int type;
        
        public double[] coords;
        
        /**
         * The caller reuses one coordinate buffer for every segment, so without this copy every
         * stored segment would hold the last segment's values.
         */
        public PathSegment(int type, double[] coords) {
            this.type = type;
            this.coords = Arrays.copyOf(coords,6);
        }
        
        /**
         * Picks the final point from the coordinate pair that the type uses; a close has no end
         * point and gives null.
         */
        public Point2D getEndPoint() {
            Point2D l_pt;
            switch (type) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO: 
                l_pt = new Point2D.Double(coords[0], coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                l_pt = new Point2D.Double(coords[2], coords[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                l_pt = new Point2D.Double(coords[4], coords[5]);
                break;
            default: 
                l_pt = null;
            }
            return l_pt;
        }
        
    };

        
    /**
     * Creates inverse path.
     * 
     * @param shape original path
     * @return inverse path
     */
    public static Shape createInverse(Shape shape) {
        // Each reversed segment is drawn from its own end point to the end point of the segment
        // after it in the reversed list, which is where it started in the original, and it keeps
        // its type. Example: M(0,0) L(1,0) L(1,1) Z becomes M(1,1) L(1,0) L(0,0) Z.
        Path2D l_path = new Path2D.Double(); 
        ArrayList<PathSegment> l_segments = new ArrayList<PathSegment>(); 
        PathIterator l_pit = shape.getPathIterator(null);
        double[] l_coords = new double[6];
        while (!l_pit.isDone()) {
            int l_type = l_pit.currentSegment(l_coords);
            l_segments.add(new PathSegment(l_type, l_coords));
            l_pit.next();
        }
        Collections.reverse(l_segments);
        
        int l_size = l_segments.size();
        for (int i=0; i<l_size; i++) {
            PathSegment l_segment = l_segments.get(i);
            Point2D l_pt = l_segment.getEndPoint();    
            // The last index wraps to 0, so the original first move is paired with the original
            // last segment, which decides whether the reversed path ends with a close.
            PathSegment l_segment2 = l_segments.get(i<l_size - 1 ? i + 1 : 0);
            Point2D l_pt2 = l_segment2.getEndPoint();    
            if (i == 0) {
                // A trailing close has no end point, so the reversed path starts at the end point
                // of the segment before it.
                if (l_segment.type == PathIterator.SEG_CLOSE) {
                    l_path.moveTo(l_pt2.getX(), l_pt2.getY());
                } else {
                    l_path.moveTo(l_pt.getX(), l_pt.getY());
                }
            }
            // A close segment matches no case and draws nothing; a close is written instead when a
            // move is followed, in reversed order, by a close.
            switch (l_segment.type) {
                case PathIterator.SEG_MOVETO:
                    if (l_segment2.type == PathIterator.SEG_CLOSE) {
                        l_path.closePath();
                    } else {
                        l_path.moveTo(l_pt2.getX(), l_pt2.getY());
                    }
                    break;
                case PathIterator.SEG_LINETO: 
                    l_path.lineTo(l_pt2.getX(), l_pt2.getY());
                    break;
                case PathIterator.SEG_QUADTO:
                    l_path.quadTo(
                        l_segment.coords[0],
                        l_segment.coords[1],
                        l_pt2.getX(), 
                        l_pt2.getY()
                    );
                    break;
                case PathIterator.SEG_CUBICTO:
                    // The two control points are passed in swapped order so the curve keeps its
                    // shape when traced backwards.
                    l_path.curveTo(
                        l_segment.coords[2],
                        l_segment.coords[3],
                        l_segment.coords[0],
                        l_segment.coords[1],
                        l_pt2.getX(), 
                        l_pt2.getY()
                    );
                    break;
            }
        }
        return l_path;
    }

    
    /**
     * Copies the shape into a Path2D only to inspect its last segment; when that is a close it
     * returns the toolkit's result without it, otherwise the original shape object rather than the
     * copy.
     */
    public static Shape open(Shape shape) {
        Path2D l_path = new Path2D.Double(shape);
        int l_index = GeneralPathToolkit.sizeOf(l_path) - 1;
        PathIteratorSegment l_segment = GeneralPathToolkit.segmentAt(l_path, l_index);
        if (l_segment.getType() == PathIterator.SEG_CLOSE) {
            return GeneralPathToolkit.removeSegment(l_path, l_index);
        }
        return shape;
    }
    
}
