package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;

/**
 * Extrusion of a 2D profile (a bar's cross-section) into Java 3D geometry: straight along one
 * axis with optional mitred ends, or swept along a 2D path with mitred corners. Curves are
 * flattened, faces face outward and get generated normals and texture coordinates; in wireframe
 * mode the edges are produced as lines instead. The shapes have no appearance.
 * <p>
 * Straight bars fill the box from the origin to (width, height, depth) that Bar3D gives them:
 * along X the profile x runs along Z and y along Y; along Y the profile x runs along X and y
 * along Z; along Z the profile x and y stay X and Y. A swept path lies in the X-Y plane (X-Z when
 * horizontal), the profile x is the offset from the path towards its inside and the profile y
 * runs against Z from the profile's depth (along Y when horizontal).
 */
public class J3DExtrude {

    /**
     * Extrusion axes, the values of Bar3D.AXIS_X/Y/Z.
     */
    private static final int AXIS_X = 1;
    private static final int AXIS_Y = 2;
    private static final int AXIS_Z = 3;

    /**
     * Points closer than this are one point.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Flattened profile contours, moved so the profile's bounds start at (0, 0).
     */
    private final List<Contour> contours;

    /**
     * Number of other contours around each contour: even for an outer contour, odd for a hole.
     */
    private final int[] depth;

    /**
     * Sign of the right-hand normal of each contour's edges for the outward direction.
     */
    private final int[] outward;

    /**
     * Profile bounds size.
     */
    private final double profileWidth;
    private final double profileHeight;

    private final double flatness;

    /**
     * Cut axis and angle (degrees) of the ends 0 and 1.
     */
    private final int[] cutAxis = new int[2];
    private final double[] cutAngle = new double[2];

    private float textureScale = 1f;

    /**
     * 0: no texture coordinates; otherwise s runs along the bar and t around the profile (sides)
     * or over the profile's plane (ends), both multiplied by the scale.
     */
    private int textureMode = 1;

    private boolean wireframe = false;

    private boolean smoothWireframe = false;

    /**
     * One flattened subpath. Points inside a flattened curve are marked smooth.
     */
    private static class Contour {

        final List<Point2D> points = new ArrayList<Point2D>();

        final List<Boolean> smooth = new ArrayList<Boolean>();

        boolean closed = false;

        void add(double x, double y, boolean isSmooth) {
            Point2D l_pt = new Point2D.Double(x, y);
            if (!points.isEmpty() && points.get(points.size() - 1).distance(l_pt) < EPSILON) {
                return;
            }
            points.add(l_pt);
            smooth.add(Boolean.valueOf(isSmooth));
        }

        int size() {
            return points.size();
        }

        Point2D get(int i) {
            return points.get(i);
        }

        boolean isSmooth(int i) {
            return smooth.get(i).booleanValue();
        }

        /**
         * Drops an end point that repeats the start; such a subpath is closed.
         */
        void finish() {
            int l_last = points.size() - 1;
            if (l_last > 0 && points.get(l_last).distance(points.get(0)) < EPSILON) {
                points.remove(l_last);
                smooth.remove(l_last);
                closed = true;
            }
        }
    }

    /**
     * Creates an extruder of the given profile.
     *
     * @param profile cross-section, one or more closed contours
     * @param flatness the most a flattened curve may stray from the curve
     */
    public J3DExtrude(Shape profile, double flatness) {
        this.flatness = flatness;
        Rectangle2D l_bounds = profile.getBounds2D();
        this.profileWidth = l_bounds.getWidth();
        this.profileHeight = l_bounds.getHeight();
        List<Contour> l_contours = flatten(profile,
                AffineTransform.getTranslateInstance(-l_bounds.getX(), -l_bounds.getY()));
        this.contours = new ArrayList<Contour>();
        for (Contour c : l_contours) {
            if (c.size() >= 3) {
                this.contours.add(c);
            }
        }
        this.depth = new int[contours.size()];
        this.outward = new int[contours.size()];
        for (int i = 0; i < contours.size(); i++) {
            depth[i] = countContaining(i);
            // The right-hand normal points out of the material along a counter-clockwise outer
            // contour and along a clockwise hole.
            boolean l_hole = (depth[i] % 2) == 1;
            outward[i] = ((signedArea(contours.get(i)) > 0) != l_hole) ? 1 : -1;
        }
    }

