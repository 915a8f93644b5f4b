/*
 * Coordinates a framed door/window design: it holds the design model, the construction builder,
 * the shared construction parameters and the current construction, and tracks which frame is
 * selected. Every parameter, wall thickness or frame property change runs through revalidate,
 * which invalidates the subclass's design container and calls the subclass's update. Frame
 * selection is published to ItemListeners through ItemSelectable, and a ChangeListener list is
 * kept for subclasses to fire. A builder must be set before setParameters, and a construction must
 * be set before frame properties are read or written with no frame selected.
 */
package com.daltelin.utils.windows3d.designer;

import com.daltelin.utils.windows3d.designer.model.AbstractFramedDesignModel;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractFramedDesigner implements ItemSelectable
{
    private AbstractFramedDesignModel model;
    private ConstructionBuilder builder;
    private ConstructionParameters parameters;
    private GridFrameConstruction construction;

    /**
     * Features in insertion order; the first one added is the default feature.
     */
    protected final ArrayList<AbstractDesignerFeature> features;
    /**
     * Maps each feature's name to the feature for lookup; a second feature with the same name
     * replaces the first here but stays in the list.
     */
    private final HashMap<String, AbstractDesignerFeature> featureIndex;

    private Frame2D selectedFrame;
    private double wallThickness;

    protected final ArrayList<ChangeListener> changeListeners;
    protected final ArrayList<ItemListener> itemListeners;
    /**
     * One event with this designer as source, built once so each change notification can reuse it.
     */
    protected final ChangeEvent defaultChangeEvent;

    private NumberFormat numberFormat;
    private javax.swing.Action selectBackgroundAction;

    protected AbstractFramedDesigner(AbstractFramedDesignModel model)
    {
        this.model = model;

	    // Stays null until setBuilder is called; setParameters dereferences it.
	    builder = null;
        parameters = new ConstructionParameters();
        construction = null;

	    changeListeners = new ArrayList<ChangeListener>();
	    itemListeners = new ArrayList<ItemListener>();
	    defaultChangeEvent = new ChangeEvent(this);

	    features = new ArrayList<>();
	    featureIndex = new HashMap<>();

        selectedFrame = null;
	    wallThickness = 0.1;

        numberFormat = NumberFormat.getNumberInstance();

        selectBackgroundAction = null;
    }

    public AbstractFramedDesignModel getModel()
    {
        return model;
    }

    public String getName()
    {
        return model.getName();
    }

    public String getDisplayName()
    {
        return model.getDisplayName();
    }

    public void setNumberFormat(NumberFormat nformat)
    {
        this.numberFormat = nformat;
    }

    public NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    public void setBuilder(ConstructionBuilder builder)
    {
        this.builder = builder;
    }

    public ConstructionBuilder getBuilder()
    {
        return builder;
    }

    public javax.swing.Action getSelectBackgroundAction()
    {
        return selectBackgroundAction;
    }

    public void setSelectBackgroundAction(javax.swing.Action action)
    {
        selectBackgroundAction = action;
    }

    public void addFeature(AbstractDesignerFeature f)
    {
        features.add(f);
        featureIndex.put(f.getName(), f);
    }

    public AbstractDesignerFeature getFeature(String name)
    {
        return featureIndex.get(name);
    }

    public AbstractDesignerFeature getDefaultFeature()
    {
        // Throws IndexOutOfBoundsException if no feature has been added.
        return features.get(0);
    }

    public Collection<AbstractDesignerFeature> getFeatures()
    {
        // Read-only view backed by the live list, so later addFeature calls show through it.
        return Collections.unmodifiableCollection(features);
    }

    public void setParameters(ConstructionParameters params)
    {
        parameters = params;
        // Writes the current wall thickness into the new parameter set under "wall_thickness"
        // before handing it to the builder, so the builder sees the designer's value.
        parameters.put("wall_thickness", wallThickness);
        builder.setParameters(parameters);
        revalidate();
    }

    public ConstructionParameters getParameters()
    {
        return parameters;
    }

	public void setParameter(String key, Object value)
	{
        parameters.put(key, value);
        revalidate();
	}

    public void setWallThickness(double wallThickness)
    {
        // Only stores the value and rebuilds; it is written into the parameters at the next
        // setParameters call.
        this.wallThickness = wallThickness;
	    revalidate();
    }

    public double getWallThickness()
    {
        return wallThickness;
    }

	public void setFrameProperty(String key, Object value)
    {
        // without a selected frame the construction's default frame is edited
        Frame2D l_frame = (selectedFrame != null) ? selectedFrame: getDesign().getFrame(construction.getDefaultFrameIndex());
	    l_frame.setProperty(key, value);
        revalidate();
    }

	public Object getFrameProperty(String key)
    {
        // Same frame choice as setFrameProperty; with no selected frame a construction must
        // already be set, or this throws NullPointerException.
        Frame2D l_frame = (selectedFrame != null) ? selectedFrame : getDesign().getFrame(construction.getDefaultFrameIndex());
	    return l_frame.getProperty(key);
    }

	public void setFramesProperty(String key, Object value)
    {
	    // Applies the value to every frame of the design, whether selected or not.
	    Collection<Frame2D> l_frames = getDesign().getFrames();
	    for(Frame2D f: l_frames)
		    f.setProperty(key, value);
        revalidate();
    }

    private void revalidate()
    {
	    GridFrameContainer l_design = getDesign();
	    // Before a subclass has a design container, changes are only stored and nothing is
	    // rebuilt.
	    if(l_design != null)
        {
		    l_design.invalidate();
            update();
        }
    }

    public abstract GridFrameContainer getDesign();
    public abstract void update();

    public void setConstruction(GridFrameConstruction constr, boolean reCreateUI)
    {
        // The default frame index is read from the incoming construction before any parameters are
        // copied onto it.
        int l_index = constr.getDefaultFrameIndex();
        
        GridFrameContainer l_design = getDesign();
        if(construction != null)
        {
            // copy the parameters of the current construction to the new one
            constr.setParameters(construction.getParameters());
        }
        
        construction = constr;
        // getDesign must return a container here; a null design throws NullPointerException.
        l_design.setConstruction(construction, reCreateUI);
        
        // the default frame becomes selected without notifying item listeners
        Frame2D l_frame = (constr.getFrameCount() > 0) ? l_design.getFrame(l_index) : null;
        // With zero frames the selection becomes null instead of looking up the default index.
        selectedFrame = l_frame;
    }

    public GridFrameConstruction getConstruction()
    {
        return construction;
    }

    public void setSelectedFrame(Frame2D frame)
    {
        // Both events fire even when frame equals the current selection, so listeners see a
        // DESELECTED then SELECTED pair for the same frame.
        if(selectedFrame != null)
        {
            // notify listeners that frame was deselected
            ItemEvent l_event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedFrame, ItemEvent.DESELECTED);
            fireItemEvent(l_event);
        }
        
        this.selectedFrame = frame;

        if(selectedFrame != null)
        {
            // notify listeners that frame was selected
            ItemEvent l_event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedFrame, ItemEvent.SELECTED);
            fireItemEvent(l_event);
        }
    }

    public Frame2D getSelectedFrame()
    {
        return selectedFrame;
    }

    //
    // ItemSelectable methods
    //
    
    public void addItemListener(ItemListener itemListener)
    {
        itemListeners.add(itemListener);
    }
    
    public Object[] getSelectedObjects()
    {
        Frame2D[] l_selection = new Frame2D[1];
        l_selection[0] = selectedFrame;
        
        // Returns a one-element array holding the selected frame, or null when nothing is
        // selected, as ItemSelectable allows.
        return (selectedFrame != null) ? l_selection : null;
    }
    
    public void removeItemListener(ItemListener itemListener)
    {
        itemListeners.remove(itemListener);
    }
    
    protected void fireItemEvent(ItemEvent event)
    {
        // Listeners run in the order added; a listener that adds or removes listeners during this
        // loop makes the list iterator throw ConcurrentModificationException.
        for(ItemListener l: itemListeners)
        {
            l.itemStateChanged(event);
        }
    }

    //
    // Change listeners
    //

	public void addChangeListener(ChangeListener listener)
	{
		changeListeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener)
	{
		changeListeners.remove(listener);
	}
    
    public void removeAllChangeListeners()
    {
        changeListeners.clear();
    }

	protected void fireChangeEvent(javax.swing.event.ChangeEvent event)
	{
		// Same ordering, and the same rule against changing the list during dispatch, as
		// fireItemEvent.
		for(ChangeListener l: changeListeners)
			l.stateChanged(event);
	}
}
