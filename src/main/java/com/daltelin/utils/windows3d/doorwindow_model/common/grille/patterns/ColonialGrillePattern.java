/*
 * Lays out a regular grid of straight muntins over a frame outline. The outline comes from
 * frameShape.getShape(bounds), and its bounding box is cut into paramColumns equal columns and
 * paramRows equal rows. Each interior boundary becomes one full-length line, which is passed with
 * the outline to the inherited addMuntin, and addMuntin fills the returned list. The two counts
 * are read and written by key through getParameter and setParameter, or together as a
 * "columns,rows" string, and produceMuntins uses whatever values were set last.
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
 * This implementation will create column and row muntins across the window.
 */
public class ColonialGrillePattern extends AbstractGrillePattern implements Cloneable
{

    // -----------------------------------------------------
    // MEMBERS
    // -----------------------------------------------------
	
    public static final String PATTERN_NAME = "grille.pattern.colonial";
    public static final String PATTERN_DISPLAY_NAME = "Colonial";
    
    public static final String PARAM_COLUMNS = "grille.pattern.colonial.param.columns"; // value: Integer (0 = no separation at all)
    public static final String PARAM_ROWS = "grille.pattern.colonial.param.rows"; // value: Integer (0 = no separation at all)

    
    /**
     * Two columns here plus the two rows set in the constructor mean a new pattern yields one
     * vertical and one horizontal muntin, giving four panes.
     */
    private int paramColumns = 2;
    private int paramRows;
    
    
    // -----------------------------------------------------
    // METHODS
    // -----------------------------------------------------
    
    public ColonialGrillePattern()
    {
        super (PATTERN_NAME, PATTERN_DISPLAY_NAME);
        paramRows = 2; 
    }

    @Override
	public Collection<Muntin> produceMuntins(FrameShape frameShape, Rectangle2D bounds) 
    {
    	ArrayList<Muntin> l_muntins = new ArrayList<Muntin>();
    	
    	// The grid is spaced over the outline's bounding box, not over bounds itself, and the
    	// outline goes to addMuntin along with each line.
    	Shape l_shape = frameShape.getShape(bounds);
    	Rectangle2D l_bounds = l_shape.getBounds2D();

        // Width 90 at minX 0 with 3 columns gives an extent of 30 and lines at x = 30 and x = 60.
        // A count of 0 divides to an infinite double rather than throwing, and any count below 2
        // runs the loop zero times, so no verticals are made.
        double l_extent = l_bounds.getWidth() / paramColumns;
        for (int i = 0; i < paramColumns - 1; i++)
        {
        	double l_x = l_bounds.getMinX() + (i + 1) * l_extent; 
            Line2D l_line = new Line2D.Double(
            		new Point2D.Double(l_x, l_bounds.getMinY()),
            		new Point2D.Double(l_x, l_bounds.getMaxY()));
            addMuntin(l_line, l_shape, l_muntins);
        }
        l_extent = l_bounds.getHeight() / paramRows;
        for (int i = 0; i < paramRows - 1; i++)
        {
        	double l_y = l_bounds.getMinY() + (i + 1) * l_extent; 
            Line2D l_line = new Line2D.Double(
            		new Point2D.Double(l_bounds.getMinX(), l_y),
            		new Point2D.Double(l_bounds.getMaxX(), l_y));
            addMuntin(l_line, l_shape, l_muntins);
        }
        return l_muntins;
    }

    @Override
    public Object getParameter(String field)
    {
        Object l_value = null;
        // Keys match ignoring case, and an unknown key yields null.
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
        // The value must be an Integer or the cast throws ClassCastException. Unknown keys leave
        // the state unchanged, and no range check is made.
        if (field.equalsIgnoreCase(PARAM_COLUMNS))
        {
            paramColumns = ((Integer) value).intValue();
        }
        else if (field.equalsIgnoreCase(PARAM_ROWS))
        {
            paramRows = ((Integer) value).intValue();
        }
    }
    
    @Override
    public Object clone()
    {
        return super.clone();
    }
    
    @Override
    public String getParamString()
    {
        return Integer.toString(paramColumns) + "," + Integer.toString(paramRows);
    }

    @Override
    public void setParamString(String paramString)
    {
        // Splits at the first comma, so "3,2" gives 3 columns and 2 rows. Without a comma, indexOf
        // returns -1 and substring throws. If only the rows part fails to parse, the new column
        // count is already stored when NumberFormatException is thrown.
        int l_index = paramString.indexOf(",");
        String l_text = paramString.substring(0, l_index);
        paramColumns = Integer.parseInt(l_text);
        l_text = paramString.substring(l_index + 1);
        paramRows = Integer.parseInt(l_text);
    }
    
}
