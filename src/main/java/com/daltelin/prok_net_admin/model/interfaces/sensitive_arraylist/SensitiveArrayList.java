/*
 * ArrayList that listens to each element it holds and reports an element's change to its own list
 * listeners as a contents-changed event for that index.
 */
package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;

public class SensitiveArrayList<E extends SensitiveElement> extends SemiSensitiveArrayList<E> implements ChangeListener
{
    /**
     * Subscribing here and unsubscribing in elementRemoved keeps the list listening only to
     * elements added through its hooks.
     */
    protected void elementAdded(E element)
    {
        super.elementAdded(element);
        element.addChangeListener(this);
    }

    protected void elementRemoved(Object element)
    {
        super.elementRemoved(element);
        ((SensitiveElement) element).removeChangeListener(this);
    }

    public void stateChanged(ChangeEvent e)
    {
        // indexOf uses equals, so the first equal element's index is reported; a source not in the
        // list gives -1 and no event.
        int l_index = indexOf(e.getSource());

        if (l_index >= 0)
        {
            ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, l_index, l_index);
            fireContentsChanged(l_event);
        }
    }
}
