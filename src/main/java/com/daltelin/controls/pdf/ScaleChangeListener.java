/*
 * Callback that receives the new scale factor before AcrobatViewer re-renders the page at that
 * scale.
 */
package com.daltelin.controls.pdf;

public interface ScaleChangeListener {
    void scaleChanged (double newScale);
}
