/*
 * Draws one horizontal muntin a fixed distance paramHeight in from the max-Y edge of the outline's
 * bounding box. The band between that line and the edge is split into paramColumns equal parts by
 * short vertical muntins, and the rest of the surface stays undivided. Every line is handed with
 * the outline to the inherited addMuntin. Both values are set by key or as a "columns,height"
 * string, and they take effect on the next produceMuntins call.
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

public class FractionalGrillePattern extends AbstractGrillePattern implements
		Cloneable 
{
	public static final String PATTERN_NAME = "grille.pattern.fractional";
    public static final String PATTERN_DISPLAY_NAME = "Fractional";
    
    public static final String PARAM_HEIGHT = "grille.pattern.fractional.param.height"; // value: Double
    public static final String PARAM_COLUMNS = "grille.pattern.fractional.param.columns"; // value: Integer (0 = no separation at all)
    
    /**
     * An absolute distance in the outline's coordinate units, not a fraction of the height.
     */
    private double paramHeight = 0.5;
    private int paramColumns = 3;
    
    public FractionalGrillePattern() 
    {
        super (PATTERN_NAME, PATTERN_DISPLAY_NAME);
    }

    @Override
	public Collection<Muntin> produceMuntins(FrameShape frameShape, Rectangle2D bounds) 
    {
    	ArrayList<Muntin> l_muntins = new ArrayList<Muntin>();
    	
    	Shape l_shape = frameShape.getShape(bounds);
    	Rectangle2D l_bounds = l_shape.getBounds2D();
    	
        // Width 1.5 at minX 0 with 3 columns gives an extent of 0.5 and verticals at x = 0.5 and x
        // = 1.0. Each runs from maxY - paramHeight to maxY.
        double l_extent = l_bounds.getWidth() / paramColumns;
        for (int i = 0; i < paramColumns - 1; i++)
        {
        	double l_x = l_bounds.getMinX() + (i + 1) * l_extent; 
            Line2D l_line = new Line2D.Double(
            		new Point2D.Double(l_x, l_bounds.getMaxY() - paramHeight),
            		new Point2D.Double(l_x, l_bounds.getMaxY()));
            addMuntin(l_line, l_shape, l_muntins);
        }
        // This line is added whatever the column count, so 0 or 1 columns still produce this one
        // muntin.
        double l_y = l_bounds.getMaxY() - paramHeight; 
        Line2D l_line = new Line2D.Double(
        		new Point2D.Double(l_bounds.getMinX(), l_y),
        		new Point2D.Double(l_bounds.getMaxX(), l_y));
        addMuntin(l_line, l_shape, l_muntins);
       
        return l_muntins;
    }
    
    @Override
    public Object getParameter(String field)
    {
        Object l_value = null;
        if (field.equalsIgnoreCase(PARAM_COLUMNS))
        {
            l_value = new Integer(paramColumns);
        }
        else if (field.equalsIgnoreCase(PARAM_HEIGHT))
        {
            l_value = new Double(paramHeight);
        }
        return l_value;
    }

    @Override
    public void setParameter(String field, Object value)
    {
        if (field.equalsIgnoreCase(PARAM_COLUMNS))
        {
            paramColumns = ((Integer) value).intValue();
        }
        else if (field.equalsIgnoreCase(PARAM_HEIGHT))
        {
            paramHeight = ((Double) value).doubleValue();
        }
    }
    
    @Override
    public String getParamString()
    {
        return Integer.toString(paramColumns) + "," + Double.toString(paramHeight);
    }

    @Override
    public void setParamString(String paramString)
    {
        // "3,0.5" sets 3 columns and a height of 0.5. Double.toString may write exponent form such
        // as "1.0E-4", which parseDouble reads back. A missing comma makes substring throw.
        int l_index = paramString.indexOf(",");
        String l_text = paramString.substring(0, l_index);
        paramColumns = Integer.parseInt(l_text);
        l_text = paramString.substring(l_index + 1);
        paramHeight = Double.parseDouble(l_text);
    }
    
    @Override
    public Object clone()
    {
        return super.clone();
    }
}
