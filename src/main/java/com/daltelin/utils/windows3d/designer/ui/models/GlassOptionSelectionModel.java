/*
 * Offers a fixed list of three glazing options as a Swing combo box model, in the order not
 * glazed, single glazed, double glazed. The selection starts empty and is replaced on each
 * setSelectedItem call. The list never changes after construction, and registered listeners are
 * kept for the protected fire methods.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class GlassOptionSelectionModel implements ComboBoxModel<GlazingOption> {

	private final ArrayList<GlazingOption> glassOptions = new ArrayList<GlazingOption>();
	/**
	 * Stays null until a caller selects an option, so a combo box shows nothing chosen at first.
	 */
	private GlazingOption selectedGlassOption = null;
	private final ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();

	public GlassOptionSelectionModel() {
		// Insertion order here is the order the options appear in the drop-down, and it fixes
		// their indices at 0 to 2.
		glassOptions.add(GlazingOption.NOT_GLAZED);
		glassOptions.add(GlazingOption.SINGLE_GLAZED);
		glassOptions.add(GlazingOption.DOUBLE_GLAZED);
	}

	// ------------------------------------------------------------------------
	// ListModel interface
	// ------------------------------------------------------------------------

	@Override
	public int getSize() {
		return glassOptions.size();
	}

	@Override
	public GlazingOption getElementAt(int anIndex) {
		return glassOptions.get(anIndex);
	}

	// ------------------------------------------------------------------------
	// ComboBoxModel
	// ------------------------------------------------------------------------

	@Override
	public void setSelectedItem(Object anItem) {
		// The cast rejects anything that is not a GlazingOption with a ClassCastException; null
		// passes and clears the selection.
		selectedGlassOption = (GlazingOption) anItem;
	}

	@Override
	public Object getSelectedItem() {
		return selectedGlassOption;
	}

	@Override
	public void addListDataListener(ListDataListener l) {
		listDataListeners.add(l);

	}

	@Override
	public void removeListDataListener(ListDataListener l) {
		listDataListeners.remove(l);
	}

	protected void fireContentsChanged(int anIndex0, int anIndex1) {
		// Creates one event with the given index bounds and hands it to every listener in the
		// order they registered.
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, anIndex0, anIndex1);
		for (ListDataListener l : listDataListeners) {
			l.contentsChanged(l_event);
		}
	}

	protected void fireIntervalAdded(int anIndex0, int anIndex1) {
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, anIndex0, anIndex1);
		for (ListDataListener l : listDataListeners) {
			l.contentsChanged(l_event);
		}
	}

	protected void fireIntervalRemoved(int anIndex0, int anIndex1) {
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, anIndex0, anIndex1);
		for (ListDataListener l : listDataListeners) {
			l.contentsChanged(l_event);
		}
	}

}
