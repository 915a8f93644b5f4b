/*
 * Supplies an ArrayList of a given type on demand through getList.
 */
package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist;

import java.util.ArrayList;

public interface ArrayListProvider<E extends ArrayList<?>>
{
    E getList();
}
