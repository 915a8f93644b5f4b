/*
 * Forwards spinner change events to the panel's jSpinner_stateChanged, which corrects the value
 * for the metric and applies it.
 */
package com.daltelin.controls;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinEditMetric_jSpinner_changeAdapter implements ChangeListener {
    SpinEditMetricGridBag adaptee;

	SpinEditMetric_jSpinner_changeAdapter(SpinEditMetricGridBag adaptee) {
		this.adaptee = adaptee;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.jSpinner_stateChanged(e);
		
	}
	
  }
