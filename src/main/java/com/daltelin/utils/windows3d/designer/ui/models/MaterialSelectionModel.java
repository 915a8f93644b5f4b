/*
 * Presents the materials of a custom material provider as a Swing combo box model and lets a
 * caller select one by name. The list is copied from the provider once at construction, and the
 * selection starts null. Every selection change, whether direct or by name, notifies registered
 * listeners with a contents-changed event.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MaterialSelectionModel implements ComboBoxModel<MaterialWrapper> {
	/**
	 * Kept so callers can reach, through getProvider, the same provider the list was built from.
	 */
	private final CustomMaterialProvider provider;
	private final ArrayList<MaterialWrapper> materials;
	private final ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();
	private MaterialWrapper selectedMaterial;

	public MaterialSelectionModel(CustomMaterialProvider aProvider) {
		provider = aProvider;
		materials = new ArrayList<MaterialWrapper>();
		materials.addAll(provider.entries());
		selectedMaterial = null;
	}
	
	public CustomMaterialProvider getProvider() {
		return provider;
	}
	
	/**
	 * Compares the name only against entries that are CustomMaterial instances and skips other
	 * wrappers. The loop does not stop at a match, so with duplicate names the last match ends up
	 * selected and each match fires its own event. No match leaves the selection as it was, and a
	 * null name throws NullPointerException once a CustomMaterial is reached.
	 */
	public void selectMaterial(String aMaterialName) {
		for(MaterialWrapper m : materials) {
			if(m instanceof CustomMaterial) {
				CustomMaterial l_cm = (CustomMaterial)m;
				if(aMaterialName.equals(l_cm.getName())) {
					this.setSelectedItem(m);
				}
			}
		}
	}

	// ------------------------------------------------------------------------
	// ListModel interface
	// ------------------------------------------------------------------------

	@Override
	public int getSize() {
		return materials.size();
	}

	@Override
	public MaterialWrapper getElementAt(int anIndex) {
		return materials.get(anIndex);
	}

	// ------------------------------------------------------------------------
	// ComboBoxModel
	// ------------------------------------------------------------------------

	@Override
	public void setSelectedItem(Object anItem) {
		selectedMaterial = (MaterialWrapper) anItem;
		// Bounds of -1 name no row, so the event only tells listeners that the selection changed.
		fireContentsChanged(-1, -1);
	}

	@Override
	public Object getSelectedItem() {
		return selectedMaterial;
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
