package com.daltelin.controls;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class gets a list of check boxes in JPanel. Represents several similar check boxes as a <code>checkbox
 * list</code>. Check boxes are distributed either from top to bottom or from left to right into columns; this is given
 * by attributes <code>direction</code> and <code>columns</code>. The data includes a list of
 * user's objects that are assigned to the check boxes by their string interpretations <code>(toString)</code>.
 */
public class CheckBoxListPanel<E> extends JPanel {
    private static final long serialVersionUID = 1L;

    /** Layout direction - horizontal. Distribute components from left to right. */
    public static final int HORIZONTAL = 0;

    /** Layout direction - vertical. Distribute components from top to bottom. */
    public static final int VERTICAL = 1;

    /** Check boxes holding the <code>user's objects</code> assigned to the list. */
    private Vector<ObjectCheckBox<E>> objects;

    /**
     * HORIZONTAL or VERTICAL; used by initControls to swap row and column.
     */
    private int direction;

    /**
     * Divisor in initControls, so it must be at least 1; in HORIZONTAL mode it counts rows rather
     * than columns.
     */
    private int columns;

    /**
     * One shared listener for every box, so a click on any box raises a single list selection
     * event.
     */
    private ActionListener itemListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            selectionChanged();
        }
    };

    /**
     * Creates a CheckBoxListPanel.
     */
    public CheckBoxListPanel() {
        objects = new Vector<ObjectCheckBox<E>>();
        setLayout(new GridBagLayout());

        direction = VERTICAL;
        columns = 1;
    }

    /**
     * Creates a CheckBoxListPanel.
     * 
     * @param title
     *            The title of the list in the etched border.
     */
    public CheckBoxListPanel(String title) {
        this();
        setTitle(title);
    }

    /**
     * Creates a CheckBoxListPanel.
     * 
     * @param title
     *            The title of the list in the etched border.
     * @param values
     *            The array of objects, each presented by the list item.
     */
    public CheckBoxListPanel(String title, Vector<E> values) {
        this();
        setTitle(title);
        setValues(values);
    }

    /**
     * Creates a CheckBoxListPanel.
     * 
     * @param title
     *            The title of the list in the etched border.
     * @param values
     *            The array of objects, each presented by the list item.
     */
    public CheckBoxListPanel(String title, E... values) {
        this();
        setTitle(title);
        setValues(values);
    }

    /**
     * Changes the etched border title of the group.
     * 
     * @param title
     *            The new title.
     */
    public void setTitle(String title) {
        if (title == null || title.length() == 0) {
            setBorder(null);
        } else {
            setBorder(new TitledBorder(title));
        }
    }

    /**
     * Displays the list of objects in the group.<br>
     * Labels for the check boxes are determined as values of <code>toString</code> method of original objects. <br>
     * The original values can be accessed by the method <code>CheckBoxListPanel.getSelectedValues</code>.
     * 
     * @param vals
     *            The array of objects each presented by the list item.
     */
    public void setValues(Vector<E> vals) {
        // Replaces all previous items; each element must be non-null, since its toString() becomes
        // the label.
        objects.clear();
        for (E e : vals) {
            objects.add(new ObjectCheckBox<E>(e.toString(), e));
        }
        initControls();
    }

    /**
     * Displays the list of objects in the group.<br>
     * Labels for the check boxes are determined as values of <code>toString</code> method of original objects. <br>
     * The original values can be accessed by the method <code>CheckBoxListPanel.getSelectedValues</code>.
     * 
     * @param vals
     *            The array of objects each presented by the list item.
     */
    public void setValues(E... vals) {
        objects.clear();
        for (E e : vals) {
            objects.add(new ObjectCheckBox<E>(e.toString(), e));
        }

        initControls();
    }

    /**
     * Rebuilds the whole grid from the current items and deselects every box, so changing
     * direction or columns loses the selection.
     */
    private void initControls() {
        removeAll();
        int i = 0;
        for (ObjectCheckBox<E> b : objects) {
            b.removeActionListener(itemListener);
            b.addActionListener(itemListener);
            b.setSelected(false);

            // VERTICAL fills rows left to right, then moves down; HORIZONTAL swaps the results,
            // e.g. columns=2 and i=5 give col 1, row 2 in VERTICAL and col 2, row 1 in HORIZONTAL.
            int col = i % columns;
            int row = i / columns;
            if (direction == HORIZONTAL) {
                int swap = col;
                col = row;
                row = swap;
            }

            add(b, new GridBagConstraints(col, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            i++;
        }

        revalidate();
        repaint();
    }

    /**
     * Sets layout direction of the list.
     * 
     * @param dir
     *            New layout direction, should be one of <code>HORIZONTAL</code> or <code>VERTICAL</code> constants.
     */
    public void setDirection(int dir) {
        direction = dir;
        initControls();
    }

    /**
     * Adds selection listener to the list. The layout and functionality of this listener corresponds to the interface
     * <code>javax.swing.event.ListSelectionListener</code>.
     * 
     * @param listener
     *            Object that inherits interface <code>javax.swing.event.ListSelectionListener</code>
     */
    public void addListSelectionListener(ListSelectionListener listener) {
        listenerList.add(ListSelectionListener.class, listener);
    }

    /**
     * Removes selection listener from the list. The layout and functionality of this listener corresponds to interface
     * <code>javax.swing.event.ListSelectionListener</code>.
     * 
     * @param listener
     *            Object that inherits interface <code>javax.swing.event.ListSelectionListener</code>
     */
    public void removeListSelectionListener(ListSelectionListener listener) {
        listenerList.remove(ListSelectionListener.class, listener);
    }

    /**
     * Called after every box click; subclasses may override it to react before or instead of
     * listeners being notified.
     */
    protected void selectionChanged() {
        fireListSelectionChange();
    }

    private void fireListSelectionChange() {
        // The event always carries the range 0..0 whichever box changed, so listeners must query
        // getSelectedValues for the actual state.
        ListSelectionEvent e = new ListSelectionEvent(this, 0, 0, false);
        for (ListSelectionListener l : getListeners(ListSelectionListener.class)) {
            l.valueChanged(e);
        }
    }

    public void setSelectedIndex(int index) {
        // Adds to the current selection without clearing it and notifies no listeners.
        objects.get(index).setSelected(true);
    }

    public void setSelectedIndices(int... indices) {
        clearSelection();
        for (int index : indices) {
            objects.get(index).setSelected(true);
        }
    }

    /**
     * Every value must be present in the list; an absent one gives index -1 and get(-1) throws.
     */
    public void setSelectedValues(E... values) {
        clearSelection();
        for (E value : values) {
            objects.get(indexOf(value)).setSelected(true);
        }
    }

    public void setSelectedValues(Collection<E> values) {
        clearSelection();
        for (E value : values) {
            objects.get(indexOf(value)).setSelected(true);
        }
    }

    private void clearSelection() {
        for (ObjectCheckBox<E> ocb : objects) {
            ocb.setSelected(false);
        }
    }

    public int indexOf(E value) {
        for (int i = 0; i < objects.size(); i++) {
            // Matching uses the user object's equals, and with duplicate values the first match
            // wins.
            if (objects.get(i).getUserObject().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selected user objects in list order, as a plain Object array.
     */
    public Object[] getSelectedObjects() {
        ArrayList<E> values = getSelectedValues();
        Object[] result = new Object[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get(i);
        }

        return result;
    }

    /**
     * Provides access to selected items in the list.
     * 
     * @return List with selected objects.
     */
    public ArrayList<E> getSelectedValues() {
        ArrayList<E> list = new ArrayList<E>();
        for (ObjectCheckBox<E> ocb : objects) {
            if (ocb.isSelected()) {
                list.add(ocb.getUserObject());
            }
        }

        return list;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
        initControls();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (ObjectCheckBox<E> ocb : objects) {
            ocb.setEnabled(enabled);
        }
    }
}
