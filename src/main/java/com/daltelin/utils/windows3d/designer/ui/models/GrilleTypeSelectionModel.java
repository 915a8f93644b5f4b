/*
 * Offers a fixed list of four grille types as a Swing combo box model, in the order none, inside,
 * inside and outside, between the glass. The selection starts empty and is replaced on each
 * setSelectedItem call. The list never changes after construction, and registered listeners are
 * kept for the protected fire methods.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class GrilleTypeSelectionModel implements ComboBoxModel<GrilleType> {

	private final ArrayList<GrilleType> grilleTypes = new ArrayList<GrilleType>();
	/**
	 * Stays null until a caller selects a type, so a combo box shows nothing chosen at first.
	 */
	private GrilleType selectedGrilleType = null;
	private final ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();

	public GrilleTypeSelectionModel() {
		// Insertion order here is the order the types appear in the drop-down, and it fixes their
		// indices at 0 to 3.
		grilleTypes.add(GrilleType.GRILLE_NONE);
		grilleTypes.add(GrilleType.GRILLE_INSIDE);
		grilleTypes.add(GrilleType.GRILLE_INSIDE_OUTSIDE);
		grilleTypes.add(GrilleType.GRILLE_BETWEEN_THE_GLASS);
	}

	// ------------------------------------------------------------------------
	// ListModel interface
	// ------------------------------------------------------------------------

	@Override
	public int getSize() {
		return grilleTypes.size();
	}

	@Override
	public GrilleType getElementAt(int anIndex) {
		return grilleTypes.get(anIndex);
	}

	// ------------------------------------------------------------------------
	// ComboBoxModel
	// ------------------------------------------------------------------------

	@Override
	public void setSelectedItem(Object anItem) {
		// The cast rejects anything that is not a GrilleType with a ClassCastException; null
		// passes and clears the selection.
		selectedGrilleType = (GrilleType) anItem;
	}

	@Override
	public Object getSelectedItem() {
		return selectedGrilleType;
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
