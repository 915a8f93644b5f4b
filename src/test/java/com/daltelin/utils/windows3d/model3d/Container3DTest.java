/*
 * Checks that Container3D places each child where its Alignment3D says, that pack shrinks it to
 * what the children span, and that validate positions a nested container inside an enabled
 * alignment box. It also checks that a grandchild's change reaches the outer container's
 * listeners.
 */
package com.daltelin.utils.windows3d.model3d;

import static org.junit.Assert.assertEquals;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class Container3DTest {

	private static final double EPS = 1e-12;

	private static void assertAt(double x, double y, double z, Point3D p) {
		assertEquals(x, p.getX(), EPS);
		assertEquals(y, p.getY(), EPS);
		assertEquals(z, p.getZ(), EPS);
	}

	@Test
	public void childrenArePlacedAsTheirAlignmentSays() {
		Container3D l_box = new Container3D(1.0, 2.0, 0.5);
		Component3D l_a = new Component3D(0.2, 0.4, 0.1);
		Component3D l_b = new Component3D(0.3, 0.3, 0.3);
		// Right, top and front alignment put a (0.2, 0.4, 0.1) child at (1.0 - 0.2, 2.0 - 0.4, 0.5
		// - 0.1) = (0.8, 1.6, 0.4).
		l_box.add(l_a, new Alignment3D(Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_FRONT));
		// Centred in x gives (1.0 - 0.3) / 2 = 0.35; above top starts y at the top edge, 2.0; back
		// puts z at 0.
		l_box.add(l_b, new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_ABOVE_TOP, Alignment3D.ALIGN_BACK));
		l_box.pack();
		assertAt(0.8, 1.6, 0.4, l_a.getLocation());
		assertAt(0.35, 2.0, 0.0, l_b.getLocation());
		// Packed to what the children span: x 0.35..1.0, y 1.6..2.3, z 0..0.5.
		assertEquals(0.65, l_box.getWidth(), EPS);
		assertEquals(0.7, l_box.getHeight(), 1e-9);
		assertEquals(0.5, l_box.getDepth(), EPS);

		// Against an enabled alignment box the child is placed in the box and moved by its translate.
		Container3D l_outer = new Container3D(3.0, 3.0, 3.0);
		l_outer.setAlignmentBox(new Dimension3D(1.0, 1.0, 1.0), new Point3D(0.5, 0.25, 0.0));
		l_outer.setAlignmentBoxEnabled(true);
		l_outer.add(l_box, Alignment3D.CENTERED);
		// A one-slot array lets the anonymous listener count events.
		final int[] l_events = { 0 };
		l_outer.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				l_events[0]++;
			}
		});
		l_outer.validate();
		// The packed box (0.65 x 0.7 x 0.5) is centred in the 1 x 1 x 1 alignment box, and the
		// box's translate (0.5, 0.25, 0) is added on top.
		assertAt(0.5 + 0.5 - 0.325, 0.25 + 0.5 - 0.35, 0.5 - 0.25, l_box.getLocation());
		// positionOf adds l_a's location inside l_box to l_box's own location.
		assertAt(0.5 + 0.5 - 0.325 + 0.8, 0.25 + 0.5 - 0.35 + 1.6, 0.25 + 0.4, l_outer.positionOf(l_a));
		// A grandchild's change reaches the outer container's listeners.
		int l_before = l_events[0];
		l_a.setDimensions(0.1, 0.1, 0.1);
		// Exactly one event is expected.
		assertEquals(l_before + 1, l_events[0]);
	}
}
