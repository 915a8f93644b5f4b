/*
 * Key-value model behind a dialog, holding string properties and able to undo edits. The first
 * value set for each key through setProperty goes into a backup, and restore writes those values
 * back, which EasyDialog does on Cancel. Components can be registered per key with bound, and
 * subclasses notify property change listeners through firePropertyChange.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JComponent;

public abstract class EasyDialogModel extends Properties {

    // --------------------------------------------------------------------------------
    private Properties backup;
    // --------------------------------------------------------------------------------
    private HashMap<String, JComponent> cmap;
    // --------------------------------------------------------------------------------
    private ArrayList<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();

    // --------------------------------------------------------------------------------
    protected EasyDialogModel() {
        // The backup starts empty and fills as keys are first set.
        backup = new Properties();
    }

    // --------------------------------------------------------------------------------
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (cmap != null) {
            cmap.clear();
            cmap = null;
        }
        if (backup != null) {
            backup.clear();
            backup = null;
        }
        if (propertyChangeListeners != null) {
            propertyChangeListeners.clear();
            propertyChangeListeners = null;
        }
        clear();
    }

    // --------------------------------------------------------------------------------
    public abstract void update();

    // --------------------------------------------------------------------------------
    public void restore() {
        Enumeration<?> l_keys = backup.propertyNames();

        while (l_keys.hasMoreElements()) {
            String key = (String) l_keys.nextElement();

            // Only keys in the backup are reset. super.setProperty is used so that restoring
            // leaves the backup as it is.
            super.setProperty(key, backup.getProperty(key));
        }
    }

    // --------------------------------------------------------------------------------
    public void bound(String key, JComponent component) {
        if (cmap == null) {
            cmap = new HashMap<String, JComponent>();
        }
        // The map is created on first use, and binding a key again points it to the newer
        // component.
        cmap.put(key, component);
    }

    // --------------------------------------------------------------------------------
    @Override
    public synchronized Object setProperty(String key, String value) {
        // Null becomes an empty string, since Properties, being a Hashtable, rejects null values.
        String l_value = (value != null) ? value : "";

        // Only the first value for a key is backed up. Example: set key a to x, then to y, and
        // restore sets a back to x.
        if (backup.getProperty(key) == null) {
            backup.setProperty(key, l_value);
        }

        return (super.setProperty(key, l_value));
    }

    // --------------------------------------------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.add(listener);
    }

    // --------------------------------------------------------------------------------
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.remove(listener);
    }

    // --------------------------------------------------------------------------------
    protected void firePropertyChange(String key) {
        Object l_oldValue = null;

        if (backup != null) {
            // The old value in the event is the backed-up first value, not the value just before
            // the latest change.
            l_oldValue = backup.getProperty(key);
        }

        PropertyChangeEvent l_event = new PropertyChangeEvent(this, key, l_oldValue, getProperty(key));
        for (PropertyChangeListener l : propertyChangeListeners) {
            l.propertyChange(l_event);
        }
    }
}
