/*
 * Builds the 3D parts of a horizontal blind. create reads the material, slat width, tilt, coverage
 * and screen size from the modification parameters and checks that the construction is a
 * HorizontalBlindConstruction. It then dispatches on the part code to build a rail box or the slat
 * group. All slats go into one composite solid, and layoutSlats decides where each one sits. It
 * splits them into a tilted, evenly spaced group and a flat, tightly stacked group according to
 * coverage. SlatLayout carries each slat's position from layoutSlats to createSlats.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.AbstractBlindCommonPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidth;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Box3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.text.MessageFormat;

public class HorizontalBlindPartFactory extends AbstractBlindCommonPartFactory {
	public static final String NAME = "factory.blinds.window.horizontal";

	/**
	 * thicknessOf picks these thicknesses: the wood value when a slat is at least as wide as the
	 * traditional slat, including exactly as wide, and the metal value when it is narrower.
	 */
	protected static final float THICKNESS_WOOD = 0.003f;
	protected static final float THICKNESS_METAL = 0.0001f;

	private static final String ERR_WRONG_CONSTRUCTION = "Construction of type \"{0}\" is expected.";
	private static final String ERR_UNKNOWN_PART = "Unknown part to create: {0}";

	/**
	 * Creates a new <code>HorizontalBlindPartFactory</code> instance.
	 */
	public HorizontalBlindPartFactory() {
		super(NAME);
	}

	/**
	 * Produces a part of the overall blind construction.
	 */
	public Component3D create(String factoryCode, Construction construction,
			ConstructionParameters modifications) {
		// Slat width, position and coverage fall back to defaults below. The two screen dimensions
		// are dereferenced at once, so a null from either ends in a NullPointerException.
		MaterialWrapper l_material = (MaterialWrapper) getParameter(
				"blinds.material", modifications);
		SlatWidth l_slatWidth = (SlatWidth) getParameter("blinds.slat.width",
				modifications);
		Number l_rotate = (Number) getParameter("blinds.position", modifications);
		Number l_coverage = (Number) getParameter("blinds.coverage",
				modifications);
		Number l_value = (Number) getParameter("blinds.horizontal.param.screen_width",
				modifications);
		double l_width = l_value.doubleValue();
		l_value = (Number) getParameter("blinds.horizontal.param.screen_height",
				modifications);
		double l_height = l_value.doubleValue();
		Component3D l_part;
		// The type is checked before any part is built, because the builders read rail heights,
		// slat count, interval and overlap from HorizontalBlindConstruction.
		if (!(construction instanceof HorizontalBlindConstruction)) {
			throw new RuntimeException(MessageFormat.format(
					ERR_WRONG_CONSTRUCTION, HorizontalBlindConstruction.class
							.getName()));
		}
		HorizontalBlindConstruction l_construction = (HorizontalBlindConstruction) construction;
		if (l_slatWidth == null)
			l_slatWidth = SlatWidth.TRADITIONAL_SLAT;
		// Part codes are compared ignoring case, and any other code raises
		// IllegalArgumentException.
		if (factoryCode.equalsIgnoreCase("blinds.horizontal.part.head_rail")) {
			l_part = createHeadRail(l_width, l_slatWidth, l_construction,
					l_material);
		}
		else if (factoryCode
				.equalsIgnoreCase("blinds.horizontal.part.bottom_rail")) {
			l_part = createBottomRail(l_width, l_slatWidth, l_construction,
					l_material);
		}
		else if (factoryCode.equalsIgnoreCase("blinds.horizontal.part.slats")) {
			// A missing position means untilted slats (0 degrees). A missing coverage means 1.0,
			// which leaves every slat tilted and none collapsed.
			l_part = createSlats(l_width, l_height, l_slatWidth,
					l_rotate != null ? l_rotate.doubleValue() : 0.0,
					l_coverage != null ? l_coverage.floatValue() : 1.0f,
					l_construction, l_material);
		}
		else {
			throw new IllegalArgumentException(MessageFormat.format(
					ERR_UNKNOWN_PART, factoryCode));
		}
		return l_part;
	}

	/* ---------- CREATION METHODS ---------- */

	/**
	 *
	 * @param width double
	 * @param slatWidth SlatWidth
	 * @param construction HorizontalBlindConstruction
	 * @param material MaterialWrapper
	 * @return Component3D
	 */
	protected Component3D createHeadRail(double width, SlatWidth slatWidth,
			HorizontalBlindConstruction construction, MaterialWrapper material) {
		// The box is as wide as the screen, as tall as the construction's rail height and as deep
		// as one slat.
		GeometryPrimitive l_g = new Box3D(width, construction
				.getHeadRailHeight(), slatWidth.getWidth());
		Component3D l_part = new Component3D(new Solid(l_g, material));
		return l_part;
	}

	/**
	 *
	 * @param width double
	 * @param slatWidth SlatWidth
	 * @param construction HorizontalBlindConstruction
	 * @param material MaterialWrapper
	 * @return Component3D
	 */
	protected Component3D createBottomRail(double width, SlatWidth slatWidth,
			HorizontalBlindConstruction construction, MaterialWrapper material) {
		GeometryPrimitive l_g = new Box3D(width, construction
				.getBottomRailHeight(), slatWidth.getWidth());
		Component3D l_part = new Component3D(new Solid(l_g, material));
		return l_part;
	}

	/**
	 * Produces a single component with a collection of blind slats.
	 * @param width double
	 * @param height double
	 * @param slatWidth SlatWidth
	 * @param rotate double
	 * @param coverage float
	 * @param construction HorizontalBlindConstruction
	 * @param material MaterialWrapper
	 * @return Component3D
	 */
	protected Component3D createSlats(double width, double height,
			SlatWidth slatWidth, double rotate, float coverage,
			HorizontalBlindConstruction construction, MaterialWrapper material) {
		double l_slatWidth = slatWidth.getWidth();
		// The composite spans the screen with slat-width depth. The material is set once on the
		// whole composite after all slats are added.
		Solid l_composite = new Solid(width, height, l_slatWidth);
		float l_slatThickness = thicknessOf(slatWidth);
		int l_count = construction.getNumSlats(height, slatWidth);
		Shape l_profile = createSlatProfile((float) l_slatWidth, l_slatThickness);
		// calculate vertical position for each slat
		SlatLayout[] l_layout = layoutSlats(construction, slatWidth,
				l_slatThickness, l_count, height, coverage, rotate);
		// build final composite
		for (int i = 0; i < l_count; i++) {
			SlatLayout l_sp = l_layout[i];
			GeometryPrimitive l_slat = createSlatGeometry(width, l_profile,
					true, l_sp.getRotate());
			// Each slat stays at x = 0, rises to its layout elevation and shifts in depth by its
			// offset.
			l_composite.add(l_slat, new Point3D(0, l_sp.getElevation(), l_sp
					.getOffset()));
		}
		l_composite.setMaterial(material);
		return new Component3D(l_composite);
	}

	/**
	 * Returns the applied slat thickness for the given configuration parameter.
	 */
	protected float thicknessOf(SlatWidth slatWidth) {
		return ((slatWidth.getWidth() < SlatWidth.TRADITIONAL_SLAT.getWidth())
				? THICKNESS_METAL
				: THICKNESS_WOOD);
	}

	/**
	 * Calculates the location for every slat in a horizontal blind.
	 */
	protected SlatLayout[] layoutSlats(HorizontalBlindConstruction construction,
			SlatWidth slatWidth, double thickness, int count, double height,
			float collapse, double rotate) {
		SlatLayout[] l_slats = new SlatLayout[count];
		int l_collapsed = 0;
		double l_elevation = 0.0;
		double l_slatWidth = slatWidth.getWidth();
		// Dense height is the pitch of collapsed flat slats: thickness plus interval. Loose height
		// is the pitch of tilted slats: slat width minus the overlap between neighbours.
		double l_denseHeight = thickness + construction.getSlatInterval();
		double l_looseHeight = l_slatWidth - construction.getSlatOverlap();
		// Rotating (slatWidth, 0) by the tilt gives a projected depth of slatWidth*cos(rotate),
		// and half the lost depth recentres the slat. Example: a width of 0.025 at 60 degrees
		// projects to 0.0125, so the offset is 0.00625.
		Point2D l_pt = new Point2D.Double(l_slatWidth, 0);
		l_pt = AffineTransform.getRotateInstance(Math.toRadians(rotate))
				.transform(l_pt, null);
		double l_offset = (l_slatWidth - l_pt.getX()) / 2;
		// When coverage is 1.0 or more, l_collapsed stays 0.
		if (collapse < 1.0f) {
			// find how many slats are folded for current coverage
			for (l_collapsed = 1; l_collapsed < count; l_collapsed++) {
				double l_dense = l_collapsed * l_denseHeight;
				double l_loose = (count - l_collapsed) * l_looseHeight;
				if ((l_dense + l_loose) < (height * collapse))
					break;
			}
		}
		// calculate elevation for resulting layout
		l_elevation = height; // start from the top
		// rotated slats first
		for (int i = 0; i < (count - l_collapsed); i++) {
			// Elevation drops before each tilted slat is placed, so the first one sits one loose
			// pitch below the top.
			l_elevation -= l_looseHeight;
			l_slats[i] = new SlatLayout(l_elevation, l_offset, rotate);
		}
		// flat slats
		for (int i = count - l_collapsed; i < l_slats.length; i++) {
			// Flat slats continue down from where the tilted group ended. Each is placed before
			// its dense-pitch step, with no offset or tilt.
			l_slats[i] = new SlatLayout(l_elevation, 0, 0);
			l_elevation -= l_denseHeight;
		}
		return l_slats;
	}

	/* ---------- CLASS FOR HELPING DEFINE SLAT POSITIONS ---------- */

	/**
	 * <p>Title: Slat layout</p>
	 * <p>Description: Filler class offering grouping of slat properties.</p>
	 */
	protected static class SlatLayout {
		/**
		 * Immutable per-slat result: the y elevation, the z offset and the tilt in degrees, which
		 * createSlatGeometry receives.
		 */
		private final double elevation;
		private final double offset;
		private final double rotate;

		public SlatLayout(double elevation, double offset, double rotate) {
			this.elevation = elevation;
			this.offset = offset;
			this.rotate = rotate;
		}

		/* ---------- GETTERS ---------- */

		public double getElevation() {
			return elevation;
		}

		public double getOffset() {
			return offset;
		}

		public double getRotate() {
			return rotate;
		}
	}
}
