/*
 * Collects dialog controls as a list of rows, then turns them into one vertical Box of horizontal
 * Boxes. Callers add rows in display order through the add, addSeparator, addSpacing and
 * addGroupSpacing methods. Each row is a CRow holding its components from left to right, with
 * horizontal glue where a control must be pushed to an edge. getLayout walks the rows once: it
 * wraps each control row in margin struts and component gaps, puts line gaps between rows, and
 * adds spacing rows straight to the vertical box. The spacing fields are read only when getLayout
 * runs, so setters take effect on the next build, and clear empties the row list for reuse.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class EasyBoxLayout
{

    // --------------------------------------------------------------------------------
    static final int GROUP_SPACING = 17;
    // name given to vertical struts so getLayout() can tell them from ordinary rows
    private static final String TAG_VERTICAL_STRUT = "%VERTICAL_STRUT%";

    // --------------------------------------------------------------------------------
    protected class CRow extends ArrayList<Component>
    {

        // --------------------------------------------------------------------------------
        public void add(Component[] items)
        {
            // Adds the components in array order, so the first element ends up leftmost in the
            // row.
            for (Component c : items)
            {
                add(c);
            }
        }

        // --------------------------------------------------------------------------------
        public boolean isSeparator()
        {
            // Only the first component is checked, so a row counts as a separator only when a
            // JSeparator leads it, as addSeparator builds it; get(0) throws on an empty row.
            return (get(0) instanceof JSeparator);
        }

        // --------------------------------------------------------------------------------
        public Component[] getComponents()
        {
            // Copies the row into an array of its exact size, so getLayout can index it and find
            // the last position.
            Component[] l_array = new Component[size()];

            return toArray(l_array);

        }
    }

    // --------------------------------------------------------------------------------
    private ArrayList<CRow> f_rows = new ArrayList<>();
    // --------------------------------------------------------------------------------
    private int marginSize;
    // --------------------------------------------------------------------------------
    private int lineSpacing;
    // --------------------------------------------------------------------------------
    private int componentSpacing;
    // --------------------------------------------------------------------------------
    private boolean firstLineIndentEnabled;

    // --------------------------------------------------------------------------------
    public EasyBoxLayout(Container dlg)
    {
        // Margin, line gap and component gap all default to 5 pixels.
        this(5, 5, 5);
    }

    // --------------------------------------------------------------------------------
    public EasyBoxLayout(int outerSpacing, int LineSpacing, int innerSpacing)
    {
        marginSize = outerSpacing;
        lineSpacing = LineSpacing;
        componentSpacing = innerSpacing;
        // First line indent is on by default, which gives the top margin and the side margins of
        // the first row.
        firstLineIndentEnabled = true;
    }

    // --------------------------------------------------------------------------------
    public void setOuterSpacing(int size)
    {
        // Used as the top and bottom margin of the box and as the left and right margin of each
        // row that is not a separator.
        marginSize = size;
    }

    // --------------------------------------------------------------------------------
    public void setLineSpacing(int size)
    {
        // Vertical gap put between two consecutive rows, unless the next row is a spacing row.
        lineSpacing = size;
    }

    // --------------------------------------------------------------------------------
    public int getLineSpacing()
    {
        return (lineSpacing);
    }

    // --------------------------------------------------------------------------------
    public void setInnerSpacing(int size)
    {
        // Horizontal gap between adjacent components inside one row, counting glue as a component.
        componentSpacing = size;
    }

    // --------------------------------------------------------------------------------
    public boolean isFirstLineIndentEnabled()
    {
        return (firstLineIndentEnabled);
    }

    // --------------------------------------------------------------------------------
    public void setFirstLineIndentEnabled(boolean enabled)
    {
        // When false, the top margin and the side margins of the first row are left out; the
        // bottom margin still appears.
        firstLineIndentEnabled = enabled;
    }

    // --------------------------------------------------------------------------------
    /** An empty row is not kept, since getLayout reads the first component of every row. */
    private void addRow(CRow row)
    {
        if (!row.isEmpty())
        {
            f_rows.add(row);
        }
    }

    // --------------------------------------------------------------------------------
    public void addSpacing(int size)
    {
        CRow l_row = new CRow();
        Component l_strut = Box.createVerticalStrut(size);

        // The name tag lets getLayout add the strut straight to the vertical box with no line gap
        // before or after it. Example: with lineSpacing 5, addSpacing(10) between two rows gives a
        // 10 pixel gap, not 5 + 10 + 5.
        l_strut.setName(TAG_VERTICAL_STRUT);
        l_row.add(l_strut);
        f_rows.add(l_row);
    }

    // --------------------------------------------------------------------------------
    public void addGroupSpacing()
    {
        // Marks a break between groups of controls with a fixed gap of 17 pixels.
        addSpacing(GROUP_SPACING);
    }

    // --------------------------------------------------------------------------------
    public void addSeparator()
    {
        CRow l_row = new CRow();

        // A separator row gets no side margins in getLayout, so the line is not inset by the
        // margin.
        l_row.add(new JSeparator(SwingConstants.HORIZONTAL));
        f_rows.add(l_row);
    }

    // --------------------------------------------------------------------------------
    public void add(Component[] ctrls, int alignment)
    {
        CRow l_row = new CRow();

        // Glue on the opposite side pushes the controls to the wanted edge. Any other alignment
        // adds no glue, and an empty array then adds no row.
        if (alignment == SwingConstants.LEFT)
        {
            l_row.add(ctrls);
            l_row.add(Box.createHorizontalGlue());
        } else if (alignment == SwingConstants.RIGHT)
        {
            l_row.add(Box.createHorizontalGlue());
            l_row.add(ctrls);
        } else
        {
            l_row.add(ctrls);
        }
        addRow(l_row);
    }

    // --------------------------------------------------------------------------------
    public void add(Component ctrl, boolean glueBetween, Component ctrl2, boolean glueAfter)
    {
        CRow l_row = new CRow();

        // Null controls are skipped. With both controls null and no glue, no row is added.
        if (ctrl != null)
        {
            l_row.add(ctrl);
        }
        // Example: add(label, true, field, false) gives [label, glue, field], which pushes field
        // to the right edge.
        if (glueBetween)
        {
            l_row.add(Box.createHorizontalGlue());
        }
        if (ctrl2 != null)
        {
            l_row.add(ctrl2);
        }
        if (glueAfter)
        {
            l_row.add(Box.createHorizontalGlue());
        }
        addRow(l_row);
    }

    // --------------------------------------------------------------------------------
    public void add(Component ctrl)
    {
        CRow l_row = new CRow();

        // Always left-aligned, because the glue after the control takes up the spare width. The
        // row skips the empty check, since the glue keeps it from being empty.
        l_row.add(ctrl);
        l_row.add(Box.createHorizontalGlue());
        f_rows.add(l_row);
    }

    // --------------------------------------------------------------------------------
    public void add(Component ctrl, int alignment)
    {
        CRow l_row = new CRow();

        // Alignment values other than LEFT, RIGHT and CENTER add nothing, so no row is
        // added.
        if (alignment == SwingConstants.LEFT)
        {
            l_row.add(ctrl);
            l_row.add(Box.createHorizontalGlue());
        } else if (alignment == SwingConstants.RIGHT)
        {
            l_row.add(Box.createHorizontalGlue());
            l_row.add(ctrl);
        } else if (alignment == SwingConstants.CENTER)
        {
            l_row.add(ctrl);
        }
        addRow(l_row);
    }

    // --------------------------------------------------------------------------------
    public Box getLayout()
    {
        // Builds a new Box from the current rows and settings on each call. The rows stay stored,
        // so a later call rebuilds from them.
        Box l_box = Box.createVerticalBox();

        // Top margin, added only when first line indent is on.
        if (marginSize > 0)
        {
            if (firstLineIndentEnabled)
            {
                l_box.add(Box.createVerticalStrut(marginSize));
            }
        }
        for (int i = 0; i < f_rows.size(); i++)
        {
            CRow l_row = f_rows.get(i);
            Component[] l_components = l_row.getComponents();

            // A spacing row holds only its tagged strut, and every other row is wrapped in its own
            // horizontal box.
            if (!isVerticalStrut(l_components[0]))
            {
                Box l_panel = Box.createHorizontalBox();

                if (!l_row.isSeparator())
                {
                    if (marginSize > 0)
                    {
                        // The first row skips its left margin when first line indent is off, and
                        // every later row keeps it.
                        if (i != 0 || firstLineIndentEnabled)
                        {
                            l_panel.add(Box.createHorizontalStrut(marginSize));
                        }
                    }
                }
                // Struts go between components but not after the last one. Example: with margin 5
                // and gap 5, the row [label, glue] gives strut 5, label, strut 5, glue, strut 5.
                for (int j = 0; j < l_components.length; j++)
                {
                    l_panel.add(l_components[j]);

                    // --------------------------------------------------------------------------------
                    if (componentSpacing > 0)
                    {
                        if (j != l_components.length - 1)
                        {
                            l_panel.add(Box.createHorizontalStrut(componentSpacing));
                        }
                    }
                }
                if (!l_row.isSeparator())
                {
                    if (marginSize > 0)
                    {
                        // The right margin follows the same first-row rule as the left one.
                        if (i != 0 || firstLineIndentEnabled)
                        {
                            l_panel.add(Box.createHorizontalStrut(marginSize));
                        }
                    }
                }
                l_box.add(l_panel);
                // A line gap follows every row except the last. It is skipped when the next row is
                // a spacing row, so that row's strut alone sets the gap.
                if (lineSpacing > 0)
                {
                    if (i != f_rows.size() - 1)
                    {
                        if (i < f_rows.size() - 1)
                        {
                            if (!isVerticalStrut(f_rows.get(i + 1).getComponents()[0]))
                            {
                                l_box.add(Box.createVerticalStrut(lineSpacing));
                            }
                        }
                    }
                }
            } else
            {
                // The tagged strut goes in directly, with no margins and no line gap around it.
                l_box.add(l_components[0]);
            }
        }
        // The bottom margin is added whenever marginSize is positive, whatever the first line
        // indent setting.
        if (marginSize > 0)
        {
            l_box.add(Box.createVerticalStrut(marginSize));
        }

        return (l_box);
    }

    // --------------------------------------------------------------------------------
    protected boolean isVerticalStrut(Component ctrl)
    {
        boolean l_strut = false;
        // Matches on the component name, ignoring case. Components with no name are never treated
        // as struts.
        String l_text = ctrl.getName();

        if (l_text != null && l_text.equalsIgnoreCase(TAG_VERTICAL_STRUT))
        {
            l_strut = true;
        }

        return (l_strut);
    }

    // --------------------------------------------------------------------------------
    public void clear()
    {
        // Replaces the row list with a new one. Boxes already built by getLayout keep their
        // components.
        f_rows = new ArrayList<>();
    }
}
