/*
 * Holds a fixed list of arbitrary objects for a Swing combo box and remembers both a current item
 * and a default item. The list is filled once, from a provider or from a collection. The default
 * is the provider's default entry or the collection's first element. A static helper builds a
 * standard DefaultComboBoxModel from a provider instead.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class GenericSelectionModel implements ComboBoxModel<Object> {

	/**
	 * Filled once by a constructor; nothing in the class adds or removes entries afterwards.
	 */
	private final ArrayList<Object> entries = new ArrayList<Object>();
	private final ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();
	private Object selectedItem = null;
	/**
	 * Set only by the constructors, so it keeps the starting choice even after the selection
	 * moves.
	 */
	private Object defaultItem = null;

	public GenericSelectionModel(AbstractProvider<?> aProvider) {
		entries.addAll(aProvider.entries());
		// Both fields start with the provider's default, which is not checked against the entries.
		selectedItem = defaultItem = aProvider.getDefaultEntry();
	}

	public GenericSelectionModel(Collection<?> aCollection) {
		// Takes the first element in the collection's own iteration order; an empty collection
		// leaves both the current and the default item null.
		Iterator<?> l_it = aCollection.iterator();
		entries.addAll(aCollection);
		if(l_it.hasNext()) {
			selectedItem = defaultItem = l_it.next();
		}
	}
	
	public Object getDefaultItem() {
		return defaultItem;
	}

	// ------------------------------------------------------------------------
	// ListModel interface
	// ------------------------------------------------------------------------

	@Override
	public int getSize() {
		return entries.size();
	}

	@Override
	public Object getElementAt(int anIndex) {
		// An index outside 0 to getSize()-1 throws IndexOutOfBoundsException from the list.
		return entries.get(anIndex);
	}

	// ------------------------------------------------------------------------
	// ComboBoxModel
	// ------------------------------------------------------------------------

	@Override
	public void setSelectedItem(Object anItem) {
		// Any object is accepted as the selection, including null or one that is not in the list.
		selectedItem = anItem;
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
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
		// Builds one event for the given index range and passes it to each registered listener in
		// registration order.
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
	
	/**
	 * The DefaultComboBoxModel constructor preselects the first item of a non-empty vector; the
	 * next line replaces that with the provider's default entry.
	 */
	public static <T> ComboBoxModel<T> createComboBoxModel(AbstractProvider<T> aProvider) {
		Vector<T> l_items = new Vector<T>(aProvider.entries());
		DefaultComboBoxModel<T> l_model = new DefaultComboBoxModel<T>(l_items);
		l_model.setSelectedItem(aProvider.getDefaultEntry());
		return l_model;
	}

}
