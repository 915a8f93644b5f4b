/*
 * Builds the editor panel for a door or window design, and keeps it in step with the design in
 * both directions. It covers the plan notation, the rough opening size, the preferred size of the
 * selected section, and a ribbon for choosing the grid construction. updateContent copies design
 * values into the fields. The matching listener is disabled while each pair of spinners is
 * written, so that setValue does not commit the same values back. A window-size edit commits and
 * then refreshes the section fields, and a section-size edit commits and then refreshes the window
 * fields. Picking a ribbon entry installs a clone of that construction when its name differs from
 * the designer's current one.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.UnitConverter;
import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultLayoutIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LayoutFeatureEditor extends AbstractFeatureEditor
{
    /**
     * Mutable Dimension2D backed by two doubles. commitFrameSize uses it to hand the typed section
     * size to the layout.
     */
    protected static class Dimension2D_Double extends Dimension2D
    {
        private double width;
        private double height;

        public Dimension2D_Double(double width, double height)
        {
            this.width = width;
            this.height = height;
        }

        @Override
        public double getWidth()
        {
            return width;
        }

        @Override
        public double getHeight()
        {
            return height;
        }

        @Override
        public void setSize(double width, double height)
        {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Every ribbon item is cast to GridFrameConstruction, so the selection model must hold only
     * that type, or a ClassCastException follows.
     */
    private class LayoutDetailsExtractor implements GenericDetailsExtractor
    {
        @Override
        public String getName(Object item)
        {
            return ((GridFrameConstruction) item).getName();
        }

        @Override
        public String getDisplayName(Object item)
        {
            return ((GridFrameConstruction) item).getDisplayName();
        }
    }

    /**
     * Shared by the width and height spinners, so a change to either commits the pair together. It
     * does nothing while disabled, which is how updateWindowSize keeps its own setValue calls from
     * writing back to the design.
     */
    private class WindowSizeChangeListener extends SpinEditActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (isEnabled())
            {
                commitWindowSize();
            }
        }
    }

    /**
     * Same pattern as the window listener, for the two section spinners. updateFrameSize disables
     * it around its writes.
     */
    private class FrameSizeChangeListener extends SpinEditActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (isEnabled())
            {
                commitFrameSize();
            }
        }
    }

    public static final String EDITOR_NAME = "feature.editor.layout";
    public static final String STR_WINDOW_WIDTH = "Window width:";
    public static final String STR_WINDOW_HEIGHT = "Window height:";
    public static final String STR_FRAME_WIDTH = "Section width:";
    public static final String STR_FRAME_HEIGHT = "Section height:";
    public static final String STR_PLAN_NOTATION = "Plan notation:";
    public static final String STR_OPTION_SUNLIGHT = "Add Sun Light:";
    
    /**
     * With 12 rays, createSunlightIcon places one ray every 30 degrees.
     */
    private static final int DEFAULT_RAY_COUNT = 12;

    private final GenericSelectionModel layoutSelectionModel;

    private final DefaultLayoutIconFactory layoutIconFactory;

    private final JPanel panelSize;
    private final JTextField txtPlanNotation;
    private final JButton btnView;
    private final SpinEditMetricGridBag txtWindowWidth;
    private final SpinEditMetricGridBag txtWindowHeight;
    private final SpinEditMetricGridBag txtFrameWidth;
    private final SpinEditMetricGridBag txtFrameHeight;
    
    private final WindowSizeChangeListener windowSizeChangeListener;
    private final FrameSizeChangeListener frameSizeChangeListener;

    public LayoutFeatureEditor(GenericSelectionModel layoutSelectionModel, FrameFactory frameFactory, AbstractAction actionSelectView, AbstractAction actionAddSunlight)
    {
        super(EDITOR_NAME, true, true, true);

        this.layoutSelectionModel = layoutSelectionModel;

        // Ribbon icons come from this factory, built with the base editor's icon size and paint
        // plus the frame factory passed in.
        layoutIconFactory = new DefaultLayoutIconFactory(defaultIconSize, defaultIconSize, defaultIconPaint, frameFactory);
        
        windowSizeChangeListener = new WindowSizeChangeListener();
        frameSizeChangeListener = new FrameSizeChangeListener();

        panelSize = new JPanel();
        panelSize.setLayout(new GridBagLayout());

        txtPlanNotation = new JTextField(24);
        btnView = new JButton(actionSelectView);

        // All four spinners feed commit methods that ignore values of zero or below, so a field
        // left at zero never reaches the design.
        txtWindowWidth = new SpinEditMetricGridBag(0.0, 0.0, 1E06, UnitConverter.getMetric());
        txtWindowHeight = new SpinEditMetricGridBag(0.0, 0.0, 1E06, UnitConverter.getMetric());
        
        txtFrameWidth = new SpinEditMetricGridBag(0.0, 0.0, 1E06, UnitConverter.getMetric());
        txtFrameHeight = new SpinEditMetricGridBag(0.0, 0.0, 1E06, UnitConverter.getMetric());
        
        txtWindowWidth.addChangeListener(windowSizeChangeListener);
        txtWindowHeight.addChangeListener(windowSizeChangeListener);
        
        txtFrameWidth.addChangeListener(frameSizeChangeListener);
        txtFrameHeight.addChangeListener(frameSizeChangeListener);

        // Row 0 holds the notation label, text field and view button, and rows 2 to 5 hold the
        // four size fields. No component uses row 1, so GridBagLayout gives it no height.
        panelSize.add(new JLabel(STR_PLAN_NOTATION), 
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelSize.add(txtPlanNotation , 
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

        panelSize.add(btnView , 
                        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

        panelSize.add(new JLabel(STR_WINDOW_WIDTH) , 
                        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelSize.add(txtWindowWidth , 
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

        panelSize.add(new JLabel(STR_WINDOW_HEIGHT) , 
                        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelSize.add(txtWindowHeight , 
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));
        
        panelSize.add(new JLabel(STR_FRAME_WIDTH) , 
                        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelSize.add(txtFrameWidth , 
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

        panelSize.add(new JLabel(STR_FRAME_HEIGHT) , 
                        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

        panelSize.add(txtFrameHeight , 
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

        // The sun icon is stored on the caller's action before that action is wrapped as an editor
        // option, so the option shows the icon.
        actionAddSunlight.putValue(AbstractAction.LARGE_ICON_KEY, createSunlightIcon(DEFAULT_RAY_COUNT));
        EditorOption optionSunlight = createEditorOption(STR_OPTION_SUNLIGHT, actionAddSunlight);
        optionSunlight.setTextEnable(false);
        addEditorOption(optionSunlight);

        
        setCustomEditor(panelSize);
        setRibbon(this.layoutSelectionModel, null, layoutIconFactory, new LayoutDetailsExtractor());
    }
    
    /**
     * Draws a circle of radius 10 centred on the origin, with numRays line segments around it.
     * Each ray runs from x=15 to x=25 on the x axis and is rotated about the origin by
     * 360/numRays*i degrees; with 12 rays, i=3 gives 90 degrees. A numRays of zero skips the loop,
     * so the division never runs and only the circle is drawn.
     */
    protected Icon createSunlightIcon(int numRays)
    {
        Path2D path = new Path2D.Float();
        
        // Adds circle
        float radius = 10.0f;
        float rayLength = radius;
        
        // A 0 to 360 degree OPEN arc in a box from -r to r forms a full circle centred on the
        // origin, which the rotated rays share as their centre.
        path.append(new Arc2D.Float(-radius, -radius, radius * 2, radius * 2, 0, 360, Arc2D.OPEN), false);
        
        // Adds sunlight rays
        Shape ray = new Line2D.Float(new Point2D.Float(radius * 1.5f, 0), new Point2D.Float(radius * 1.5f + rayLength, 0));
        
        for (int i = 0; i < numRays; i++)
        {
            AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(360.0 / numRays * i));
            Shape rayShape = transform.createTransformedShape(ray);
            
            // Passing false keeps each ray a separate subpath instead of joining it to the end of
            // the previous one.
            path.append(rayShape, false);
        }
        
        // The path is drawn through the profile icon factory by wrapping it as a Profile2D.
        Icon icon = defaultProfileIconFactory.createIcon(new Profile2D(path));
        
        return icon;
    }

    @Override
    public void updateContent()
    {
        // Assumes the current design is a DoorWindowComposite.
        DoorWindowComposite design = (DoorWindowComposite) getDesign();
        GridFrameConstruction frameConstruction = design.getConstruction();

        txtPlanNotation.setText(design.getDisplayName());
        
        updateWindowSize();
        updateFrameSize();
        
        // Highlights the ribbon entry whose name matches the design's construction.
        ribbon.toggleRibbonButton(frameConstruction.getName());
    }
    
    private void updateWindowSize()
    {
        Dimension2D dimensions = ((DoorWindowComposite) getDesign()).getRoughOpening();
        
        // The listener is disabled here, and re-enabled only after both values are written.
        windowSizeChangeListener.setEnabled(false);
        
        txtWindowWidth.setValue(dimensions.getWidth());
        txtWindowHeight.setValue(dimensions.getHeight());
        
        windowSizeChangeListener.setEnabled(true);
    }
    
    private void updateFrameSize()
    {
        Frame2D frame = getDesigner().getSelectedFrame();
        
        // With no selected section, both fields show 0, which commitFrameSize ignores if it fires.
        double frameWidth = 0, frameHeight = 0;
        
        if (frame != null)
        {
            frameWidth = frame.getWidth();
            frameHeight = frame.getHeight();
        }

        frameSizeChangeListener.setEnabled(false);
        
        txtFrameWidth.setValue(frameWidth);
        txtFrameHeight.setValue(frameHeight);
        
        frameSizeChangeListener.setEnabled(true);
    }
    
    @Override
    public void commitEdits()
    {
        DoorWindowComposite design = (DoorWindowComposite) getDesign();
        
        // Commits the window size fields to the design, so a value typed before the field's
        // change event has fired is not lost.
        commitWindowSize();
        design.setDisplayName(txtPlanNotation.getText());
    }
    
    private void commitWindowSize()
    {
        DoorWindowComposite design = (DoorWindowComposite) getDesign();
        
        double width = txtWindowWidth.getValue();
        double height = txtWindowHeight.getValue();
        
        // A missing design or a non-positive width or height returns at once, leaving both the
        // design and the section fields untouched.
        if (design == null || width <= 0 || height <= 0) return;
        
        design.setRoughOpening(width, height);
        // The designer update runs before updateFrameSize, so the section fields read the section
        // size after the new opening has been applied.
        getDesigner().update();
        
        updateFrameSize();
    }
    
    private void commitFrameSize()
    {
        AbstractFramedDesigner designer = getDesigner();
        
        double width = txtFrameWidth.getValue();
        double height = txtFrameHeight.getValue();
        
        // A non-positive value returns before anything changes, including the window-field refresh
        // below.
        if (width <= 0 || height <= 0) return;
        
        Frame2D frame = designer.getSelectedFrame();
        if (frame != null)
        {
            GridFrameLayout layout = (GridFrameLayout) designer.getDesign().getLayout();
            // The typed size is stored as that section's preferred size in the grid layout, and
            // designer.update then rebuilds the design from it.
            layout.setFramePreferredSize(frame, new Dimension2D_Double(width, height));
            
            designer.update();
        }
        
        // Runs whether or not a section was selected, re-syncing the window fields with the
        // design's rough opening.
        updateWindowSize();
    }

    @Override
    public void ribbonOptionSelected(String name)
    {
        GridFrameConstruction previousConstr = (GridFrameConstruction) layoutSelectionModel.getSelectedItem();
        // Compares construction names only, so picking the entry already in use skips the rebuild
        // and just refreshes the fields.
        if (!previousConstr.getName().equals(getDesigner().getConstruction().getName()))
        {
            AbstractFramedDesigner designer = getDesigner();

            // The designer receives the object returned by clone, not the ribbon item itself.
            GridFrameConstruction constr = (GridFrameConstruction) previousConstr.clone();
            designer.setConstruction(constr, false);
            designer.update();
        }

        updateContent();
    }
}
