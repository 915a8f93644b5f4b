/*
 * Models a bar as a cross-section profile that is either extruded straight along one axis for a
 * given length or swept along a 2D path, with an axis and an angle for each of its two end cuts.
 * The static create methods move the profile so its bounding box starts at the origin, derive
 * width, height and depth, then call a protected constructor. createFrame assembles such bars into
 * a Solid, either as separate mitred rails or as one bar swept along an outline.
 */
package com.daltelin.utils.windows3d.model3d.shape3d.primitives;

import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.GeneralPathHelper;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;

public class Bar3D extends GeometryPrimitive
{
	/**
	 * Extrude axis codes accepted by the straight create method; any other value makes it throw.
	 */
	public static final int AXIS_X = 1;
	public static final int AXIS_Y = 2;
	public static final int AXIS_Z = 3;

	/**
	 * MessageFormat pattern where {0} receives the rejected extrude value, for example 4 gives
	 * "Wrong argument for extrude: 4".
	 */
	private static final String ERR_WRONG_EXTRUDE = "Wrong argument for extrude: {0}";

	// Length along the extrude axis
	private double length;

	// Profile
	private Shape profile = null;

	// Path
	private Shape path = null;
	/**
	 * Only set by the path constructor; straight bars leave it false, just as path bars leave
	 * extrude and length at 0.
	 */
	private boolean horizontal;

	// Extrude axis
	// 1:x,2:y,3:z
	private int extrude = 0;

	// top/bottom axis
	private int cut0Axis;
	private int cut1Axis;

	// top/bottom angle
	private double cut0Angle;
	private double cut1Angle;

	protected Bar3D( double width, double height, double depth,
					Shape profile, int extrude, double length,
					int cut0Axis, double cut0Angle,
					int cut1Axis, double cut1Angle )
	{
		super( width, height, depth );
		this.length = length;
		this.profile = profile;
		this.extrude = extrude;
		this.cut0Axis = cut0Axis;
		this.cut0Angle = cut0Angle;
		this.cut1Axis = cut1Axis;
		this.cut1Angle = cut1Angle;
	}

	protected Bar3D( double width, double height, double depth,
					Shape profile, Shape path, boolean horizontal,
					int cut0Axis, double cut0Angle,
					int cut1Axis, double cut1Angle )
	{
		super( width, height, depth );
		// Path2D.Double copies the geometry, so later changes to the caller's path do not reach
		// this bar.
		this.path = new Path2D.Double( path );
		this.profile = profile;
		this.horizontal = horizontal;
		this.cut0Axis = cut0Axis;
		this.cut0Angle = cut0Angle;
		this.cut1Axis = cut1Axis;
		this.cut1Angle = cut1Angle;
	}

	public boolean isStraight()
	{
		if ( path == null )
		{
			return true;
		}
		return false;
	}

	public Shape getPath()
	{
		return this.path;
	}

	public boolean isHorizontalPath()
	{
		return this.horizontal;
	}

	public Shape getProfile()
	{
		return this.profile;
	}

	public double getLength()
	{
		return this.length;
	}

	public int getExtrude()
	{
		return this.extrude;
	}

	public int getCutAxis( int index )
	{
		// Index 0 selects the first cut; any other index, not only 1, returns the second.
		return (index == 0) ? this.cut0Axis : this.cut1Axis;
	}

	public double getCutAngle( int index )
	{
		return (index == 0) ? this.cut0Angle : this.cut1Angle;
	}

	public static Bar3D create( Shape profile,
						int extrude, double length,
						int cut0Axis, double cut0Angle,
						int cut1Axis, double cut1Angle )
	{
		// Calculate bounds
		Rectangle2D l_rect = profile.getBounds2D();

		// Translate profile to 0,0
		AffineTransform l_tx = AffineTransform.getTranslateInstance( -l_rect.getX(), -l_rect.getY() );
		Shape l_profile = l_tx.createTransformedShape( profile );
		l_rect = l_profile.getBounds2D();

		// Create bar
		double l_width;
		double l_height;
		double l_depth;

		// Maps the profile onto the two axes across the extrude axis. Example: profile bounds 20
		// by 40 with AXIS_Y and length 100 give width 20, height 100, depth 40.
		switch ( extrude )
		{
			case AXIS_X:
				l_width = length;
				l_height = l_rect.getHeight();
				l_depth = l_rect.getWidth();
				break;

			case AXIS_Y:
				l_width = l_rect.getWidth();
				l_height = length;
				l_depth = l_rect.getHeight();
				break;

			case AXIS_Z:
				l_width = l_rect.getWidth();
				l_height = l_rect.getHeight();
				l_depth = length;
				break;

			default:
				throw new IllegalArgumentException( MessageFormat.format( ERR_WRONG_EXTRUDE, extrude ) );
		}

		Bar3D l_bar = new Bar3D( l_width, l_height, l_depth,
								l_profile, extrude, length,
								cut0Axis, cut0Angle,
								cut1Axis, cut1Angle );
		return l_bar;
	}

