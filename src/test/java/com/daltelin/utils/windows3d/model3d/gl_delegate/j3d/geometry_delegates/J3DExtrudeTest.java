/*
 * Builds bars, frames and sweeps with Bar3D and turns them into Java 3D nodes through
 * J3DComponentDelegate. The tests check the result from the collected triangle corners: the
 * bounding box, the signed volume and the net face area on each plane. Wireframe output is checked
 * by counting lines. collect walks the scene graph and multiplies the TransformGroup transforms
 * along the way, so every point ends up in the root node's coordinates. It also asserts that each
 * shape holds the geometry type being collected.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DRenderingHints;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * Bars, frames and sweeps made into Java 3D geometry through J3DComponentDelegate.
 */
public class J3DExtrudeTest {

    /**
     * Absolute tolerance for coordinates, volumes and plane areas.
     */
    private static final double EPS = 1e-5;

    /**
     * L-shaped profile 0.06 x 0.04 with a rebate, away from the origin; area 0.0016.
     */
    private static Shape profile() {
        // The area is a 0.06 x 0.02 bottom strip (0.0012) plus a 0.02 x 0.02 upright (0.0004). The
        // profile sits at (5, 3), so a bar that starts at the origin shows that the profile was
        // moved there.
        Path2D l_p = new Path2D.Double();
        l_p.moveTo(5, 3);
        l_p.lineTo(5.06, 3);
        l_p.lineTo(5.06, 3.02);
        l_p.lineTo(5.02, 3.02);
        l_p.lineTo(5.02, 3.04);
        l_p.lineTo(5, 3.04);
        l_p.closePath();
        return l_p;
    }

    @Test
    public void straightBarFillsItsBoxOnEachAxis() {
        // The loop relies on AXIS_X to AXIS_Z being consecutive ints.
        for (int l_axis = Bar3D.AXIS_X; l_axis <= Bar3D.AXIS_Z; l_axis++) {
            Bar3D l_bar = Bar3D.create(profile(), l_axis, 2.0);
            List<Point3d> l_tris = triangles(produce(new Solid(l_bar), false));
            double[] l_b = bounds(l_tris);
            String l_msg = "axis " + l_axis;
            assertEquals(l_msg, 0, l_b[0], EPS);
            assertEquals(l_msg, 0, l_b[1], EPS);
            assertEquals(l_msg, 0, l_b[2], EPS);
            assertEquals(l_msg, l_bar.getWidth(), l_b[3], EPS);
            assertEquals(l_msg, l_bar.getHeight(), l_b[4], EPS);
            assertEquals(l_msg, l_bar.getDepth(), l_b[5], EPS);
            // A positive volume means every face looks outward
            assertEquals(l_msg, 0.0016 * 2.0, volume(l_tris), EPS);
        }
    }

    @Test
    public void mitredFrameMatchesSweptRectangle() {
        double l_w = 1.2;
        double l_h = 0.9;
        // The first frame has no path, so it is made of mitred bars; the second is swept along a
        // rectangle of the same size.
        Solid l_mitred = Bar3D.createFrame(l_w, l_h, null, profile(), true);
        Solid l_swept = Bar3D.createFrame(l_w, l_h, new Rectangle2D.Double(0, 0, l_w, l_h), profile(), true);
        List<Point3d> l_a = triangles(produce(l_mitred, false));
        List<Point3d> l_b = triangles(produce(l_swept, false));
        // Bars that overlapped or left gaps would change the volume: the profile's area times
        // the length of its centroid's path
        double l_expected = 0.0016 * 2 * (l_w + l_h) - 8 * 0.000024;
        assertEquals(l_expected, volume(l_a), EPS);
        assertEquals(l_expected, volume(l_b), EPS);
        // Same outer surface: the mitre faces between bars cancel out in pairs
        Map<String, Double> l_planesA = planeAreas(l_a);
        Map<String, Double> l_planesB = planeAreas(l_b);
        // The two frames must have the same set of planes and the same net area on each.
        assertEquals(l_planesB.keySet(), l_planesA.keySet());
        for (String l_key : l_planesB.keySet()) {
            assertEquals(l_key, l_planesB.get(l_key), l_planesA.get(l_key), EPS);
        }
    }

