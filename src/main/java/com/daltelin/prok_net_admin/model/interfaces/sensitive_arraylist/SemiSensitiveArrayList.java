/*
 * ArrayList that reports additions and removals to registered ListDataListeners as Swing
 * ListDataEvents and calls the elementAdded and elementRemoved hooks for each element, so
 * subclasses can react. The overridden add, addAll, remove and clear fire at most one interval
 * event covering the affected indexes; addAll at an index is refused. Mutators not overridden
 * here, such as set, fire nothing. Listeners run synchronously inside the changing call.
 */
package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SemiSensitiveArrayList<E> extends ArrayList<E>
{
    @Override
    @SuppressWarnings("FinalizeDeclaration")
    protected void finalize() throws Throwable
    {
        super.finalize();

        if (listDataListeners != null)
            listDataListeners.clear();
    }

    /**
     * Empty hooks for subclasses; SensitiveArrayList uses them to attach and detach change
     * listeners.
     */
    protected void elementAdded(E element)
    {
    }

    protected void elementRemoved(Object element)
    {
    }

    /**
     * Refused with UnsupportedOperationException; insert elements one at a time with add(index, e)
     * instead.
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends E> c)
    {
        // The size before appending is the first new index: with 3 elements and 2 added, the event
        // covers 3 to 4. An empty collection makes super.addAll return false, and nothing fires.
        int l_count = size();

        if (super.addAll(c))
        {
            Iterator<? extends E> l_it = c.iterator();

            while (l_it.hasNext())
            {
                E l_element = l_it.next();
                elementAdded(l_element);
            }

            ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, l_count, size() - 1);
            fireIntervalAdded(l_event);

            return true;
        }

        return false;
    }

    @Override
    public void add(int index, E e)
    {
        super.add(index, e);
        // The event fires before elementAdded runs, but the element is already in the list, so
        // listeners can read it at that index.
        ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index);
        fireIntervalAdded(l_event);

        elementAdded(e);

    }

    @Override
    public boolean add(E e)
    {
        if (!super.add(e))
            return false;

        // The new element is last, so the event covers only that index.
        int l_index = size() - 1;
        ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, l_index, l_index);
        fireIntervalAdded(l_event);

        elementAdded(e);

        return true;
    }

    @Override
    public void clear()
    {
        // Hooks run for every element before the list empties, then one event covers 0 to size-1,
        // for example 0 to 4 for five elements; an empty list fires nothing.
        int l_count = size();

        if (l_count > 0)
        {
            for (E el : this)
            {
                elementRemoved(el);
            }

            super.clear();
            ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, l_count - 1);
            fireIntervalRemoved(l_event);
        }
    }

    @Override
    public E remove(int index)
    {
        // An out-of-range index returns null rather than throwing IndexOutOfBoundsException, and
        // fires no event.
        if ((index < 0) || (index >= size()))
            return null;

        E l_e = super.remove(index);
        elementRemoved(l_e);

        ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index);
        fireIntervalRemoved(l_event);

        return l_e;
    }

    @Override
    public boolean remove(Object o)
    {
        // The index is taken before removal because the event must name the position the element
        // held.
        int l_index = indexOf(o);
        if (l_index == -1)
            return false;

        boolean l_result = super.remove(o);
        elementRemoved(o);

        ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, l_index, l_index);
        fireIntervalRemoved(l_event);

        return l_result;
    }

    protected void fireContentsChanged(ListDataEvent e)
    {
        if (listDataListeners != null)
        {
            for (ListDataListener l : listDataListeners)
            {
                l.contentsChanged(e);
            }
        }
    }

    protected void fireIntervalAdded(ListDataEvent e)
    {
        if (listDataListeners != null)
        {
            for (ListDataListener l : listDataListeners)
            {
                l.intervalAdded(e);
            }
        }
    }

    protected void fireIntervalRemoved(ListDataEvent e)
    {
        if (listDataListeners != null)
        {
            for (ListDataListener l : listDataListeners)
            {
                l.intervalRemoved(e);
            }
        }
    }

    /**
     * Listeners are notified in registration order; one added twice is notified twice.
     */
    public void addListDataListener(ListDataListener l)
    {
        listDataListeners.add(l);
    }

    public void removeListDataListener(ListDataListener l)
    {
        listDataListeners.remove(l);
    }

    protected ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();
}
