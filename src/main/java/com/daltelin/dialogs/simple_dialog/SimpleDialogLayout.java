/*
 * Collects components into rows and then turns them into a vertical Box of horizontal Boxes, with
 * struts for margins, gaps between components and gaps between lines. Rows come from the add
 * overloads, addSeparator and addSpacing. A spacing row holds a tagged vertical strut, which
 * getLayout inserts as it is and which replaces the line spacing before it. layout() appends the
 * built Box to the container, and clear drops all rows so the next build starts empty.
 */
package com.daltelin.dialogs.simple_dialog;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SimpleDialogLayout 
{	
	/**
	 * Pixel height used by addGroupSpacing and as the toolkit's starting separator height.
	 */
	static final int GROUP_SPACING = 17;
	
	// Name given to spacing struts so that getLayout can tell them apart from regular rows
	private static final String TAG_VERTICAL_STRUT = "%VERTICAL_STRUT%";
	/**
	 * marginSize pads the top, the bottom and both sides of each non-separator row.
	 * componentSpacing goes between neighbours in a row, and lineSpacing goes between rows. A
	 * value of zero or less turns each one off.
	 */
	private int marginSize, componentSpacing, lineSpacing;
	private Container container;
	private ArrayList<CRow> f_rows;
	/**
	 * When false, the top margin strut and the first row's side margins are left out.
	 */
	private boolean firstLineIndentEnabled;
	
	public SimpleDialogLayout(Container p_dlg)
	{
		this(p_dlg, 5, 5, 5);
	}
	
	public SimpleDialogLayout
	(
		Container p_dlg, 
		int p_outerSpacing, 
		int p_lineSpacing, 
		int p_innerSpacing
	) {
		container = p_dlg;
		f_rows = new ArrayList<CRow>();
		marginSize = p_outerSpacing;
		lineSpacing = p_lineSpacing;
		componentSpacing = p_innerSpacing;
		firstLineIndentEnabled = true;
	}
	
	public void setOuterSpacing(int p_size)
	{
		marginSize = p_size;
	}
	
	public void setLineSpacing(int p_size)
	{
		lineSpacing = p_size;
	}
    
	public int getLineSpacing()
	{
		return lineSpacing;
	}
    
	public void setInnerSpacing(int p_size)
	{
		componentSpacing = p_size;
	}
	
	public boolean isFirstLineIndentEnabled()
	{
		return firstLineIndentEnabled;
	}
	
	public void setFirstLineIndentEnabled(boolean p_enabled)
	{
		firstLineIndentEnabled = p_enabled;
	}
	
	/**
	 * The strut gets the tag name so that getLayout recognises this row as spacing rather than
	 * content.
	 */
	public void addSpacing(int p_size)
	{
		CRow l_row = new CRow();
		Component l_strut;
        
		l_strut = Box.createVerticalStrut(p_size);
		l_strut.setName(TAG_VERTICAL_STRUT);
		l_row.add(l_strut);
		f_rows.add(l_row);
	}
	
	public void addGroupSpacing()
	{
		addSpacing(GROUP_SPACING);
	}
	
	public void addSeparator()
	{
		CRow l_row = new CRow();
		l_row.add(new JSeparator(SwingConstants.HORIZONTAL));
		f_rows.add(l_row);
	}
    	
	/**
	 * LEFT puts glue after the components and RIGHT puts it before, so spare width pushes them to
	 * one side. Any other value adds no glue.
	 */
	public void add(Component[] ctrls, int alignment) 
	{
		CRow l_row = new CRow();
		
		if (alignment == SwingConstants.LEFT) {
			l_row.add(ctrls);
			l_row.add(Box.createHorizontalGlue());
		}
		else if (alignment == SwingConstants.RIGHT) {
			l_row.add(Box.createHorizontalGlue());
			l_row.add(ctrls);
		}
		else {
			l_row.add(ctrls);
		}
		f_rows.add(l_row);
	}
	 
	/**
	 * Either control may be null and is then skipped. glueBetween pushes the two apart, and
	 * glueAfter packs them to the left.
	 */
	public void add
    (
        Component ctrl, 
        boolean glueBetween, 
        Component ctrl2, 
        boolean glueAfter
    ) {
        CRow l_row = new CRow();
        if (ctrl != null) l_row.add(ctrl);
        if (glueBetween) l_row.add(Box.createHorizontalGlue());
        if (ctrl2 != null) l_row.add(ctrl2);
        if (glueAfter) l_row.add(Box.createHorizontalGlue());
        f_rows.add(l_row);
    }

	/**
	 * Convenient variant of add(Component, int) for left alignment.
	 */
	public void add(Component p_ctrl) 
	{
        CRow l_row = new CRow();
        l_row.add(p_ctrl);
        l_row.add(Box.createHorizontalGlue());
        f_rows.add(l_row);
    }
    
	/**
	 * Any alignment other than LEFT or RIGHT adds no glue.
	 */
	public void add(Component p_ctrl, int p_alignment) 
	{
		CRow l_row = new CRow();
		if (p_alignment == SwingConstants.LEFT) {
			l_row.add(p_ctrl);
			l_row.add(Box.createHorizontalGlue());
		}
		else if (p_alignment == SwingConstants.RIGHT) {
			l_row.add(Box.createHorizontalGlue());
			l_row.add(p_ctrl);
		}
		else {
			l_row.add(p_ctrl);
		}
		f_rows.add(l_row);
	}
	
	public void layout()
	{
		container.add(getLayout());
	}
	
	/**
	 * Example with margin, line and inner spacing all 5 and two rows [a,b] and [c]: top strut 5,
	 * then [5,a,5,b,5], then strut 5, then [5,c,5], then bottom strut 5.
	 */
	public Box getLayout()
	{
		Box l_box = Box.createVerticalBox();
		Box l_panel;
		CRow l_row;
		Component[] l_components;
		
		if (marginSize > 0 && firstLineIndentEnabled) {
			l_box.add(Box.createVerticalStrut(marginSize));
		}
		
		for (int i = 0; i < f_rows.size(); i ++) {
			l_row = f_rows.get(i); 
			l_components = l_row.getComponents();
			// Only the first component is checked, so every row must hold at least one component.
			if (!isVerticalStrut(l_components[0])) {
				l_panel = Box.createHorizontalBox();
				// Separator rows get no side margins, so the line runs across the full width.
				if (!l_row.isSeparator()) {
					if (marginSize > 0 && (i != 0 || firstLineIndentEnabled)) {
						l_panel.add(Box.createHorizontalStrut(marginSize));
					}
				}
				for (int j = 0; j < l_components.length; j ++) {
					l_panel.add(l_components[j]);
					if (componentSpacing > 0 && j != l_components.length - 1) {
						l_panel.add(Box.createHorizontalStrut(componentSpacing));
					}
				}
				if (!l_row.isSeparator()) {
					if (marginSize > 0 && (i != 0 || firstLineIndentEnabled)) {
						l_panel.add(Box.createHorizontalStrut(marginSize));
					}
				}
				l_box.add(l_panel);
				// Line spacing follows every row except the last. It is skipped when the next row
				// is a spacing row, whose own strut takes its place.
				if (lineSpacing > 0 && i != f_rows.size() - 1) {
					if (i < f_rows.size() - 1) {
						if (!isVerticalStrut(f_rows.get(i+1).getComponents()[0])) {
							l_box.add(Box.createVerticalStrut(lineSpacing));
						}
					}
				}
			} else {
				l_box.add(l_components[0]);
			}
		}
		
		// The bottom margin is added whatever firstLineIndentEnabled is set to.
		if (marginSize > 0) {
			l_box.add(Box.createVerticalStrut(marginSize));
		}
		
		return l_box;
	}
	
	protected boolean isVerticalStrut(Component p_ctrl)
	{
		boolean l_strut = false;
		String  l_text;

		l_text = p_ctrl.getName();
		// The match is case-insensitive on the component name, so any component carrying the tag
		// text is treated as spacing.
		if (l_text != null && l_text.equalsIgnoreCase(TAG_VERTICAL_STRUT)) {
			l_strut = true;
		}
		
		return l_strut;
	}
	
	public void clear()
	{
		f_rows = new ArrayList<CRow>();
	}
	
	/**
	 * One row of components in left-to-right order. isSeparator looks only at the first element
	 * and throws on an empty row.
	 */
	protected class CRow extends ArrayList<Component>{
		
		public void add(Component[] items) 
		{
			for (Component c : items) {
				add(c);
			}
		}
		
		public boolean isSeparator()
		{
			return get(0) instanceof JSeparator;
		}
		
		public Component[] getComponents()
		{
			Component[] l_array = new Component[size()];
			
			return toArray(l_array);
		}
	 }
}
