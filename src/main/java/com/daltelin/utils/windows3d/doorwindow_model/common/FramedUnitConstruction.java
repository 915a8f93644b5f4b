/*
 * A base construction for framed units that stores a default pivot side and a reversed flag. It
 * saves the flag to construction parameters and restores it from them. It reports the effective
 * pivot by mirroring the default when reversed. Reversal through setReversed only takes effect
 * when canReverse returns true, which it does not here, so subclasses enable it by overriding
 * canReverse.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

public class FramedUnitConstruction extends Construction {
    public static final int PIVOT_NONE = 0;
    public static final int PIVOT_LEFT = 1;
    public static final int PIVOT_RIGHT = 2;
    public static final int PIVOT_TOP = 3;
    public static final int PIVOT_BOTTOM = 4;
	/**
	 * The parameter key under which the reversed flag is saved and restored.
	 */
	private static final String PROPERTY_REVERSED = "reversed";
	private int pivotPosition=PIVOT_NONE;
	private boolean reversed=false;
    protected static final String MSG_CANT_REVERSE = "This construction cannot be reversed: {0}";

	public FramedUnitConstruction(String name) {
        super(name);
    }

	public ConstructionParameters getSpecification(
			ConstructionParameters parameters) {
        super.getSpecification(parameters);
        parameters.put(PROPERTY_REVERSED,Boolean.valueOf(reversed));

        return(parameters);
    }

	public void setSpecification(ConstructionParameters parameters) {
        super.setSpecification(parameters);

        // A missing key leaves the current flag unchanged, and a non-Boolean value throws
        // ClassCastException.
        Object value=parameters.get(PROPERTY_REVERSED);
        if(value != null) {
        	reversed=((Boolean)value).booleanValue();
		}
	}

	/**
	 * Mirrors the stored pivot across its axis when reversed: a left pivot with reversed set to
	 * true returns PIVOT_RIGHT, and a top pivot returns PIVOT_BOTTOM. PIVOT_NONE or any unlisted
	 * value returns PIVOT_NONE.
	 */
	public int getPivotPosition() {
        int pos=PIVOT_NONE;

        switch(pivotPosition)
            {
            case PIVOT_LEFT:    pos=(reversed)?PIVOT_RIGHT:PIVOT_LEFT;
                    break;

            case PIVOT_RIGHT:   pos=(reversed)?PIVOT_LEFT:PIVOT_RIGHT;
                    break;

            case PIVOT_TOP:
                    pos=(reversed)?PIVOT_BOTTOM:PIVOT_TOP;
                    break;

            case PIVOT_BOTTOM:
                    pos=(reversed)?PIVOT_TOP:PIVOT_BOTTOM;
                    break;
            }

        return(pos);
	}

	public int getDefaultPivotPosition() {
        return(this.pivotPosition);
	}

	public void setDefaultPivotPosition(int pos) {
        pivotPosition=pos;
	}

	public boolean canReverse() {
		return false;
	}

	/**
	 * Returns true if the pivot and latch points are swapped.
	 */
	public boolean isReversed() {
        return(this.reversed);
	}

	/**
	 * Sets the reversed setting for the construction type.
	 * @see #isReversed
	 */
	public void setReversed(boolean flag) {
        // The call is ignored when canReverse is false, so in this class setSpecification is the
        // only path that changes reversed.
        if(canReverse()) {
			this.reversed = flag;
		}
	}

	/**
	 * Checks if the construction is compatible with the given frame shape.
	 * <code>true</code> is returned by default, subclasses are allowed to change the behavior.
	 */
	public boolean isCompatible(FrameShape shape) {
		return true;
	}

	public Object clone() {
        return(super.clone());
    }

}
