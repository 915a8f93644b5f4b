package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.model3d.construction.AbstractConstructionPartFactory;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Common part factory for window blind constructions. 
 *
 */
public abstract class AbstractBlindCommonPartFactory extends AbstractConstructionPartFactory
{
	/**
	 * Creates 3D geometry for blind's slat.
	 *  
	 * @param	width
	 * 			width of blind
	 * @param	profile
	 * 			slat's profile
	 * @param	horizontal
	 * 			whether blind's slats are horizontal or vertical
	 * @param	rotate
	 * 			rotation angle in degrees
	 * 
	 * @return
	 * 			slat's 3D geometry object
	 */
	protected GeometryPrimitive createSlatGeometry(double width, Shape profile, boolean horizontal, double rotate) 
	{
		// A zero angle skips both transforms, so the profile is used exactly as given, even if it
		// does not start at the origin.
		Shape l_profile = profile;
		
		if ( rotate != 0 ) 
		{
			AffineTransform l_at = AffineTransform.getRotateInstance(Math.toRadians(rotate));
			l_profile = l_at.createTransformedShape(profile);
			
			// Move the rotated profile back so its bounds start at the origin
			Rectangle2D l_bounds = l_profile.getBounds2D();
			// Rotation about the origin can push the profile into negative coordinates, so it is
			// shifted back until its bounding box starts at (0,0). For example, a w x t rectangle
			// rotated 90 degrees spans x from -t to 0 and is shifted by +t.
			l_at = AffineTransform.getTranslateInstance(-l_bounds.getX(), -l_bounds.getY());
			l_profile = l_at.createTransformedShape(l_profile);
		}
		
		// The second argument is 1 for horizontal slats and 2 for vertical slats.
		GeometryPrimitive l_slat = Bar3D.create(l_profile, horizontal ? 1 : 2, width);
		
		return l_slat;
	}
	
	/**
	 * Creates slat profile. 
	 * 
	 * @param	width
	 * 			slat's width
	 * @param	thickness
	 * 			slat's thickness
	 * 
	 * @return
	 * 			rectangular slat profile
	 */
	protected Shape createSlatProfile(float width, float thickness)
	{
		Path2D l_profile = new Path2D.Float();
		
		// The rectangle has one corner at the origin, with width along x and thickness along y.
		// createSlatGeometry rotates it about that corner.
		l_profile.moveTo(0, 0);
		l_profile.lineTo(0, thickness);
		l_profile.lineTo(width, thickness);
		l_profile.lineTo(width, 0);
		l_profile.closePath();
	
		return l_profile;
	}

	/**
	 * Constructor
	 * 
	 * @param	id
	 * 			factory name
	 */
	protected AbstractBlindCommonPartFactory(String id)
	{
		super(id);
	}
}