	public static Bar3D create( Shape profile, Shape path,
						boolean horizontal,
						double cut0Angle, double cut1Angle )
	{
		// Create shape
		Path2D l_shape = new Path2D.Double();
		l_shape.append( path, false );

		// Calculate bounds
		Rectangle2D l_rect = l_shape.getBounds2D();

		// Dimensions
		double l_width = l_rect.getWidth();
		// Width and height come from the path outline, while depth comes from the profile height.
		// Example: path bounds 300 by 200 and profile height 60 give 300, 200, 60.
		double l_height = l_rect.getHeight();

		// Translate profile to 0,0
		l_rect = profile.getBounds2D();
		AffineTransform l_tx = AffineTransform.getTranslateInstance( -l_rect.getX(), -l_rect.getY() );
		Shape l_profile = l_tx.createTransformedShape( profile );
		l_rect = l_profile.getBounds2D();

		// Depth
		double l_depth = l_rect.getHeight();

		Bar3D l_bar = new Bar3D( l_width, l_height, l_depth,
								l_profile, GeneralPathHelper.createInverse(path), horizontal,
								0, cut0Angle, 0, cut1Angle );
		return l_bar;
	}

	public static Bar3D create( Shape profile,
							int extrude, double length )
	{
		return create( profile,
						extrude, length,
						0, 0d,
						0, 0d );
	}

	/** 
	 * Create simple rectangular profile
	 */
	public static Shape createRectProfile( double width, double height )
	{
		// Create simple rectangular profile from 0,0
		Path2D l_profile = new Path2D.Double();
		l_profile.moveTo( 0d, 0d );
		l_profile.lineTo( 0d, height );
		l_profile.lineTo( width, height );
		l_profile.lineTo( width, 0d );
		l_profile.closePath();

		return l_profile;
	}

	/**
	 * Create a frame made of bars
	 */
	public static Solid createFrame( double width, double height, Shape shape, Shape profile, boolean bottomRail )
	{
		// Create solid
		double l_depth = profile.getBounds2D().getWidth();
		// Frame depth is taken from the profile width, not its height.
		Solid l_solid = new Solid( width, height, l_depth );

		// Split into parts
		if ( shape == null )
		{
			// Create parts

			// TL
			Shape l_shape = AffineTransform.getQuadrantRotateInstance( 1 ).createTransformedShape( profile );
			// Left bar profile is the profile turned a quarter turn, passed through createInverse,
			// then mirrored across the vertical axis.
			Shape pTL = AffineTransform.getScaleInstance( -1, 1 ).createTransformedShape( GeneralPathHelper.createInverse(l_shape) );

			// TR
			Shape pTR = AffineTransform.getQuadrantRotateInstance( 1 ).createTransformedShape( profile );

			// TT
			l_shape = AffineTransform.getScaleInstance( 1, -1 ).createTransformedShape( profile );
			// A quadrant rotation of 0 leaves the shape unchanged, so the top profile is the
			// vertically mirrored profile after createInverse.
			Shape pTT = AffineTransform.getQuadrantRotateInstance( 0 ).createTransformedShape( GeneralPathHelper.createInverse(l_shape) );

			// Top rail
			GeometryPrimitive l_part = create( pTT,
					Bar3D.AXIS_X, width,
					Bar3D.AXIS_X, 45d,
					Bar3D.AXIS_X, -45d );
			// Top and left bars are anchored top-left, the right bar top-right and the bottom rail
			// bottom-left.
			Alignment3D l_alignment = new Alignment3D( Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_FRONT );
			l_solid.add( l_part, l_alignment );
			
			// Rails span the full width and side bars the full height, meeting at 45 degree mitres
			// whose signs flip between opposite ends; without a bottom rail the side bars get a
			// lower cut angle of 0, a square end.
			if ( bottomRail )
			{
				// Bottom rail
				l_part = create( profile,
					Bar3D.AXIS_X, width,
					Bar3D.AXIS_X, -45d,
					Bar3D.AXIS_X, 45d );
				l_alignment = new Alignment3D( Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_BOTTOM, Alignment3D.ALIGN_FRONT );
				l_solid.add( l_part, l_alignment );
			}

			// L
			l_part = create( pTL,
					Bar3D.AXIS_Y, height,
					Bar3D.AXIS_Y, bottomRail ? -45d : 0d,
					Bar3D.AXIS_Y, 45d );
			l_alignment = new Alignment3D( Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_FRONT );
			l_solid.add( l_part, l_alignment );

			// R
			l_part = create( pTR,
					Bar3D.AXIS_Y, height,
					Bar3D.AXIS_Y, bottomRail ? 45d : 0d,
					Bar3D.AXIS_Y, -45d );
			l_alignment = new Alignment3D( Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_FRONT );
			l_solid.add( l_part, l_alignment );
		}
		else
		{
			// Add single part defined by shape:

			// Adapt profile
			Shape l_profile = AffineTransform.getQuadrantRotateInstance( -1 ).createTransformedShape( GeneralPathHelper.createInverse(profile) );

			// Adapt shape
			Shape l_shape = GeneralPathHelper.createInverse(shape);

			// Open it when there is no bottom rail
			if ( !bottomRail )
			{
				// GeneralPathHelper.open is applied only without a bottom rail; with one, the
				// outline is swept as given.
				l_shape = GeneralPathHelper.open( l_shape );
			}
			// Swept bar with horizontal false and both cut angles 0, placed at the solid's
			// top-left front.
			GeometryPrimitive l_part = Bar3D.create( l_profile, l_shape, false, 0d, 0d );
			Alignment3D l_alignment = new Alignment3D( Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_FRONT );
			l_solid.add( l_part, l_alignment );
		}

		return l_solid;
	}
}
