/*
 * Edits the shape of the designer's selected frame. The ribbon lists FrameShape items, and
 * choosing one sets a clone of it as the selected frame's shape property; updateContent then
 * rebuilds the variant editor for that frame's shape and highlights the matching ribbon button.
 * Left and right orientation radio buttons are built and grouped, and updateOrientationComponent
 * sets their selection and enabled state from a shape.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor.DefaultFrameShapeEditorFactory;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultFrameShapeIconFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.CustomFrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ShapeFeatureEditor extends AbstractFeatureEditor
{
    /**
     * Each ribbon item is cast to FrameShape, so the selection model must hold only FrameShape
     * items.
     */
    private class FrameShapeDetailsExtractor implements GenericDetailsExtractor
    {
        @Override
        public String getName(Object item)
        {
            return ((FrameShape) item).getName();
        }

        @Override
        public String getDisplayName(Object item)
        {
            return ((FrameShape) item).getDisplayName();
        }
    }
    
    public static final String EDITOR_NAME = "feature.editor.shape";
    public static final String STR_LBL_PARAMS = "Parameters:";
    public static final String STR_BRD_SIZE = "Orientation:";
    public static final String STR_BTN_LEFT = "Left orientation";
    public static final String STR_BTN_RIGHT = "Right orientation";
    
    // Ribbon
    private final GenericSelectionModel shapeSelectionModel;

    // Options
    private final JPanel panelOrientation;
    private final JRadioButton btnLeft;
    private final JRadioButton btnRight;
    /**
     * Grouping makes the two orientation buttons mutually exclusive.
     */
    private final ButtonGroup buttonGroup;

    public ShapeFeatureEditor(GenericSelectionModel shapeSelectionModel)
    {
        super(EDITOR_NAME, true, false, true);

        // Sets the selection model
        this.shapeSelectionModel = shapeSelectionModel;

        setVariantEditorFactory(new DefaultFrameShapeEditorFactory());

        // Orientation
        panelOrientation = new JPanel();
        panelOrientation.setLayout(new GridBagLayout());

        btnLeft = new JRadioButton(STR_BTN_LEFT);
        btnRight = new JRadioButton(STR_BTN_RIGHT);

        buttonGroup = new ButtonGroup();
        buttonGroup.add(btnLeft);
        buttonGroup.add(btnRight);

        panelOrientation.add(btnLeft, 
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelOrientation.add(btnRight, 
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        setRibbon(this.shapeSelectionModel, null, new DefaultFrameShapeIconFactory(defaultIconSize, defaultIconSize, defaultIconPaint), new FrameShapeDetailsExtractor());
    }

    @Override
    public void ribbonOptionSelected(String name)
    {
        FrameShape shape = (FrameShape) shapeSelectionModel.getSelectedItem();
        // The frame receives the object returned by clone, not the ribbon item held by the
        // selection model.
        getDesigner().setFrameProperty("frame2d.property.shape", shape.clone());

        updateContent();
    }

    /**
     * Orientation 1 selects the left button and 2 the right one. Any other value clears the group,
     * so neither button shows as selected. Both buttons and the apply control are enabled only
     * when the shape can flip.
     */
    private void updateOrientationComponent(FrameShape frameShape)
    {
        int orientation = frameShape.getOrientation();
        boolean enabled = frameShape.canFlip();

        ButtonModel btnSelected;
        switch(orientation)
        {
            case 1: // left
                btnSelected = btnLeft.getModel();
                break;
            case 2: // right
                btnSelected = btnRight.getModel();
                break;

            default:
                btnSelected = null;
                break;
        }

        if (btnSelected != null)
        {
            // Selecting one model through the group deselects the other button.
            buttonGroup.setSelected(btnSelected, true);
        }
        else buttonGroup.clearSelection();

        btnLeft.setEnabled(enabled);
        btnRight.setEnabled(enabled);

        setApplyEnabled(enabled);
    }

    @Override
    public void updateContent()
    {
        // May be null when no frame is selected, and is passed unchanged to setVariantEditor and
        // toggleRibbonButton.
        Parametric frameShape = getVariantEditorTarget();
        
        setVariantEditor(frameShape);
        toggleRibbonButton(frameShape);
    }
    
    @Override
    protected Parametric getVariantEditorTarget()
    {
        Frame2D frame = getDesigner().getSelectedFrame();
        
        CustomFrameShape shape = null;
        // The frame's shape is cast to CustomFrameShape, so a frame holding any other FrameShape
        // type throws a ClassCastException here.
        if (frame != null) shape = (CustomFrameShape) frame.getFrameShape();
        
        return shape;
    }
}
