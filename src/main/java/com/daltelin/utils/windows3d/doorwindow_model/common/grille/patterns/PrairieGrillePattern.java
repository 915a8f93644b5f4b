/*
 * Places four full-length muntins, each paramGap in from one edge of the outline's bounding box.
 * Together they give a border of narrow strips and corner squares around one large center pane.
 * The gap is an absolute distance held in one double, read and written by key or as a bare number
 * string. Each line goes with the outline to the inherited addMuntin.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

public class PrairieGrillePattern extends AbstractGrillePattern implements
		Cloneable 
{
	public static final String PATTERN_NAME = "grille.pattern.prairie";
    public static final String PATTERN_DISPLAY_NAME = "Prairie";

    public static final String PARAM_GAP = "grille.pattern.prairie.param.gap";   // value: Double
    
    /**
     * One value serves all four sides, in the same units as the bounding box.
     */
    private static final double DEFAULT_GAP = 0.1;

    private double paramGap = DEFAULT_GAP;

    public PrairieGrillePattern()
    {
        super (PATTERN_NAME, PATTERN_DISPLAY_NAME);
    }
    
	@Override
	public Collection<Muntin> produceMuntins(FrameShape frameShape, Rectangle2D bounds) 
	{
    	ArrayList<Muntin> l_muntins = new ArrayList<Muntin>();

    	Shape l_shape = frameShape.getShape(bounds);
    	Rectangle2D l_bounds = l_shape.getBounds2D();

        // For a box spanning x 0..2 and y 0..3 with gap 0.1, the verticals land at x = 0.1 and 1.9
        // and the horizontals at y = 0.1 and 2.9. All four lines are added whatever the gap, so a
        // gap above half the width puts the left line to the right of the right one.
        double l_x =  l_bounds.getMinX() + paramGap;
        Line2D l_line = new Line2D.Double(
        		new Point2D.Double(l_x, l_bounds.getMinY()),
        		new Point2D.Double(l_x, l_bounds.getMaxY()));
        addMuntin(l_line, l_shape, l_muntins);
        
        l_x =  l_bounds.getMaxX() - paramGap;
        l_line = new Line2D.Double(
        		new Point2D.Double(l_x, l_bounds.getMinY()),
        		new Point2D.Double(l_x, l_bounds.getMaxY()));
        addMuntin(l_line, l_shape, l_muntins);
        
        double l_y = l_bounds.getMinY() + paramGap;
        l_line = new Line2D.Double(
        		new Point2D.Double(l_bounds.getMinX(), l_y),
        		new Point2D.Double(l_bounds.getMaxX(), l_y));
        addMuntin(l_line, l_shape, l_muntins);

        l_y = l_bounds.getMaxY() - paramGap;
        l_line = new Line2D.Double(
        		new Point2D.Double(l_bounds.getMinX(), l_y),
        		new Point2D.Double(l_bounds.getMaxX(), l_y));
        addMuntin(l_line, l_shape, l_muntins);
        
        return l_muntins;
	}

    @Override
    public Object getParameter(String field)
    {
        Object l_value = null;
        if (field.equalsIgnoreCase(PARAM_GAP))
        {
            l_value = new Double(paramGap);
        }
        return l_value;
    }

    @Override
    public void setParameter(String field, Object value)
    {
        if (field.equalsIgnoreCase(PARAM_GAP))
        {
            // The value must be a Double; an Integer throws ClassCastException. No range check is
            // made.
            paramGap = ((Double) value).doubleValue();
        }
    }
    
    @Override
    public String getParamString()
    {
        return Double.toString(paramGap);
    }

    @Override
    public void setParamString(String paramString)
    {
        paramGap = Double.parseDouble(paramString);
    }

    @Override
    public Object clone()
    {
        return super.clone();
    }
}
