/*
 * Builds a door by supplying a FramedUnit as the builder's container, sized from the construction
 * parameters. Each part created by ComplexConstructionBuilder is named after its part id. The
 * factory given to the constructor is passed straight to that superclass.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnit;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.ComplexConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionPartFactory;

public class SimpleDoorBuilder extends ComplexConstructionBuilder {
	public SimpleDoorBuilder( ConstructionPartFactory factory )
	{
		super(factory);
	}

    @Override
    protected Container3D createContainer( Construction construction, ConstructionParameters params ) {
        // Unboxing throws NullPointerException if no wall thickness is returned.
        double thickness = (Double) getParameter("wall_thickness", params);
        // params must be non-null here, since getWidth is called without a check. A construction
        // that is not a FramedUnitConstruction throws ClassCastException.
        final FramedUnit container = new FramedUnit(params.getWidth(), params.getHeight(),
											        thickness,
											        (FramedUnitConstruction) construction);
        return container;
    }

    @Override
    protected Component3D createPart( Construction.Part part, Construction construction, ConstructionParameters params ) {
        final Component3D component = super.createPart(part, construction, params);
        // Null parts are passed through unnamed. Others take their part id as name, so they can be
        // found by that identifier.
        if ( component != null )
            component.setName(part.getPartId());
        return component;
    }
}
