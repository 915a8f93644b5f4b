/*
 * Builds a window model from a construction and its parameters: createContainer makes the window
 * unit sized from the parameters and the frame profile's width, and createPart turns each
 * construction part into a 3D component. Parts whose factory code counts as hardware are built
 * from the hardware provider's models, the rest go through the inherited part factory, and each
 * resulting component is named after its part id. Hardware parts all come back null when the
 * hardware.enable parameter is false.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinish;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareItem;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.ComplexConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionPartFactory;

/**
 * Builds individual windows.
 */
public class GenericWindowBuilder extends ComplexConstructionBuilder {
    /**
     * Shared by all hardware parts; its finish is reset from the parameters before each lookup.
     */
    private final HardwareProvider hardwareProvider;

    public GenericWindowBuilder(
            final ConstructionPartFactory partFactory,
            final HardwareProvider hardwareProvider) {

        super(partFactory);

        this.hardwareProvider = hardwareProvider;
    }

    @Override
    protected Container3D createContainer(final Construction construction,
                                          final ConstructionParameters parameters) {

        // The frame_profile parameter must hold a CustomProfile, or the cast fails.
        CustomProfile profile = (CustomProfile) getParameter("frame_profile", parameters);
        // The profile's 2D bounds width becomes the unit's frame width, so a profile 60 wide
        // passes 60 next to the parameter width and height.
        double width = profile.getBounds2D().getWidth();

        GenericWindowUnit container = new GenericWindowUnit(parameters.getWidth(),
                parameters.getHeight(), width, (FramedUnitConstruction) construction);
        container.setProfile(profile);

        return container;
    }

    @Override
    protected Component3D createPart(final Construction.Part part,
                                     final Construction construction, final ConstructionParameters params) {

        Component3D component = null;

        if (WindowParts.Helper.isHardwarePart(part.getFactoryCode())) {
            component = createHardwareItem(part, construction, params);
        } else {
            component = super.createPart(part, construction, params);
        }

        // A null result, such as disabled or unknown hardware, gets no name.
        if (component != null) {
            component.setName(part.getPartId());
        }

        return component;
    }

    /**
     * Creates a single hardware item.
     *
     * @param part         part which represents this item.
     * @param construction construction.
     * @param params       parameters.
     * @return component.
     */
    protected Component3D createHardwareItem(final Construction.Part part,
                                             final Construction construction, final ConstructionParameters params) {

        Component3D component = null;

        Boolean enable = (Boolean) getParameter("hardware.enable", params);
        // hardware.enable must be present; when false, every hardware part is skipped.
        if (!enable) {
            return null;
        }

        // The finish is set on the shared provider before getEntry, so the item is looked up with
        // this window's finish.
        hardwareProvider.setFinish((HardwareFinish) getParameter("hardware.finish", params));
        HardwareItem config = hardwareProvider.getEntry(part.getFactoryCode());
        if (config != null) {
            component = new Component3D(config.getModel());
        }

        return component;
    }

}