    @Test
    public void archedSweepStaysInsideItsPath() {
        // Round top window outline: 1 wide, sides 0.5 high, half circle of radius 0.5 on top
        Path2D l_path = new Path2D.Double();
        l_path.moveTo(1, 0);
        // With connect set to true, a line joins (1, 0) to the arc's start at (1, 0.5), which
        // forms the right side. The negative extent runs the arc over the top to (0, 0.5).
        l_path.append(new Arc2D.Double(0, 0, 1, 1, 0, -180, Arc2D.OPEN), true);
        l_path.lineTo(0, 0);
        l_path.closePath();
        // 0.03 becomes the depth (the z extent checked below) and 0.05 the width in the plane.
        Shape l_rect = Bar3D.createRectProfile(0.03, 0.05);
        Solid l_frame = Bar3D.createFrame(1, 1, l_path, l_rect, true);
        List<Point3d> l_tris = triangles(produce(l_frame, false));
        double[] l_b = bounds(l_tris);
        assertEquals(0, l_b[0], EPS);
        assertEquals(0, l_b[1], EPS);
        assertEquals(1, l_b[3], EPS);
        assertEquals(1, l_b[4], EPS);
        assertEquals(0.03, l_b[5] - l_b[2], EPS);
        // Pappus with the inward offset s: the perimeter shrinks by (4 + pi) s
        double l_perimeter = 1 + 2 * 0.5 + Math.PI * 0.5;
        // The perimeter is 2 + π/2 ≈ 3.5708. With s = 0.025, the volume is 0.03 × (0.17854 −
        // 0.00893) ≈ 0.005088. The relative tolerance of 1e-3 allows for the arc being flattened
        // into segments.
        double l_expected = 0.03 * (l_perimeter * 0.05 - (4 + Math.PI) * 0.05 * 0.05 / 2);
        assertEquals(l_expected, volume(l_tris), l_expected * 1e-3);

        // Wireframe: the smooth one leaves out the lines that only come from flattening the arc
        int l_lines = lineCount(produce(l_frame, true));
        // The hint is set only on the first element of the solid.
        l_frame.getElements().iterator().next().setProperty("rendering_hints_3d.smooth_wireframe", Boolean.TRUE);
        int l_smoothLines = lineCount(produce(l_frame, true));
        assertTrue(l_smoothLines > 0);
        assertTrue(l_smoothLines < l_lines);
    }

    private static Node produce(Solid solid, boolean wireframe) {
        // A new delegate for each call, so the wireframe hint of one call never carries into the
        // next.
        J3DComponentDelegate l_delegate = new J3DComponentDelegate();
        l_delegate.setRenderingHint(J3DRenderingHints.WIREFRAME_MODE, Boolean.valueOf(wireframe));
        return l_delegate.produce3D(new Component3D(solid)).unwrap();
    }

    /**
     * Triangle corners of all shapes under the node, in the node's coordinates.
     */
    private static List<Point3d> triangles(Node node) {
        List<Point3d> l_result = new ArrayList<Point3d>();
        // Collection starts from the identity, so points are in the given node's coordinates.
        collect(node, new Transform3D(), l_result, TriangleArray.class);
        return l_result;
    }

    private static int lineCount(Node node) {
        List<Point3d> l_result = new ArrayList<Point3d>();
        collect(node, new Transform3D(), l_result, LineArray.class);
        // A LineArray holds two vertices per line.
        return l_result.size() / 2;
    }

