package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * UI builder interface for generic variant-parameter editor
 */
public interface VariantEditor {

  /**
   * Returns the component to place in the UI for this editor. The other methods move a
   * Parametric's values in and out, and change listeners are notified of edits.
   */
  JComponent getComponent();
  /**
   * 
   * @param params a <code>Parametric</code> object
   */
  void updateParams(Parametric params);
  /**
   * 
   * @param params a <code>Parametric</code> object
   */
  void commitParams(Parametric params);
  /**
   * 
   * @return a <code>boolean</code> value
   */
  boolean isEditable();
  /**
   * 
   * @param l a <code>ChangeListener</code> object
   */
  void addChangeListener(ChangeListener l);
  /**
   * 
   * @param l a <code>ChangeListener</code> object
   */
  void removeChangeListener(ChangeListener l);
  
}
