/*
 * Keeps a SensitiveArrayList in step with a backing store. updateList loads the list from
 * provide(), and later list events reach the ListDataListener methods, which pass each affected
 * index to insertElement, removeElement or updateElement. A key snapshot, rebuilt after each
 * successful step, gives removals the key of an element already gone. A RuntimeException from a
 * store operation marks the list invalid and keeps the error for checkList. The next getList then
 * reloads from provide().
 */
package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist;

import java.util.Collection;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public abstract class PersistentArrayListProvider<E extends SensitiveArrayList<I>, I extends SensitiveElement>
        implements ArrayListProvider<E>, ListDataListener
{
    protected PersistentArrayListProvider()
    {
        list.addListDataListener(this);
        keys = null;
        valid = false;
        lastError = null;
    }

    @Override
    @SuppressWarnings("FinalizeDeclaration")
    protected void finalize() throws Throwable
    {
        list.removeListDataListener(this);
        super.finalize();
    }

    // Data access
    public E getList()
    {
        // Loads on first use and again after any failed store operation.
        if (!valid)
            updateList();

        return list;
    }

    @SuppressWarnings("unchecked")
    protected abstract E createList();

    protected abstract Collection<? extends I> provide();

    public void checkList() throws RuntimeException
    {
        // Rethrows the error that invalidated the list, or IllegalStateException if it never
        // loaded.
        if (!valid)
            throw (lastError != null) ? lastError : new IllegalStateException("List has not been loaded");
    }

    protected void invalidate(RuntimeException re)
    {
        valid = false;
        lastError = re;
    }

    public void updateList()
    {
        // Detaching first stops clear and addAll from being sent to the store as removals and
        // inserts; a null from provide() leaves the list empty.
        list.removeListDataListener(this);

        list.clear();
        Collection<? extends I> l_items = provide();

        if (l_items != null)
            list.addAll(l_items);

        updateKeys();

        list.addListDataListener(this);
        valid = true;
        lastError = null;
    }


    protected abstract void updateElement(I item) throws RuntimeException;

    protected abstract void insertElement(I item) throws RuntimeException;

    protected abstract void removeElement(Object key) throws RuntimeException;

    /**
     * Keys are held by index because a removal event arrives after the element has left the list.
     */
    private void updateKeys()
    {
        int l_size = list.size();
        keys = new Object[l_size];

        for (int i = 0; i < l_size; i++)
        {
            SensitiveElement l_item = list.get(i);
            Object l_key = l_item.getKey();
            keys[i] = l_key;
        }
    }

    public void contentsChanged(ListDataEvent e)
    {
        try
        {
            updateOp.execute(e);
            updateKeys();
        }
        catch (RuntimeException re)
        {
            // The snapshot is not refreshed here, but the list is now invalid, so the next getList
            // rebuilds both.
            invalidate(re);
        }
    }

    public void intervalAdded(ListDataEvent e)
    {
        try
        {
            insertOp.execute(e);
            updateKeys();
        }
        catch (RuntimeException re)
        {
            invalidate(re);
        }
    }

    public void intervalRemoved(ListDataEvent e)
    {
        try
        {
            removeOp.execute(e);
            updateKeys();
        }
        catch (RuntimeException re)
        {
            invalidate(re);
        }
    }

    private abstract class BulkElementOp
    {
        public void execute(ListDataEvent e) throws RuntimeException
        {
            execute(e.getIndex0(), e.getIndex1());
        }

        public void execute(int index1, int index2) throws RuntimeException
        {
            for (int i = index1; i <= index2; i++)
            {
                // Removals take the old key from the snapshot and inserts take the new element
                // from the list; an index past either gives null. With keys [a, b, c], removing
                // index 1 leaves [a, c] and removeElement gets b.
                Object l_key = (i < keys.length) ? keys[i] : null;
                I l_element = (i < list.size()) ? list.get(i) : null;
                elementOp(l_key, l_element);
            }
        }

        protected abstract void elementOp(Object key, I item) throws RuntimeException;
    }

    private final BulkElementOp insertOp = new BulkElementOp()
    {
        protected void elementOp(Object key, I item) throws RuntimeException
        {
            insertElement(item);
        }
    };

    private final BulkElementOp removeOp = new BulkElementOp()
    {
        protected void elementOp(Object key, I item) throws RuntimeException
        {
            removeElement(key);
        }
    };

    private final BulkElementOp updateOp = new BulkElementOp()
    {
        protected void elementOp(Object key, I item) throws RuntimeException
        {
            updateElement(item);
        }
    };

    protected final E list = createList();
    private Object[] keys;
    private boolean valid;
    private RuntimeException lastError;
}