    /**
     * Sets the cut of one end of a straight bar. The end is turned about the bar's depth by the
     * angle: the end moves along the bar by -tan(angle) times the other coordinate in the bar's
     * plane (Y for bars along X or Z, X for bars along Y), so that the longest edge reaches the
     * end of the bar's box. Axis 0 or angle 0 leaves the end square.
     *
     * @param end 0 for the start of the bar, 1 for its end
     * @param axis cut axis (the bar's axis), 0 for none
     * @param angle cut angle in degrees
     */
    public void setCut(int end, int axis, double angle) {
        cutAxis[end] = axis;
        cutAngle[end] = angle;
    }

    /**
     * @param scale texture coordinates per unit of length
     * @param mode 0 for no texture coordinates, 1 to generate them
     */
    public void setTextureParams(float scale, int mode) {
        this.textureScale = scale;
        this.textureMode = mode;
    }

    /**
     * @param wireframe true to produce edge lines instead of faces
     */
    public void setWireframe(boolean wireframe) {
        this.wireframe = wireframe;
    }

    /**
     * @param smooth true to leave out of the wireframe the edges that only come from flattening
     *            curves
     */
    public void setSmoothWireframe(boolean smooth) {
        this.smoothWireframe = smooth;
    }

    /**
     * Extrudes the profile straight along an axis.
     *
     * @param axis Bar3D.AXIS_X, AXIS_Y or AXIS_Z
     * @param length length along the axis
     * @return shape without appearance
     */
    public Shape3D extrude(int axis, double length) {
        Builder l_builder = new Builder();
        double[] l_dir = axisVector(axis);
        double l_extent = (axis == AXIS_Y) ? profileWidth : profileHeight;
        double[] l_start = new double[2];
        double[] l_slope = new double[2];
        for (int l_end = 0; l_end < 2; l_end++) {
            if (cutAxis[l_end] != 0 && cutAngle[l_end] != 0) {
                l_slope[l_end] = -Math.tan(Math.toRadians(cutAngle[l_end]));
            }
            // The end is placed so that its furthest point lies on the box's face.
            double l_far = l_slope[l_end] * l_extent;
            l_start[l_end] = (l_end == 0) ? -Math.min(0, l_far) : length - Math.max(0, l_far);
        }

        // Stations: 0 = start of the bar, 1 = end of the bar
        List<List<Coord3D>> l_stations = new ArrayList<List<Coord3D>>();
        List<List<Float>> l_along = new ArrayList<List<Float>>();
        for (int l_end = 0; l_end < 2; l_end++) {
            List<Coord3D> l_points = new ArrayList<Coord3D>();
            List<Float> l_s = new ArrayList<Float>();
            for (Contour c : contours) {
                for (int i = 0; i < c.size(); i++) {
                    Point2D l_pt = c.get(i);
                    double l_a = l_start[l_end] + l_slope[l_end] * across(axis, l_pt);
                    l_points.add(mapStraight(axis, l_pt, l_a));
                    l_s.add(Float.valueOf((float) l_a));
                }
            }
            l_stations.add(l_points);
            l_along.add(l_s);
        }

        double[] l_u = mapStraight(axis, new Point2D.Double(1, 0), 0).getCoordinates();
        double[] l_v = mapStraight(axis, new Point2D.Double(0, 1), 0).getCoordinates();
        if (wireframe) {
            addRing(l_builder, l_stations.get(0));
            addRing(l_builder, l_stations.get(1));
            addLengthwise(l_builder, l_stations.get(0), l_stations.get(1));
            return l_builder.createLines();
        }
        addSides(l_builder, l_stations.get(0), l_stations.get(1), l_along.get(0), l_along.get(1), l_u, l_v);
        List<Point2D> l_triangles = triangulate();
        for (int l_end = 0; l_end < 2; l_end++) {
            double[] l_normal = scale(l_dir, l_end == 0 ? -1 : 1);
            for (int i = 0; i < l_triangles.size(); i += 3) {
                Coord3D[] l_tri = new Coord3D[3];
                for (int k = 0; k < 3; k++) {
                    Point2D l_pt = l_triangles.get(i + k);
                    l_tri[k] = mapStraight(axis, l_pt, l_start[l_end] + l_slope[l_end] * across(axis, l_pt));
                }
                l_builder.addTriangle(l_tri, planeTexCoords(l_triangles, i), l_normal);
            }
        }
        return l_builder.createFaces();
    }

