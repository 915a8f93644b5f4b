/*
 * Cuts the outline's bounding box into a paramColumns by paramRows grid of equal cells, but draws
 * only the lines that bound the outer ring of cells and the single center pane. Column boundaries
 * appear only inside the first and last row bands, and row boundaries only inside the first and
 * last column bands. Four more segments close the center pane. Every segment is handed with the
 * outline to the inherited addMuntin, and the counts are set by key or as a "columns,rows" string,
 * defaulting to 6 and 8.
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

/**
 * The Victorian pattern divides the outer border of the surface into a ring of
 * small panes of a regular grid, surrounding one large center pane.
 */
public class VictorianGrillePattern extends AbstractGrillePattern implements
		Cloneable 
{
	public static final String PATTERN_NAME = "grille.pattern.victorian";
    public static final String PATTERN_DISPLAY_NAME = "Victorian";
    
    public static final String PARAM_COLUMNS = "grille.pattern.victorian.param.columns"; // value: Integer (0 = no separation at all)
    public static final String PARAM_ROWS = "grille.pattern.victorian.param.rows"; // value: Integer (0 = no separation at all)
    
    private int paramColumns = 6;
    private int paramRows;

    public VictorianGrillePattern() 
    {
        super (PATTERN_NAME, PATTERN_DISPLAY_NAME);
        paramRows = 8;
    }
    
	@Override
	public Collection<Muntin> produceMuntins(FrameShape frameShape,
			Rectangle2D bounds) {
    	ArrayList<Muntin> l_muntins = new ArrayList<Muntin>();
    	
    	Shape l_shape = frameShape.getShape(bounds);
    	Rectangle2D l_bounds = l_shape.getBounds2D();
    	
        // With a 60 by 80 box and the default 6 columns and 8 rows, both extents are 10.
        double l_extentX = l_bounds.getWidth() / paramColumns;
        double l_extentY = l_bounds.getHeight() / paramRows;
        
        // Each of the paramColumns - 1 interior x positions gets two short segments, one spanning
        // the first row band and one the last. In the example, x = 10 through 50 yield ten
        // segments.
        for (int i = 0; i < paramColumns - 1; i++)
        {
        	double l_x = l_bounds.getMinX() + (i + 1) * l_extentX; 
            Line2D l_line = new Line2D.Double(
            		new Point2D.Double(l_x, l_bounds.getMinY()),
            		new Point2D.Double(l_x, l_bounds.getMinY() + l_extentY));
            addMuntin(l_line, l_shape, l_muntins);
            l_line = new Line2D.Double(
            		new Point2D.Double(l_x, l_bounds.getMaxY() - l_extentY),
            		new Point2D.Double(l_x, l_bounds.getMaxY()));
            addMuntin(l_line, l_shape, l_muntins);
        }
        
        // Each interior y position likewise gets one segment in the first column band and one in
        // the last. In the example, y = 10 through 70 yield fourteen, making twenty-eight muntins
        // once the four center lines are added.
        for (int i = 0; i < paramRows - 1; i++)
        {
        	double l_y = l_bounds.getMinY() + (i + 1) * l_extentY; 
            Line2D l_line = new Line2D.Double(
            		new Point2D.Double(l_bounds.getMinX(), l_y),
            		new Point2D.Double(l_bounds.getMinX() + l_extentX, l_y));
            addMuntin(l_line, l_shape, l_muntins);
            l_line = new Line2D.Double(
            		new Point2D.Double(l_bounds.getMaxX() - l_extentX, l_y),
            		new Point2D.Double(l_bounds.getMaxX(), l_y));
            addMuntin(l_line, l_shape, l_muntins);
        }
        
        // vertical boundaries of the center pane
        double l_x = l_bounds.getMinX() + l_extentX;
    	// These verticals at minX + extentX and maxX - extentX continue the outermost column
    	// segments through the middle band, so together they form full-height lines. With two
    	// columns, both sit at the midpoint and coincide.
    	Line2D l_line = new Line2D.Double(
    			new Point2D.Double(l_x, l_bounds.getMinY() + l_extentY),
    			new Point2D.Double(l_x, l_bounds.getMaxY() - l_extentY));
        addMuntin(l_line, l_shape, l_muntins);
        l_x = l_bounds.getMaxX() - l_extentX;
    	l_line = new Line2D.Double(
    			new Point2D.Double(l_x, l_bounds.getMinY() + l_extentY),
    			new Point2D.Double(l_x, l_bounds.getMaxY() - l_extentY));
        addMuntin(l_line, l_shape, l_muntins);

        // horizontal boundaries of the center pane
        double l_y = l_bounds.getMinY() + l_extentY; 
        // These horizontals span only between the inner column lines, joining the side segments
        // the row loop drew at the same y.
        l_line = new Line2D.Double(
        		new Point2D.Double(l_bounds.getMinX() + l_extentX, l_y),
        		new Point2D.Double(l_bounds.getMaxX() - l_extentX, l_y));
        addMuntin(l_line, l_shape, l_muntins);
        l_y = l_bounds.getMaxY() - l_extentY; 
        l_line = new Line2D.Double(
        		new Point2D.Double(l_bounds.getMinX() + l_extentX, l_y),
        		new Point2D.Double(l_bounds.getMaxX() - l_extentX, l_y));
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
        else if (field.equalsIgnoreCase(PARAM_ROWS))
        {
            l_value = new Integer(paramRows);
        }
        return l_value;
    }

    @Override
    public void setParameter(String field, Object value)
    {
        if (field.equalsIgnoreCase(PARAM_COLUMNS))
        {
            // The value must be an Integer or the cast throws ClassCastException, and unknown keys
            // are ignored.
            paramColumns = ((Integer) value).intValue();
        }
        else if (field.equalsIgnoreCase(PARAM_ROWS))
        {
            paramRows = ((Integer) value).intValue();
        }
    }
    
    @Override
    public String getParamString()
    {
        return Integer.toString(paramColumns) + "," + Integer.toString(paramRows);
    }

    @Override
    public void setParamString(String paramString)
    {
        // "6,8" sets six columns and eight rows. Without a comma, substring throws. A bad rows
        // part leaves the new column count already stored.
        int l_index = paramString.indexOf(",");
        String l_text = paramString.substring(0, l_index);
        paramColumns = Integer.parseInt(l_text);
        l_text = paramString.substring(l_index + 1);
        paramRows = Integer.parseInt(l_text);
    }
    
    @Override
    public Object clone()
    {
        return super.clone();
    }
}
