/*
 * Callback that receives the new 1-based page number before AcrobatViewer re-renders that page.
 */
package com.daltelin.controls.pdf;

public interface PageChangeListener {
    void pageChanged (int newPage);
}
