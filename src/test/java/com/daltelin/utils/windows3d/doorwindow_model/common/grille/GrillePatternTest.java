/*
 * Checks every basic frame shape and every default grille pattern against one fixed box. Each
 * shape's outline must span exactly that box. Each muntin from a non-empty pattern must end inside
 * the outline or on its edge. The helper within accepts points on the edge, because Shape.contains
 * by itself may leave out points that lie exactly on the boundary. Both tests loop over the
 * providers' entries(), so any shape or pattern the providers list comes under the same checks.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltelin.gpedit.gpt.GeneralPathToolkit;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.BasicFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import org.junit.Test;

public class GrillePatternTest {

	/**
	 * Spans x from 0.1 to 1.1 and y from 0.2 to 1.7. The probe points in the first test sit 0.01
	 * in from its corners, such as (0.11, 0.21) and (1.09, 1.69).
	 */
	private static final Rectangle2D BOUNDS = new Rectangle2D.Double(0.1, 0.2, 1.0, 1.5);

	/** Inside the outline, or on it within a thousandth of the width. */
	private static boolean within(Shape shape, Point2D p) {
		if (shape.contains(p)) {
			return true;
		}
		// Flattens the outline with a flatness of 1e-5, so curved edges such as arches become
		// short straight segments. The point passes if any segment is nearer than 1e-3, which is a
		// thousandth of the box's width of 1.0.
		for (Line2D l : GeneralPathToolkit.getSegments(shape.getPathIterator(null, 1e-5))) {
			if (l.ptSegDist(p) < 1e-3) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachFrameShapeGivesItsOutline() {
		for (DoorWindowFrameShape s : new BasicFrameShapeProvider().entries()) {
			Shape l_outline = s.getShape(BOUNDS);
			Rectangle2D l_box = l_outline.getBounds2D();
			assertEquals(s.getName(), BOUNDS.getMinX(), l_box.getMinX(), 1e-9);
			assertEquals(s.getName(), BOUNDS.getMaxX(), l_box.getMaxX(), 1e-9);
			assertEquals(s.getName(), BOUNDS.getMinY(), l_box.getMinY(), 1e-9);
			assertEquals(s.getName(), BOUNDS.getMaxY(), l_box.getMaxY(), 1e-9);
			// The sill side is straight; only the plain rectangle keeps its head corners.
			assertTrue(s.getName(), l_outline.contains(0.11, 0.21) && l_outline.contains(1.09, 0.21));
			// Only the rectangular shape may contain the two probes near the far y edge (y 1.69),
			// so the expected result is true for that shape and false for every other one.
			boolean l_plain = s.getName().equals("frame_shape.rectangular");
			assertEquals(s.getName(), l_plain, l_outline.contains(0.11, 1.69));
			assertEquals(s.getName(), l_plain, l_outline.contains(1.09, 1.69));
		}
	}

	@Test
	public void muntinsAreClippedToTheFrameShape() {
		for (DoorWindowFrameShape s : new BasicFrameShapeProvider().entries()) {
			Shape l_outline = s.getShape(BOUNDS);
			for (AbstractGrillePattern g : new DefaultGrillePatternProvider().entries()) {
				// Skipped, because the assertion below requires at least one muntin.
				if (g.isEmpty()) {
					continue;
				}
				Collection<Muntin> l_muntins = g.produceMuntins(s, BOUNDS);
				assertFalse(s.getName() + " " + g.getName(), l_muntins.isEmpty());
				for (Muntin m : l_muntins) {
					// The cast means each muntin's shape must be a straight Line2D; any other
					// shape fails here with a ClassCastException.
					Line2D l_line = (Line2D) m.getShape();
					assertTrue(s.getName() + " " + g.getName() + " " + l_line.getP1(), within(l_outline, l_line.getP1()));
					assertTrue(s.getName() + " " + g.getName() + " " + l_line.getP2(), within(l_outline, l_line.getP2()));
				}
			}
		}
	}
}