    /**
     * Sweeps the profile along a path. Corners are mitred, an open path gets square ends.
     *
     * @param path path in the X-Y plane; several subpaths give several sweeps
     * @param horizontalPath true to lay the path in the X-Z plane
     * @return shape without appearance
     */
    public Shape3D extrude(Shape path, boolean horizontalPath) {
        Builder l_builder = new Builder();
        for (Contour l_path : flatten(path, null)) {
            if (l_path.size() >= 2) {
                sweep(l_builder, l_path, horizontalPath);
            }
        }
        return wireframe ? l_builder.createLines() : l_builder.createFaces();
    }

    /**
     * Adds the sweep along one subpath.
     */
    private void sweep(Builder builder, Contour path, boolean horizontal) {
        int l_count = path.size();
        int l_segments = path.closed ? l_count : l_count - 1;
        // Unit direction, inward normal and start length of each segment
        double[][] l_dir = new double[l_segments][];
        double[][] l_normal = new double[l_segments][];
        double[] l_length = new double[l_segments];
        double l_total = 0;
        // The profile lies on the inside of the path: left of a counter-clockwise path, right of
        // a clockwise one (an open path counts as closed by a straight line).
        double l_side = (signedArea(path) < 0) ? -1 : 1;
        for (int j = 0; j < l_segments; j++) {
            Point2D l_p0 = path.get(j);
            Point2D l_p1 = path.get((j + 1) % l_count);
            double l_len = l_p0.distance(l_p1);
            l_dir[j] = new double[] {(l_p1.getX() - l_p0.getX()) / l_len, (l_p1.getY() - l_p0.getY()) / l_len};
            l_normal[j] = new double[] {-l_dir[j][1] * l_side, l_dir[j][0] * l_side};
            l_length[j] = l_total;
            l_total += l_len;
        }
        // Mitre offset of each path point: moving by offset * m keeps the distance to both
        // neighbouring segments.
        double[][] l_mitre = new double[l_count][];
        for (int k = 0; k < l_count; k++) {
            int l_prev = (k > 0) ? k - 1 : (path.closed ? l_segments - 1 : 0);
            int l_next = (k < l_segments) ? k : l_segments - 1;
            double[] l_n0 = l_normal[l_prev];
            double[] l_n1 = l_normal[l_next];
            double l_d = 1 + l_n0[0] * l_n1[0] + l_n0[1] * l_n1[1];
            l_mitre[k] = (l_d < EPSILON) ? l_n1 : new double[] {(l_n0[0] + l_n1[0]) / l_d, (l_n0[1] + l_n1[1]) / l_d};
        }
        double[] l_v = horizontal ? new double[] {0, 1, 0} : new double[] {0, 0, -1};
        for (int j = 0; j < l_segments; j++) {
            int l_k0 = j;
            int l_k1 = (j + 1) % l_count;
            List<Coord3D> l_ring0 = mapRing(path.get(l_k0), l_mitre[l_k0], horizontal);
            List<Coord3D> l_ring1 = mapRing(path.get(l_k1), l_mitre[l_k1], horizontal);
            if (wireframe) {
                if (!smoothWireframe || !path.isSmooth(l_k0)) {
                    addRing(builder, l_ring0);
                }
                if (!path.closed && l_k1 == l_count - 1) {
                    addRing(builder, l_ring1);
                }
                addLengthwise(builder, l_ring0, l_ring1);
            } else {
                addSides(builder, l_ring0, l_ring1,
                        alongSegment(path.get(l_k0), l_mitre[l_k0], path.get(j), l_dir[j], l_length[j]),
                        alongSegment(path.get(l_k1), l_mitre[l_k1], path.get(j), l_dir[j], l_length[j]),
                        plane(l_normal[j], horizontal), l_v);
            }
        }
        if (path.closed || wireframe) {
            return;
        }
        // Square ends of an open path
        List<Point2D> l_triangles = triangulate();
        for (int l_end = 0; l_end < 2; l_end++) {
            int l_k = (l_end == 0) ? 0 : l_count - 1;
            double[] l_out = scale(plane(l_dir[l_end == 0 ? 0 : l_segments - 1], horizontal), l_end == 0 ? -1 : 1);
            for (int i = 0; i < l_triangles.size(); i += 3) {
                Coord3D[] l_tri = new Coord3D[3];
                for (int k = 0; k < 3; k++) {
                    l_tri[k] = mapSwept(path.get(l_k), l_mitre[l_k], l_triangles.get(i + k), horizontal);
                }
                builder.addTriangle(l_tri, planeTexCoords(l_triangles, i), l_out);
            }
        }
    }

