/*
 * Presents the 2D profiles of a profile provider as a Swing combo box model and allows selection
 * by profile name. Entries are copied once at construction, and the selection starts null. Every
 * selection change notifies listeners with a contents-changed event that spans the whole list.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;
import com.daltelin.utils.windows3d.model3d.construction.profile.ProfileProvider;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ProfileSelectionModel implements ComboBoxModel<Profile2D> {
	private final ProfileProvider<?> provider;
	private final ArrayList<Profile2D> profiles;
	private final ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();
	private Profile2D selectedProfile;

	@SuppressWarnings("unchecked")
	public ProfileSelectionModel(ProfileProvider<?> aProvider) {
		provider = aProvider;
		profiles = new ArrayList<Profile2D>();
		// The cast is unchecked, so entries that are not Profile2D are not rejected here. They
		// only fail with ClassCastException when they are later read as Profile2D.
		profiles.addAll((Collection<? extends Profile2D>) provider.entries());
		selectedProfile = null;
	}
	
	/**
	 * Only CustomProfile entries are matched by name. The loop keeps going after a match, so the
	 * last duplicate wins and each match fires an event. A null name throws NullPointerException
	 * when a CustomProfile is met, and no match leaves the selection unchanged.
	 */
	public void selectProfile(String aProfileName) {
		for(Profile2D p : profiles) {
			if(p instanceof CustomProfile) {
				CustomProfile l_cp = (CustomProfile)p;
				if(aProfileName.equals(l_cp.getName())) {
					this.setSelectedItem(p);
				}
			}
		}
	}

	@Override
	public int getSize() {
		return profiles.size();
	}

	@Override
	public Profile2D getElementAt(int index) {
		return profiles.get(index);
	}

	@Override
	public void setSelectedItem(Object anItem) {
		selectedProfile = (Profile2D)anItem;
		// The range covers every row; with three profiles it is 0 to 2, and with an empty list it
		// becomes 0 to -1.
		this.fireContentsChanged(0, profiles.size()-1);
	}

	@Override
	public Object getSelectedItem() {
		return selectedProfile;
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
