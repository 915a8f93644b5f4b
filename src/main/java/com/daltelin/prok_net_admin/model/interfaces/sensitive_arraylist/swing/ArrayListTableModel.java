package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.swing;

import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.SemiSensitiveArrayList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a SemiSensitiveArrayList: one row per element, and the list's added, removed
 * and changed intervals become the matching table events. Subclasses give the columns.
 */
public abstract class ArrayListTableModel extends AbstractTableModel implements ListDataListener
{
    private final SemiSensitiveArrayList<?> list;

    public ArrayListTableModel(SemiSensitiveArrayList<?> list)
    {
        this.list = list;
        list.addListDataListener(this);
    }

    public int getRowCount()
    {
        return list.size();
    }

    public void intervalAdded(ListDataEvent e)
    {
        fireTableRowsInserted(e.getIndex0(), e.getIndex1());
    }

    public void intervalRemoved(ListDataEvent e)
    {
        fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
    }

    public void contentsChanged(ListDataEvent e)
    {
        fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
    }
}
