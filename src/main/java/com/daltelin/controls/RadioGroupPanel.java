/*
 * Shows a set of values as mutually exclusive radio buttons in a grid and reports the chosen one
 * to ListSelectionListeners. setValues wraps each value in a RadioObjectButton labelled by its
 * toString, then initControls rebuilds the grid and a fresh ButtonGroup from the objects vector.
 * setDirection and setColumns rebuild the same way, which clears any selection. A click runs the
 * shared itemListener, which finds the selected index by matching button models against the
 * group's selection and fires an event with that index as both ends.
 */
package com.daltelin.controls;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RadioGroupPanel<E> extends JPanel {
	private static final long serialVersionUID = 1L;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private ButtonGroup group;

	/**
	 * Holds the buttons in display order, and that order defines the indexes used by
	 * setSelectedIndex and the fired events.
	 */
	private Vector<RadioObjectButton<E>> objects;
	private int direction;
	private int columns;

	private List<Insets> insetsList = new ArrayList<Insets>();

	/**
	 * One shared instance, so initControls can remove it by identity before adding it again.
	 */
	private ActionListener itemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			selectionChanged();
		}
	};

	public RadioGroupPanel() {
		group = new ButtonGroup();
		objects = new Vector<RadioObjectButton<E>>();
		setLayout(new GridBagLayout());
		direction = VERTICAL;
		columns = 1;
	}

	public RadioGroupPanel(String title) {
		this();
		setTitle(title);
	}

	public RadioGroupPanel(String title, Vector<E> values) {
		this();
		setTitle(title);
		setValues(values);
	}

	public RadioGroupPanel(String title, E... values) {
		this();
		setTitle(title);
		setValues(values);
	}

	/**
	 * The selection is applied only after the values are built, and an index outside the values
	 * throws from Vector.get.
	 */
	public RadioGroupPanel(String title, int selIndex, Vector<E> values) {
		this(title, values);
		setSelectedIndex(selIndex);
	}

	public RadioGroupPanel(String title, int selIndex, E... values) {
		this(title, values);
		setSelectedIndex(selIndex);
	}

	public void setTitle(String title) {
		// A null or empty title removes the border entirely.
		if (title != null && title.length() != 0) {
			setBorder(new TitledBorder(title));
		} else {
			setBorder(null);
		}
	}

	public void setValues(Vector<E> vals) {
		objects.clear();
		for (E e : vals) {
			objects.add(new RadioObjectButton<E>(e.toString(), e));
		}
		initControls();
	}

	public void setValues(E... vals) {
		objects.clear();
		for (E e : vals) {
			objects.add(new RadioObjectButton<E>(e.toString(), e));
		}
		initControls();
	}

	private void initControls() {
		removeAll();
		// A new group is needed because the old one still holds the previous buttons.
		group = new ButtonGroup();
		int i = 0;
		for (RadioObjectButton<E> b : objects) {
			group.add(b);
			// Removing first keeps a button that survives a rebuild, as in setColumns, from
			// getting the listener twice.
			b.removeActionListener(itemListener);
			b.addActionListener(itemListener);
			b.setSelected(false);
			// With columns 3 and five buttons, button 4 lands at col 1, row 1; under HORIZONTAL it
			// becomes col 1, row 1 too, while button 2 moves from col 2, row 0 to col 0, row 2, so
			// columns then counts rows.
			int col = i % columns;
			int row = i / columns;
			// horizontal layout transposes rows and columns
			if (direction == HORIZONTAL) {
				int mem = col;
				col = row;
				row = mem;
			}
			add(b, new GridBagConstraints(col, row, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			i++;
		}
		revalidate();
		repaint();
	}

	public void setDirection(int dir) {
		direction = dir;
		initControls();
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		listenerList.add(ListSelectionListener.class, listener);
	}

	/**
	 * Always one element, which is null when nothing is selected.
	 */
	public Object[] getSelectedObjects() {
		return new Object[] { getSelectedValue() };
	}

	public E getSelectedValue() {
		for (RadioObjectButton<E> b : objects) {
			if (b.isSelected()) {
				return b.getUserObject();
			}
		}
		return null;
	}

	public void removeListSelectionListener(ListSelectionListener listener) {
		listenerList.remove(ListSelectionListener.class, listener);
	}

	protected void selectionChanged() {
		fireListSelectionChange();
	}

	private void fireListSelectionChange() {
		int index = -1;
		for (int i = 0; i < objects.size(); i++) {
			// getSelection is null when no button is selected, so index stays -1.
			if (objects.get(i).getModel() == group.getSelection()) {
				index = i;
				break;
			}
		}
		ListSelectionEvent e = new ListSelectionEvent(this, index, index, false);
		for (ListSelectionListener l : getListeners(ListSelectionListener.class)) {
			l.valueChanged(e);
		}
	}

	/**
	 * setSelected fires no ActionEvent, so listeners are not told of this change.
	 */
	public void setSelectedIndex(int index) {
		objects.get(index).setSelected(true);
	}

	public void setSelectedValue(E value) {
		for (RadioObjectButton<E> b : objects) {
			// The first equal user object wins; with no match the selection is left as it was.
			if (b.getUserObject().equals(value)) {
				b.setSelected(true);
				break;
			}
		}
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
		initControls();
	}

	public Vector<RadioObjectButton<E>> getObjects() {
		return objects;
	}

	/**
	 * Only replaces the vector; the panel shows the new buttons after a later rebuild such as
	 * setColumns.
	 */
	public void setObjects(Vector<RadioObjectButton<E>> objects) {
		this.objects = objects;
	}

}
