package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.CustomFrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameDefinition;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Grid of door and window frames that copies grille, glass, shape, reversal and blind settings
 * into each frame definition, and builds a composite outline when the top row is shaped.
 */
public class DoorWindowCompositeConstruction extends GridFrameConstruction implements Cloneable
	{
	
		
	public static final String CONSTRUCTION_TYPE_NAME="construction.door_window_composite";
	

	// Values of the brickmould option
	public static final int BRICKMOULD_NONE=0;
	public static final int BRICKMOULD_NORMAL=1;
	public static final int BRICKMOULD_OVERLAY_VERTICAL_NONE=2;

	private static final String NONAME="noname";


	/**
	 * Type and layout are set after the superclass constructor, so they replace whatever it
	 * installed.
	 */
	public DoorWindowCompositeConstruction(String name)
		{
		super(name);
		setType(CONSTRUCTION_TYPE_NAME);
		setLayout(new DoorWindowCompositeLayout());
		}


	public DoorWindowCompositeConstruction()
		{
		this(NONAME);
		}


	/**
	 * Returns the types of brickmould supported by this construction.
	 */
	public int getBrickmouldOptions()
		{
		// Always BRICKMOULD_NORMAL here; a subclass that supports other options overrides this.
		return BRICKMOULD_NORMAL;
		}


	protected FrameDefinition createFrameDefinition()
		{
		return new DoorWindowFrameDefinition();
		}


	public void setParameters(ConstructionParameters parameters)
		{
        super.setParameters(parameters);
		} 


	protected void updateFrameDefinition(FrameDefinition fdef, Frame2D frame)
		{
		super.updateFrameDefinition(fdef, frame);
		// Definitions of any other type receive only the superclass fields.
		if(fdef instanceof DoorWindowFrameDefinition)
			{
			DoorWindowFrameDefinition frameDefinition=(DoorWindowFrameDefinition)fdef;

			if(frame instanceof DoorWindowFrame)
				{
				DoorWindowFrame doorWindowFrame=(DoorWindowFrame)frame;

				// Assumes a door/window frame's shape is a CustomFrameShape or null; any other
				// shape type throws ClassCastException.
				CustomFrameShape shape=(CustomFrameShape)(doorWindowFrame).getFrameShape();
				AbstractGrillePattern grille=doorWindowFrame.getGrillePattern();
				GlassMaterial glass=(doorWindowFrame).getGlassMaterial();
				
				// A null shape, grille or glass leaves the definition's current value untouched
				// rather than clearing it.
				if(shape != null)
					frameDefinition.setShapeParams(shape.getParamString());

				if(grille != null)
					frameDefinition.setGrille(grille.getName(), grille.getParamString());

				if(glass != null)
					frameDefinition.setGlassMaterial(glass.getName());

				// Reversal and blind settings are copied every time; the frame's construction must
				// be a FramedUnitConstruction.
				frameDefinition.setReverseConstruction(((FramedUnitConstruction)doorWindowFrame.getConstruction()).isReversed());
				frameDefinition.setBlindCoverage(((DoorWindowFrame)doorWindowFrame).getBlindCoverage());
				frameDefinition.setBlindRotate(((DoorWindowFrame)doorWindowFrame).getBlindRotate());
				}
			}
		}


	/**
	 * Returns the grid shape for this construction. When exactly one frame sits in the
	 * last grid row and its shape is not rectangular, that transom is combined with the
	 * grid shape of the remaining frames to form a composite.
	 */
	public Shape getGridShape(Collection<Frame2D> frames)
        {
		ArrayList<Frame2D> transoms=new ArrayList<Frame2D>();
		ArrayList<Frame2D> bodies=new ArrayList<Frame2D>();
		Path2D path=new Path2D.Double();
		// Index of the last grid row; with a single row it is 0, and the composite path is
		// skipped.
		int index=getGridSize().height-1;

		// Only proceed if the grid has at least two rows
		if(index > 0)
			{
			// Build a list of transoms and a list of frame modules
			for(Frame2D frame : frames)
				{
				// Constraints come from this construction's frame with the same name, not from the
				// instance passed in.
				GridFrameConstraints constraints=(GridFrameConstraints)getFrame(indexOf(((Frame2D)frame).getName())).getConstraints();

				// Frames without constraints are ignored
				if(constraints != null)
					{
					// Is this in the top slot position?
					if(constraints.getGridY() == index)
						transoms.add(frame);
					else
						bodies.add(frame);
					}
				}
			}
		
		// With no top-row frame, or more than one, this falls back to the plain grid shape.
		if(transoms.size() != 1)
			return super.getGridShape(frames);

		Frame2D transom=(Frame2D)transoms.get(0);
		FrameShape frameShape=transom.getFrameShape();

		// Don't bother with shapes that are simply rectangular
		if(frameShape.isRectangular())
			return super.getGridShape(frames);

		// Build a composite shape that consists of the transom mounted on top of the
		// shape that corresponds to the main body of the door or window.
		Rectangle2D bounds=super.getGridShape(bodies).getBounds2D();
			
		// Order matters: the right edge is drawn first, combineShape appends the transom outline
		// after it, and the closing line returns to the left corner.
		path.moveTo(bounds.getMaxX(),bounds.getMinY());
		path.lineTo(bounds.getMaxX(),bounds.getMaxY());
		frameShape.combineShape(path,transom.getBounds2D(),1);
		path.lineTo(bounds.getMinX(),bounds.getMinY());
		path.closePath();
		
		return(path);
		}

	public Object clone()
		{
		DoorWindowCompositeConstruction clone=(DoorWindowCompositeConstruction)super.clone();

		// Gives the clone its own layout instead of sharing the one reached through super.clone().
		clone.setLayout(new DoorWindowCompositeLayout());

		return(clone);
		}
	}