    /**
     * The places of all profile points at one path point.
     */
    private List<Coord3D> mapRing(Point2D point, double[] mitre, boolean horizontal) {
        List<Coord3D> l_ring = new ArrayList<Coord3D>();
        for (Contour c : contours) {
            for (int i = 0; i < c.size(); i++) {
                l_ring.add(mapSwept(point, mitre, c.get(i), horizontal));
            }
        }
        return l_ring;
    }

    /**
     * Place of a profile point at a path point.
     */
    private Coord3D mapSwept(Point2D point, double[] mitre, Point2D profilePoint, boolean horizontal) {
        double l_x = point.getX() + mitre[0] * profilePoint.getX();
        double l_y = point.getY() + mitre[1] * profilePoint.getX();
        if (horizontal) {
            return new Coord3D(l_x, profilePoint.getY(), l_y);
        }
        return new Coord3D(l_x, l_y, profileHeight - profilePoint.getY());
    }

    /**
     * Texture s of each profile point at a path point: its length along the segment, counted
     * from the path's start.
     */
    private List<Float> alongSegment(Point2D point, double[] mitre, Point2D start, double[] dir, double offset) {
        List<Float> l_s = new ArrayList<Float>();
        for (Contour c : contours) {
            for (int i = 0; i < c.size(); i++) {
                double l_px = c.get(i).getX();
                double l_along = (point.getX() + mitre[0] * l_px - start.getX()) * dir[0]
                    + (point.getY() + mitre[1] * l_px - start.getY()) * dir[1];
                l_s.add(Float.valueOf((float) (offset + l_along)));
            }
        }
        return l_s;
    }

    /**
     * A 2D vector of the path's plane in 3D.
     */
    private static double[] plane(double[] v, boolean horizontal) {
        return horizontal ? new double[] {v[0], 0, v[1]} : new double[] {v[0], v[1], 0};
    }

    /**
     * Place of a profile point at a position along a straight bar.
     */
    private static Coord3D mapStraight(int axis, Point2D pt, double along) {
        switch (axis) {
        case AXIS_X:
            return new Coord3D(along, pt.getY(), pt.getX());
        case AXIS_Y:
            return new Coord3D(pt.getX(), along, pt.getY());
        default:
            return new Coord3D(pt, along);
        }
    }

    /**
     * The profile coordinate that runs across a straight bar in the bar's plane, the one a cut
     * turns along.
     */
    private static double across(int axis, Point2D pt) {
        return (axis == AXIS_Y) ? pt.getX() : pt.getY();
    }

    private static double[] axisVector(int axis) {
        return mapStraight(axis, new Point2D.Double(0, 0), 1).getCoordinates();
    }

    private static double[] scale(double[] v, double factor) {
        return new double[] {v[0] * factor, v[1] * factor, v[2] * factor};
    }

