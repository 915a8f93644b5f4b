/*
 * Builds a window composite with WindowKit, renders it through J3DComponentDelegate and checks
 * that each Shape3D in the resulting graph sits where the model puts a solid's primitive or a
 * linked model. Expected positions come from ComponentExplorer and positionOf, actual ones from
 * origins, which composes transforms down the tree. Both sides become rounded strings through key
 * and are compared as sorted lists, so order is ignored but counts must match.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import static org.junit.Assert.assertEquals;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.ComponentExplorer;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.BoxJ3DDelegate;

import java.util.ArrayList;
import java.util.Collections;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;

import org.junit.Test;

/**
 * A built window made into a Java 3D scene graph.
 */
public class DoorWindow3DTest {

	/** Where each Shape3D's origin lands, walking the transform groups down from the root. */
	private static void origins(Node node, Transform3D parent, ArrayList<String> shapes) {
		// Copied so the mul below leaves the parent's transform unchanged, since the caller passes
		// that same object to later siblings.
		Transform3D l_tx = new Transform3D(parent);
		if (node instanceof TransformGroup) {
			Transform3D l_own = new Transform3D();
			((TransformGroup) node).getTransform(l_own);
			// Multiplying on the right applies the group's own transform first and then its
			// ancestors'.
			l_tx.mul(l_own);
		}
		if (node instanceof Shape3D) {
			Point3d l_pt = new Point3d();
			// Transforms the shape's local origin (0,0,0) into root coordinates.
			l_tx.transform(l_pt);
			shapes.add(key(l_pt.x, l_pt.y, l_pt.z));
		} else if (node instanceof Group) {
			for (int i = 0; i < ((Group) node).numChildren(); i++) {
				origins(((Group) node).getChild(i), l_tx, shapes);
			}
		}
	}

	private static String key(double x, double y, double z) {
		// Rounding to six decimals hides tiny float differences between the two routes; adding 0.0
		// turns -0.0 into 0.0 so it prints without a minus sign.
		return String.format("%.6f %.6f %.6f", x + 0.0, y + 0.0, z + 0.0);
	}

	@Test
	public void compositeBecomesASceneGraph() {
		WindowKit l_kit = new WindowKit();
		final DoorWindowComposite l_design = l_kit.resize(l_kit.design("windows.layout.combination.2u1t"), 2.0, 2.0);

		// Every primitive of every solid, and every linked model, lands at its place in the composite.
		final ArrayList<String> l_expected = new ArrayList<String>();
		new ComponentExplorer() {
			protected void componentExplore(Component3D c) {
				Point3D l_at = l_design.positionOf(c);
				if (c.getGeometry() instanceof Solid) {
					Solid l_solid = (Solid) c.getGeometry();
					for (Object g : l_solid.getElements()) {
						Point3D l_in = l_solid.positionOf(g);
						l_expected.add(key(l_at.getX() + l_in.getX(), l_at.getY() + l_in.getY(), l_at.getZ() + l_in.getZ()));
					}
				} else if (c.getGeometry() instanceof Link3D) {
					l_expected.add(key(l_at.getX(), l_at.getY(), l_at.getZ()));
				}
			}
		}.explore(l_design);

		J3DComponentDelegate l_delegate = new J3DComponentDelegate();
		// The hardware model files are loaded by the host's own delegate; a box stands in here.
		l_delegate.registerDelegate(Link3D.class, new BoxJ3DDelegate());
		// With the box delegate each Link3D still gives a shape at its place, matched against the
		// one expected position added for each link.
		Node l_root = l_delegate.produce3D(l_design).unwrap();

		ArrayList<String> l_shapes = new ArrayList<String>();
		origins(l_root, new Transform3D(), l_shapes);
		Collections.sort(l_expected);
		Collections.sort(l_shapes);
		// Equal sorted lists mean every expected position occurs in the graph exactly as many
		// times as expected.
		assertEquals(l_expected, l_shapes);
	}
}