    private static void collect(Node node, Transform3D tx, List<Point3d> out, Class<?> type) {
        // Works on a copy, so a sibling branch never sees another branch's transform. Multiplying
        // on the right applies the local transform first, then the parent's.
        Transform3D l_tx = new Transform3D(tx);
        if (node instanceof TransformGroup) {
            Transform3D l_local = new Transform3D();
            ((TransformGroup) node).getTransform(l_local);
            l_tx.mul(l_local);
        }
        if (node instanceof Group) {
            Group l_group = (Group) node;
            for (int i = 0; i < l_group.numChildren(); i++) {
                collect(l_group.getChild(i), l_tx, out, type);
            }
        } else if (node instanceof Shape3D) {
            GeometryArray l_geometry = (GeometryArray) ((Shape3D) node).getGeometry();
            // Fails if a shape holds another geometry type, for example lines while triangles are
            // being collected.
            assertTrue(type.isInstance(l_geometry));
            for (int i = 0; i < l_geometry.getVertexCount(); i++) {
                Point3d l_pt = new Point3d();
                l_geometry.getCoordinate(i, l_pt);
                l_tx.transform(l_pt);
                out.add(l_pt);
            }
        }
    }

    /**
     * minX, minY, minZ, maxX, maxY, maxZ.
     */
    private static double[] bounds(List<Point3d> points) {
        // Starts at the opposite extremes so that the first point sets every slot; an empty list
        // returns them unchanged.
        double[] l_b = new double[] {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE,
            -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (Point3d p : points) {
            double[] l_c = new double[] {p.x, p.y, p.z};
            for (int i = 0; i < 3; i++) {
                l_b[i] = Math.min(l_b[i], l_c[i]);
                l_b[i + 3] = Math.max(l_b[i + 3], l_c[i]);
            }
        }
        return l_b;
    }

    private static Vector3d normal(List<Point3d> tris, int i) {
        Vector3d l_u = new Vector3d();
        l_u.sub(tris.get(i + 1), tris.get(i));
        Vector3d l_v = new Vector3d();
        l_v.sub(tris.get(i + 2), tris.get(i));
        Vector3d l_n = new Vector3d();
        // The cross product of two edges is twice the triangle's area in length and points along
        // its winding.
        l_n.cross(l_u, l_v);
        return l_n;
    }

    /**
     * Signed volume enclosed by the triangles, positive when they face outward.
     */
    private static double volume(List<Point3d> tris) {
        double l_volume = 0;
        for (int i = 0; i < tris.size(); i += 3) {
            // Each triangle adds the signed volume of the tetrahedron it forms with the origin, p0
            // · n / 6. For a closed surface the origin cancels out.
            l_volume += new Vector3d(tris.get(i)).dot(normal(tris, i)) / 6;
        }
        return l_volume;
    }

    /**
     * Net area of the faces on each plane; a face and its opposite twin on the same plane
     * cancel.
     */
    private static Map<String, Double> planeAreas(List<Point3d> tris) {
        Map<String, Double> l_areas = new HashMap<String, Double>();
        for (int i = 0; i < tris.size(); i += 3) {
            Vector3d l_n = normal(tris, i);
            double l_area = l_n.length() / 2;
            if (l_area < 1e-12) {
                continue;
            }
            l_n.normalize();
            // Turns each normal to one chosen side, so a face and its opposite twin share a key
            // and their areas take opposite signs.
            double l_sign = (l_n.x + 2 * l_n.y + 4 * l_n.z > 0) ? 1 : -1;
            l_n.scale(l_sign);
            double l_d = l_n.dot(new Vector3d(tris.get(i)));
            // Rounding the normal to 1e-3 and the plane offset to 1e-4 merges faces that lie on
            // the same plane up to float error.
            String l_key = Math.round(l_n.x * 1000) + " " + Math.round(l_n.y * 1000) + " "
                + Math.round(l_n.z * 1000) + " " + Math.round(l_d * 10000);
            Double l_old = l_areas.get(l_key);
            l_areas.put(l_key, (l_old != null ? l_old : 0) + l_sign * l_area);
        }
        // Planes whose faces all cancelled are no surface
        Map<String, Double> l_result = new HashMap<String, Double>();
        for (Map.Entry<String, Double> e : l_areas.entrySet()) {
            // Net areas within EPS of zero count as cancelled.
            if (Math.abs(e.getValue()) > EPS) {
                l_result.put(e.getKey(), e.getValue());
            }
        }
        return l_result;
    }
}
