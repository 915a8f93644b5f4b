/*
 * Draws the designer model's framing design and lets the user pick a frame with the mouse.
 * Painting builds a FramingStructureRenderer only when none exists, sized to the area inside the
 * insets, and copies the model's current selection into it. setModel, invalidate and model change
 * events discard the renderer so the next paint rebuilds it. A left click maps the point into
 * renderer coordinates and sends the frame found there (or null) to the model as the new
 * selection. Item events from the model then update the renderer's highlighted frame and repaint.
 */
package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.visuals.FramingStructureRenderer;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Layout2DPanel extends JPanel {
  private static final int DEFAULT_GAP = 8;
  private static final Color DEFAULT_BACKGROUND = Color.white;

  private AbstractFramedDesigner designerModel;
  /**
   * Null means "rebuild on the next paint"; paintComponent is the only place that creates it.
   */
  private FramingStructureRenderer renderer;

  /**
   * Kept as fields so setModel can remove the very same listener objects from the previous model.
   */
  private DefaultFrameListener defaultFrameListener;
  private DefaultChangeListener defaultChangeListener;

  public Layout2DPanel() {
    super();

    setBackground(DEFAULT_BACKGROUND);

    designerModel = null;
    renderer = null;
    defaultChangeListener = new DefaultChangeListener();
    defaultFrameListener = new DefaultFrameListener();

    this.addMouseListener(new DefaultMouseListener());
  }

  /**
   * Swaps listeners from the old model to the new one, so events from a replaced model no longer
   * reach this panel. Dropping the renderer makes the next paint build one for the new design.
   */
  public void setModel(AbstractFramedDesigner designerModel) {
    renderer = null;
    if (this.designerModel != null) {
      this.designerModel.removeChangeListener(defaultChangeListener);
      this.designerModel.removeItemListener(defaultFrameListener);
    }
    this.designerModel = designerModel;
    if (this.designerModel != null) {
      this.designerModel.addChangeListener(defaultChangeListener);
      this.designerModel.addItemListener(defaultFrameListener);
    }
  }
  /**
  * 
  * @return a <code>Point</code> object
  */
  protected Point getIconTranslate() {
    // Offset of the drawing origin inside the border. paintComponent uses it to place the renderer
    // and mouseClicked uses it to map clicks back, so both stay in step.
    Insets l_insets = getInsets();
    return new Point(l_insets.left, l_insets.top);
  }

  /**
   * Overridden so that any layout change, such as a resize, drops the renderer and the next paint
   * rebuilds it at the new size.
   */
  public void invalidate() {
    renderer = null;
    super.invalidate();
  }

 	protected void paintComponent(Graphics g) { 
    super.paintComponent(g);

 		Insets l_insets = getInsets();
 		// Example: a 200x150 panel with insets of 5 on every side gives a 190x140 drawing area.
 		int l_width = getWidth() - (l_insets.left + l_insets.right);
 		int l_height = getHeight() - (l_insets.top + l_insets.bottom);

 		Point l_translate = getIconTranslate();

 		if (renderer == null) {
      renderer = createRenderer(l_width, l_height);
      // A fresh renderer has no selection of its own, so the model's current frame is copied in
      // here.
      renderer.setSelectedFrame((designerModel != null) ? designerModel.getSelectedFrame() : null);
    }

    renderer.paintIcon(this, g, l_translate.x, l_translate.y);

 	}
  /**
  * 
  * @return a <code>FramingStructureRenderer</code> object
  */
  protected FramingStructureRenderer createRenderer(int width, int height) {
    // With no model the renderer receives a null design.
    FramingStructureRenderer l_renderer = 
                    new FramingStructureRenderer(
                        (designerModel != null) ? designerModel.getDesign() : null,
                        width, 
                        height);
    l_renderer.setGap(DEFAULT_GAP);
    return l_renderer;
  }

  private class DefaultMouseListener extends MouseAdapter { 
    /**
     * 
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) { 
      Point l_translate = getIconTranslate();
      int l_btn = e.getButton();
      Frame2D l_frame = null;

      Point l_pt = e.getPoint();
      // Example: a click at (50,40) with insets left 5 and top 10 becomes (45,30) in renderer
      // space.
      l_pt.x -= l_translate.x;
      l_pt.y -= l_translate.y;
      // Only the left button picks a frame; any other button produces null, which clears the
      // selection.
      l_frame = (l_btn == MouseEvent.BUTTON1) ? renderer.frameAt(l_pt) : null;

      // The renderer is not touched here; only DefaultFrameListener passes a selection to it.
      designerModel.setSelectedFrame(l_frame);
    } 
  }

  private class DefaultFrameListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // A DESELECTED event yields null, so the highlight is cleared.
      Frame2D l_frame = 
        (e.getStateChange() == ItemEvent.SELECTED) ? (Frame2D) e.getItem() : null;

      // Without a renderer nothing is stored, because the next paint reads the selection from the
      // model.
      if (renderer != null) {
        renderer.setSelectedFrame(l_frame);
        repaint();
      }
    }
  }

  private class DefaultChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // invalidate discards the renderer, so the repaint draws the changed design.
      invalidate();
      repaint();
    }
  }
}
