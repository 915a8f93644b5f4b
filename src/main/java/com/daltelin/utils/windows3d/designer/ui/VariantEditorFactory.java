package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

/**
 * Factory interface for parameter editor subcomponents
 */
public interface VariantEditorFactory {
  /**
   * 
   * @param params a <code>Parametric</code> value
   * @return a <code>VariantEditor</code> object
   */
  VariantEditor create(Parametric params);
  
}