    /**
     * Side faces between two rings of profile points.
     */
    private void addSides(Builder builder, List<Coord3D> ring0, List<Coord3D> ring1,
            List<Float> s0, List<Float> s1, double[] u, double[] v) {
        int l_base = 0;
        for (int c = 0; c < contours.size(); c++) {
            Contour l_contour = contours.get(c);
            int l_size = l_contour.size();
            double l_t = 0;
            for (int i = 0; i < l_size; i++) {
                int l_i1 = (i + 1) % l_size;
                Point2D l_a = l_contour.get(i);
                Point2D l_b = l_contour.get(l_i1);
                double l_len = l_a.distance(l_b);
                // Outward normal of the profile's edge, in 3D
                double l_nx = outward[c] * (l_b.getY() - l_a.getY());
                double l_ny = -outward[c] * (l_b.getX() - l_a.getX());
                double[] l_normal = new double[] {u[0] * l_nx + v[0] * l_ny, u[1] * l_nx + v[1] * l_ny,
                    u[2] * l_nx + v[2] * l_ny};
                Coord3D[] l_quad = new Coord3D[] {ring0.get(l_base + i), ring0.get(l_base + l_i1),
                    ring1.get(l_base + l_i1), ring1.get(l_base + i)};
                float[] l_tex = new float[] {
                    s0.get(l_base + i).floatValue(), (float) l_t,
                    s0.get(l_base + l_i1).floatValue(), (float) (l_t + l_len),
                    s1.get(l_base + l_i1).floatValue(), (float) (l_t + l_len),
                    s1.get(l_base + i).floatValue(), (float) l_t};
                builder.addQuad(l_quad, l_tex, l_normal);
                l_t += l_len;
            }
            l_base += l_size;
        }
    }

    /**
     * Outline of the profile at one ring.
     */
    private void addRing(Builder builder, List<Coord3D> ring) {
        int l_base = 0;
        for (Contour c : contours) {
            for (int i = 0; i < c.size(); i++) {
                builder.addLine(ring.get(l_base + i), ring.get(l_base + (i + 1) % c.size()));
            }
            l_base += c.size();
        }
    }

    /**
     * Lines along the bar from each profile corner; corners inside flattened curves are left out
     * in smooth wireframe mode.
     */
    private void addLengthwise(Builder builder, List<Coord3D> ring0, List<Coord3D> ring1) {
        int l_base = 0;
        for (Contour c : contours) {
            for (int i = 0; i < c.size(); i++) {
                if (!smoothWireframe || !c.isSmooth(i)) {
                    builder.addLine(ring0.get(l_base + i), ring1.get(l_base + i));
                }
            }
            l_base += c.size();
        }
    }

    /**
     * Texture coordinates of an end triangle: its profile coordinates.
     */
    private static float[] planeTexCoords(List<Point2D> triangles, int index) {
        float[] l_tex = new float[6];
        for (int k = 0; k < 3; k++) {
            l_tex[k * 2] = (float) triangles.get(index + k).getX();
            l_tex[k * 2 + 1] = (float) triangles.get(index + k).getY();
        }
        return l_tex;
    }

    /**
     * Triangulates the profile with its holes.
     *
     * @return triangles, three points each, taken from the profile's own points
     */
    private List<Point2D> triangulate() {
        List<Point2D> l_result = new ArrayList<Point2D>();
        // Each outer contour with the holes right inside it makes one polygon
        List<Point2D> l_points = new ArrayList<Point2D>();
        List<Integer> l_strips = new ArrayList<Integer>();
        List<Integer> l_polygons = new ArrayList<Integer>();
        for (int i = 0; i < contours.size(); i++) {
            if (depth[i] % 2 != 0) {
                continue;
            }
            int l_count = 1;
            l_points.addAll(contours.get(i).points);
            l_strips.add(Integer.valueOf(contours.get(i).size()));
            for (int h = 0; h < contours.size(); h++) {
                if (depth[h] == depth[i] + 1 && contains(contours.get(i), contours.get(h).get(0))) {
                    l_points.addAll(contours.get(h).points);
                    l_strips.add(Integer.valueOf(contours.get(h).size()));
                    l_count++;
                }
            }
            l_polygons.add(Integer.valueOf(l_count));
        }
        if (l_points.isEmpty()) {
            return l_result;
        }
        Point3f[] l_coords = new Point3f[l_points.size()];
        for (int i = 0; i < l_coords.length; i++) {
            l_coords[i] = new Point3f((float) l_points.get(i).getX(), (float) l_points.get(i).getY(), 0f);
        }
        GeometryInfo l_gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        l_gi.setCoordinates(l_coords);
        l_gi.setStripCounts(toArray(l_strips));
        l_gi.setContourCounts(toArray(l_polygons));
        l_gi.convertToIndexedTriangles();
        Point3f[] l_out = l_gi.getCoordinates();
        int[] l_indices = l_gi.getCoordinateIndices();
        for (int i = 0; i < l_indices.length; i++) {
            l_result.add(nearest(l_points, l_out[l_indices[i]]));
        }
        return l_result;
    }

