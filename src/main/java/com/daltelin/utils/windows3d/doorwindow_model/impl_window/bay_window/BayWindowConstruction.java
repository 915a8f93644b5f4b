/*
 * Models a bay window as one grid row: a left flanker in column 0, one to three center picture
 * units, and a right flanker in the last column, plus head board, seat board and four filler
 * parts. The flankers are angled by bayAngle, in degrees. redim() turns flanker width, angle and
 * frame-profile thickness into plan-view extents (flank run and depth, gaps, protrusion), and the
 * board, filler and grid shapes are drawn from those extents. The constructors, resizeGrid,
 * setParameters and setSpecification all call redim() after changing width, angle or thickness.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.bay_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrameDefinition;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

public class BayWindowConstruction extends DoorWindowCompositeConstruction {

	public final static String CONSTRUCTION_TYPE_NAME = "construction.window.bay";
	public static final int LEFT_FLANKER = 1;
	public static final int RIGHT_FLANKER = 2;
	private static final String PROPERTY_ANGLE = "bay.angle";
	private static final String PROPERTY_CENTER_UNIT_COUNT = "bay.center_unit_count";
	private static final String PROPERTY_CENTER_COMPOSITE_WIDTH = "bay.center_composite_width";
	private static final String PROPERTY_FLANKER_WITDH = "bay.flanker_width";
	private static final String PROPERTY_UNIT_THICKNESS = "bay.unit_thickness";
	protected static final String[] BAY_COMPOSITION_C0 = { WindowParts.BAY_WINDOW_CENTER_UNIT };
	protected static final String[] BAY_COMPOSITION_L0R0 = {
			WindowParts.BAY_WINDOW_CENTER_UNIT_L0,
			WindowParts.BAY_WINDOW_CENTER_UNIT_R0 };
	protected static final String[] BAY_COMPOSITION_L1C0R1 = {
			WindowParts.BAY_WINDOW_CENTER_UNIT_L1,
			WindowParts.BAY_WINDOW_CENTER_UNIT,
			WindowParts.BAY_WINDOW_CENTER_UNIT_R1 };
	/**
	 * Indexed by center unit count minus one, so counts 1, 2 and 3 select the one-, two- and
	 * three-unit layouts.
	 */
	protected static final String[][] BAY_COMPOSITIONS = {
			BAY_COMPOSITION_C0, BAY_COMPOSITION_L0R0,
			BAY_COMPOSITION_L1C0R1 };
	private double bayAngle;
	private int centerUnitCount;
	private double centerCompositeWidth;
	private double flankerUnitWidth;
	private double unitThickness;
	/**
	 * Derived fields: only redim() assigns these four and protrusion.
	 */
	private double flankWidth;
	private double flankHeight;
	private double gapWidth;
	private double gapHeight;
	private double protrusion;

	/**
	 * Single center unit form. unitThickness starts at 0 until setParameters reads a frame
	 * profile, so at first the gaps are 0 and protrusion equals the flank depth.
	 */
	public BayWindowConstruction(String name, double flankerWidth, double centerUnitWidth, double unitHeight, float bayAngle) {
		super(name);
		setType(CONSTRUCTION_TYPE_NAME);
		this.flankerUnitWidth = flankerWidth;
		this.centerUnitCount = 1;
		this.centerCompositeWidth = centerUnitWidth;
		this.bayAngle = bayAngle;
		this.unitThickness = 0.0;
		redim();
		double[] widthEnum = { centerCompositeWidth };
		addUnits(1, widthEnum, unitHeight, flankerUnitWidth);
		addRequiredParts();
		setLayout(new BayWindowLayout(this));
	}

	/**
	 * The array length sets the unit count and must be 1 to 3, because it selects a row of
	 * BAY_COMPOSITIONS. The composite width is the sum of the entries, so {24, 36, 24} gives 84.
	 */
	public BayWindowConstruction(String name, double flankerWidth, double[] centerUnitWidth, double unitHeight, float bayAngle) {
		super(name);
		setType(CONSTRUCTION_TYPE_NAME);
		this.flankerUnitWidth = flankerWidth;
		this.centerUnitCount = centerUnitWidth.length;
		this.centerCompositeWidth = 0.0;
		double widths[] = centerUnitWidth;
		int length = widths.length;
		for (int i = 0; i < length; i++) {
			double width = widths[i];
			centerCompositeWidth += width;
		}

		this.bayAngle = bayAngle;
		this.unitThickness = 0.0;
		redim();
		addUnits(centerUnitCount, centerUnitWidth, unitHeight, flankerUnitWidth);
		addRequiredParts();
		setLayout(new BayWindowLayout(this));
	}

	public boolean isLayoutDrivenGrid() {
		return false;
	}

	/**
	 * Solves the flanker width so that centerUnitCount flanker widths plus the two flanks'
	 * wall-direction runs fill the new width. The center units are then scaled to fill what the
	 * flanks and gaps leave. Example: width 100, one unit, 60° gives flanker 100/(1+2·0.5) = 50,
	 * flank run 25 and, with zero thickness, a center width of 50.
	 */
	public void resizeGrid(double width, double height,
			Collection<Frame2D> sourceFrameGroup, GridFrameLayout layout) {
		BayWindowLayout bayLayout = (BayWindowLayout) layout;
		String[] composition = getCenterUnitComposition();
		double centerFrameWidth = 0.0D;
		for (Frame2D f : sourceFrameGroup) {
			if (isCenterUnit(f.getName())) {
				centerFrameWidth += f.getWidth();
			}
		}

		double flanker = width
				/ ((double) centerUnitCount + 2D * Math.cos(Math.toRadians(bayAngle)));
		flankerUnitWidth = flanker;
		// Must run before the next line so that flankWidth and gapWidth reflect the new flanker
		// width.
		redim();
		centerCompositeWidth = width - (flankWidth * 2D + gapWidth * 2D);
		// Ratio of the target center width to the current summed center frame widths; each center
		// unit is multiplied by it to keep its share.
		double scale = centerCompositeWidth / centerFrameWidth;
		redim();
		Frame2D frame = Frame2D.search(WindowParts.BAY_WINDOW_LEFT_FLANKER,
				sourceFrameGroup);
		layout.setFramePreferredSize(frame, new Frame2D.Dimension2D_Double(
				flanker, height));
		// keep the other frames from following while the center units are scaled
		bayLayout.setAutoResizeCounterparts(false);
		String names[] = composition;
		int length = names.length;
		for (int i = 0; i < length; i++) {
			String name = names[i];
			frame = Frame2D.search(name, sourceFrameGroup);
			// Example: with scale 1.2, a 30-wide unit becomes 36. Every unit takes the full new
			// height.
			layout.setFramePreferredSize(frame,
					new Frame2D.Dimension2D_Double(frame.getWidth() * scale,
							height));
		}

		// Restored after all center units are sized, so the change is limited to this loop.
		bayLayout.setAutoResizeCounterparts(true);
	}

	/**
	 * With the flanker rotated by the angle, its run along the wall is width·cos and its depth is
	 * width·sin. The thickness adds gapWidth along the wall and gapHeight in depth. Example:
	 * flanker 40, 30°, thickness 4 gives run ≈34.64, depth 20, gapWidth 2, gapHeight ≈3.46 and
	 * protrusion ≈20.54.
	 */
	protected void redim() {
		flankWidth = flankerUnitWidth * Math.cos(Math.toRadians(bayAngle));
		flankHeight = flankerUnitWidth * Math.sin(Math.toRadians(bayAngle));
		gapWidth = unitThickness * Math.sin(Math.toRadians(bayAngle));
		gapHeight = unitThickness * Math.cos(Math.toRadians(bayAngle));
		protrusion = (flankHeight - gapHeight) + unitThickness;
	}

	/**
	 * A count outside 1 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public String[] getCenterUnitComposition() {
		return BAY_COMPOSITIONS[centerUnitCount - 1];
	}

	private void addUnits(int count, double[] width, double height, double flankerWidth) {
		String[] units = BAY_COMPOSITIONS[count - 1];
		// Center units take columns 1 to count in composition order, which leaves column 0 for the
		// left flanker and count+1 for the right. The width array needs at least count entries.
		for (int i = 0; i < count; i++) {
			addFrame(new DoorWindowFrameDefinition(units[i], width[i], height,
					"frame_shape.rectangular", null,
					PictureWindowConstruction.CONSTRUCTION_NAME, false,
					new GridFrameConstraints(i + 1, 0, 1, 1), null, null, null));
		}

		addFrame(new DoorWindowFrameDefinition(
				WindowParts.BAY_WINDOW_LEFT_FLANKER, flankerWidth, height,
				"frame_shape.rectangular", null,
				PictureWindowConstruction.CONSTRUCTION_NAME, false,
				new GridFrameConstraints(0, 0, 1, 1), null, null, null));
		addFrame(new DoorWindowFrameDefinition(
				WindowParts.BAY_WINDOW_RIGHT_FLANKER, flankerWidth, height,
				"frame_shape.rectangular", null,
				PictureWindowConstruction.CONSTRUCTION_NAME, false,
				new GridFrameConstraints(count + 1, 0, 1, 1), null, null, null));
	}

	private void addRequiredParts() {
		addPart(WindowParts.BAY_WINDOW_HEAD_BOARD);
		addPart(WindowParts.BAY_WINDOW_SEAT_BOARD);
		addPart(WindowParts.BAY_WINDOW_LEFT_INSIDE_FILLER);
		addPart(WindowParts.BAY_WINDOW_RIGHT_INSIDE_FILLER);
		addPart(WindowParts.BAY_WINDOW_LEFT_OUTSIDE_FILLER);
		addPart(WindowParts.BAY_WINDOW_RIGHT_OUTSIDE_FILLER);
	}

	public int getBrickmouldOptions() {
		return 2;
	}

	private boolean isCenterUnit(String name) {
		String[] units = getCenterUnitComposition();
		int length = units.length;
		for (int i = 0; i < length; i++) {
			String unit = units[i];
			if (unit.equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * super runs first, and then the stored parameters are read back. Thickness comes from the
	 * profile's bounding width when a profile is present, and the cast requires that profile to be
	 * a CustomProfile. The "frames" array must be present because its length is read
	 * unconditionally. Only the left flanker supplies the flanker width.
	 */
	public void setParameters(ConstructionParameters parameters) {
		double centerWidth = 0.0D;
		super.setParameters(parameters);
		Frame2D[] frames = (Frame2D[]) getParameter("frames");
		Profile2D profile = (CustomProfile) getParameter("frame_profile");
		if (profile != null) {
			unitThickness = profile.getBounds2D().getWidth();
		}
		Frame2D allFrames[] = frames;
		int length = allFrames.length;
		for (int i = 0; i < length; i++) {
			Frame2D frame = allFrames[i];
			String name = frame.getName();
			if (WindowParts.BAY_WINDOW_LEFT_FLANKER.equals(name)) {
				flankerUnitWidth = frame.getBounds2D().getWidth();
				continue;
			}
			if (isCenterUnit(name)) {
				centerWidth += frame.getBounds2D().getWidth();
			}
		}

		centerCompositeWidth = centerWidth;
		redim();
	}

	/**
	 * Adds the five bay properties after the superclass entries; setSpecification reads the same
	 * keys back.
	 */
	public ConstructionParameters getSpecification(
			ConstructionParameters parameters) {
		super.getSpecification(parameters);
		parameters.put(PROPERTY_ANGLE, new Double(bayAngle));
		parameters.put(PROPERTY_CENTER_UNIT_COUNT, new Integer(centerUnitCount));
		parameters.put(PROPERTY_FLANKER_WITDH, new Double(flankerUnitWidth));
		parameters.put(PROPERTY_UNIT_THICKNESS, new Double(unitThickness));
		parameters.put(PROPERTY_CENTER_COMPOSITE_WIDTH, new Double(centerCompositeWidth));
		return parameters;
	}

	/**
	 * Each key is optional: a missing key keeps the current value. Any Number is accepted, and
	 * redim() runs last so the derived extents match the restored values.
	 */
	public void setSpecification(ConstructionParameters parameters) {
		super.setSpecification(parameters);
		Object value = parameters.get(PROPERTY_ANGLE);
		if (value != null)
			bayAngle = ((Number) value).doubleValue();
		value = parameters.get(PROPERTY_CENTER_UNIT_COUNT);
		if (value != null)
			centerUnitCount = ((Number) value).intValue();
		value = parameters.get(PROPERTY_CENTER_COMPOSITE_WIDTH);
		if (value != null)
			centerCompositeWidth = ((Number) value).doubleValue();
		value = parameters.get(PROPERTY_FLANKER_WITDH);
		if (value != null)
			flankerUnitWidth = ((Number) value).doubleValue();
		value = parameters.get(PROPERTY_UNIT_THICKNESS);
		if (value != null)
			unitThickness = ((Number) value).doubleValue();
		redim();
	}

	public double getBayAngle() {
		return bayAngle;
	}

	public double getProtrusion() {
		return protrusion;
	}

	/**
	 * Includes one gap, so the result is the wall-direction distance from the outer corner to
	 * where the center run starts in the board outline.
	 */
	public double getFlankWidth() {
		return flankWidth + gapWidth;
	}

	public double getCenterUnitCompositeWidth() {
		return centerCompositeWidth;
	}

	public Point3D getLeftFlankerAnchor() {
		return new Point3D(0.0D, 0.0D, 0.0D);
	}

	/**
	 * Adds the unit vector rotated by the angle to the anchor, with plan x mapped to 3D x and plan
	 * y to 3D z. At 45° the result is about (0.707, 0, 0.707).
	 */
	public Point3D getLeftFlankerOrientation() {
		Point2D cp = AffineTransform.getRotateInstance(
				Math.toRadians(bayAngle)).transform(
				new java.awt.geom.Point2D.Double(1.0D, 0.0D), null);
		Point3D pnt = getLeftFlankerAnchor();
		pnt.translate(cp.getX(), 0.0D, cp.getY());
		return pnt;
	}

	public Point3D getRightFlankerAnchor() {
		return new Point3D(flankerUnitWidth, 0.0D, 0.0D);
	}

	/**
	 * Same as the left side but rotated by the negative angle. At 45° the result is about
	 * (flankerUnitWidth + 0.707, 0, −0.707).
	 */
	public Point3D getRightFlankerOrientation() {
		Point2D cp = AffineTransform.getRotateInstance(
				Math.toRadians(-bayAngle)).transform(
				new java.awt.geom.Point2D.Double(1.0D, 0.0D), null);
		Point3D pnt = getRightFlankerAnchor();
		pnt.translate(cp.getX(), 0.0D, cp.getY());
		return pnt;
	}

	/**
	 * Closed plan outline: a wall line from 0 to the full span, flank diagonals out to depth
	 * flankHeight, gap segments out to protrusion, and the center run between them. The head and
	 * seat boards share this outline.
	 */
	protected Shape createBayBoardShape() {
		Path2D path = new Path2D.Double();
		path.moveTo(0.0D, 0.0D);
		path.lineTo(flankWidth, flankHeight);
		path.lineTo(flankWidth + gapWidth, protrusion);
		path.lineTo(flankWidth + gapWidth + centerCompositeWidth, protrusion);
		path.lineTo(flankWidth + 2D * gapWidth + centerCompositeWidth, flankHeight);
		path.lineTo((flankWidth * 2D + 2D * gapWidth) + centerCompositeWidth, 0.0D);
		path.closePath();
		return path;
	}

	public Shape getHeadBoardShape() {
		return createBayBoardShape();
	}

	public Shape getSeatBoardShape() {
		return createBayBoardShape();
	}

	/**
	 * Right triangle with legs size·sin and size·cos of the angle. Orientation 1 (LEFT_FLANKER)
	 * puts the right angle at the origin; any other value gives the mirrored triangle with the
	 * right angle at (width, 0).
	 */
	public Shape createFlankerInsideFillerShape(double size, int orientation) {
		Path2D path = new Path2D.Double();
		double width = size * Math.sin(Math.toRadians(bayAngle));
		double height = size * Math.cos(Math.toRadians(bayAngle));
		path.moveTo(0.0D, 0.0D);
		if (orientation == 1) {
			path.lineTo(0.0D, height);
			path.lineTo(width, 0.0D);
		} else {
			path.lineTo(width, height);
			path.lineTo(width, 0.0D);
		}
		path.closePath();
		return path;
	}

	/**
	 * Isosceles triangle whose two equal sides have length unitThickness and meet at the apex at
	 * bayAngle. It is built with its base on the x axis and the apex below it, then rotated about
	 * the origin by plus half the angle for orientation 1 and minus half otherwise.
	 */
	public Shape createFlankerOutsideFillerShape(int orientation) {
		Path2D path = new Path2D.Double();
		double base2 = unitThickness * Math
				.sin(Math.toRadians(bayAngle / 2D));
		double height = unitThickness * Math
				.cos(Math.toRadians(bayAngle / 2D));
		path.moveTo(0.0D, 0.0D);
		path.lineTo(base2 * 2D, 0.0D);
		path.lineTo(base2, -height);
		path.closePath();
		double theta;
		if (orientation == 1) {
			theta = bayAngle / 2D;
		} else {
			theta = -bayAngle / 2D;
		}
		theta = Math.toRadians(theta);
		return AffineTransform.getRotateInstance(theta).createTransformedShape(
				path);
	}

	/**
	 * Keeps the superclass bounds' position and height but replaces the width with the bay's wall
	 * span, 2·(flankWidth + gapWidth) + center width, which matches the board outline.
	 */
	public Shape getGridShape(Collection<Frame2D> grid) {
		Rectangle2D bounds = super.getGridShape(grid).getBounds2D();
		return new java.awt.geom.Rectangle2D.Double(bounds.getX(), bounds
				.getY(), 2D * getFlankWidth() + centerCompositeWidth,
				bounds.getHeight());
	}

	/**
	 * Replaces whatever layout super.clone() left with a new one built around the clone.
	 */
	public Object clone() {
		BayWindowConstruction clone = (BayWindowConstruction) super.clone();
		clone.setLayout(new BayWindowLayout(clone));
		return clone;
	}

}
