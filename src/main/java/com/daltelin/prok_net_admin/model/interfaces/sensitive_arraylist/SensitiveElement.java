/*
 * List element identified by a key and observable through change listeners.
 */
package com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist;

import javax.swing.event.ChangeListener;

public interface SensitiveElement
{
    Object getKey();


    public void addChangeListener(ChangeListener l);

    public void removeChangeListener(ChangeListener l);
}