    /**
     * The profile point a (float) triangulated point stands for.
     */
    private static Point2D nearest(List<Point2D> points, Point3f pt) {
        Point2D l_best = null;
        double l_bestDist = Double.MAX_VALUE;
        for (Point2D p : points) {
            double l_dist = p.distanceSq(pt.x, pt.y);
            if (l_dist < l_bestDist) {
                l_bestDist = l_dist;
                l_best = p;
            }
        }
        return l_best;
    }

    private static int[] toArray(List<Integer> values) {
        int[] l_array = new int[values.size()];
        for (int i = 0; i < l_array.length; i++) {
            l_array[i] = values.get(i).intValue();
        }
        return l_array;
    }

    /**
     * Number of other contours around the given one.
     */
    private int countContaining(int index) {
        int l_count = 0;
        Point2D l_pt = contours.get(index).get(0);
        for (int i = 0; i < contours.size(); i++) {
            if (i != index && contains(contours.get(i), l_pt)) {
                l_count++;
            }
        }
        return l_count;
    }

    private static boolean contains(Contour contour, Point2D pt) {
        Path2D l_path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
        for (int i = 0; i < contour.size(); i++) {
            if (i == 0) {
                l_path.moveTo(contour.get(i).getX(), contour.get(i).getY());
            } else {
                l_path.lineTo(contour.get(i).getX(), contour.get(i).getY());
            }
        }
        l_path.closePath();
        return l_path.contains(pt);
    }

    /**
     * Shoelace area, positive for a counter-clockwise contour (Y up).
     */
    private static double signedArea(Contour contour) {
        double l_area = 0;
        for (int i = 0; i < contour.size(); i++) {
            Point2D l_a = contour.get(i);
            Point2D l_b = contour.get((i + 1) % contour.size());
            l_area += l_a.getX() * l_b.getY() - l_b.getX() * l_a.getY();
        }
        return l_area / 2;
    }

    /**
     * Flattens a shape into its subpaths, each curve split into lines no further than the
     * flatness from it.
     */
    private List<Contour> flatten(Shape shape, AffineTransform tx) {
        List<Contour> l_result = new ArrayList<Contour>();
        Contour l_current = null;
        PathIterator l_pit = shape.getPathIterator(tx);
        double[] l_coords = new double[6];
        double l_x = 0;
        double l_y = 0;
        while (!l_pit.isDone()) {
            int l_type = l_pit.currentSegment(l_coords);
            switch (l_type) {
            case PathIterator.SEG_MOVETO:
                if (l_current != null) {
                    l_current.finish();
                }
                l_current = new Contour();
                l_result.add(l_current);
                l_current.add(l_coords[0], l_coords[1], false);
                l_x = l_coords[0];
                l_y = l_coords[1];
                break;
            case PathIterator.SEG_LINETO:
                l_current.add(l_coords[0], l_coords[1], false);
                l_x = l_coords[0];
                l_y = l_coords[1];
                break;
            case PathIterator.SEG_QUADTO:
            case PathIterator.SEG_CUBICTO:
                Path2D l_curve = new Path2D.Double();
                l_curve.moveTo(l_x, l_y);
                if (l_type == PathIterator.SEG_QUADTO) {
                    l_curve.quadTo(l_coords[0], l_coords[1], l_coords[2], l_coords[3]);
                    l_x = l_coords[2];
                    l_y = l_coords[3];
                } else {
                    l_curve.curveTo(l_coords[0], l_coords[1], l_coords[2], l_coords[3], l_coords[4], l_coords[5]);
                    l_x = l_coords[4];
                    l_y = l_coords[5];
                }
                FlatteningPathIterator l_fit = new FlatteningPathIterator(l_curve.getPathIterator(null), flatness);
                double[] l_pt = new double[6];
                l_fit.next();
                while (!l_fit.isDone()) {
                    l_fit.currentSegment(l_pt);
                    l_fit.next();
                    // The curve's own end is a corner, the points between are smooth
                    l_current.add(l_pt[0], l_pt[1], !l_fit.isDone());
                }
                break;
            case PathIterator.SEG_CLOSE:
                l_current.finish();
                l_current.closed = true;
                break;
            }
            l_pit.next();
        }
        if (l_current != null) {
            l_current.finish();
        }
        return l_result;
    }

