package com.daltelin.utils.windows3d.model3d.construction.framing;

/**
 * The double-precision {@link java.awt.geom.Dimension2D} of the model, under the name its users import; it is
 * {@link Frame2D.Dimension2D_Double}.
 */
public class Dimension2D_Impl extends Frame2D.Dimension2D_Double {

	public Dimension2D_Impl(double width, double height) {
		super(width, height);
	}
}