    /**
     * Collects triangles or lines and makes the shape.
     */
    private class Builder {

        private final List<Coord3D> coords = new ArrayList<Coord3D>();

        private final List<Float> texCoords = new ArrayList<Float>();

        /**
         * Adds a planar quad (two triangles) turned to face along the normal.
         */
        void addQuad(Coord3D[] quad, float[] tex, double[] normal) {
            // Diagonals give the quad's winding even when one side has no length
            double[] l_cross = cross(minus(quad[2], quad[0]), minus(quad[3], quad[1]));
            add(quad, tex, (dot(l_cross, normal) >= 0) ? new int[] {0, 1, 2, 0, 2, 3} : new int[] {0, 2, 1, 0, 3, 2});
        }

        /**
         * Adds a triangle turned to face along the normal.
         */
        void addTriangle(Coord3D[] tri, float[] tex, double[] normal) {
            double[] l_cross = cross(minus(tri[1], tri[0]), minus(tri[2], tri[0]));
            add(tri, tex, (dot(l_cross, normal) >= 0) ? new int[] {0, 1, 2} : new int[] {0, 2, 1});
        }

        /**
         * Adds the corners, with their texture coordinates, in the given order.
         */
        private void add(Coord3D[] corners, float[] tex, int[] order) {
            for (int i = 0; i < order.length; i++) {
                coords.add(corners[order[i]]);
                texCoords.add(Float.valueOf(tex[order[i] * 2]));
                texCoords.add(Float.valueOf(tex[order[i] * 2 + 1]));
            }
        }

        void addLine(Coord3D a, Coord3D b) {
            coords.add(a);
            coords.add(b);
        }

        /**
         * Triangles with generated normals and, unless turned off, texture coordinates.
         */
        Shape3D createFaces() {
            GeometryInfo l_gi = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
            l_gi.setCoordinates(Coord3D.toArray(coords));
            if (textureMode != 0) {
                float[] l_tex = new float[texCoords.size()];
                for (int i = 0; i < l_tex.length; i++) {
                    l_tex[i] = texCoords.get(i).floatValue() * textureScale;
                }
                l_gi.setTextureCoordinateParams(1, 2);
                l_gi.setTextureCoordinates(0, l_tex);
            }
            NormalGenerator l_ng = new NormalGenerator();
            l_ng.generateNormals(l_gi);
            Shape3D l_shape = new Shape3D();
            l_shape.setGeometry(l_gi.getGeometryArray());
            return l_shape;
        }

        Shape3D createLines() {
            LineArray l_lines = new LineArray(coords.size(), GeometryArray.COORDINATES);
            l_lines.setCoordinates(0, Coord3D.toArray(coords));
            Shape3D l_shape = new Shape3D();
            l_shape.setGeometry(l_lines);
            return l_shape;
        }
    }

    private static double[] minus(Coord3D a, Coord3D b) {
        return new double[] {a.x - b.x, a.y - b.y, a.z - b.z};
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
