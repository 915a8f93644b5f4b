/*
 * Builds an interactive window designer on top of a window design model. The constructor creates
 * one frame factory and shares it with the composite builder, the layout feature and the design
 * composite. It then loads the model's default parameters, adds the feature panels, and selects
 * the default frame construction. update rebuilds the design from the current construction and
 * parameters, first restoring the default shape on frames whose construction rejects their current
 * one. It then notifies listeners. The constructor ends with update, so the design is built before
 * construction returns.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.model.AbstractWindowDesignModel;
import com.daltelin.utils.windows3d.designer.ui.features.BlindsFeature;
import com.daltelin.utils.windows3d.designer.ui.features.ConstructionFeature;
import com.daltelin.utils.windows3d.designer.ui.features.ExteriorFeature;
import com.daltelin.utils.windows3d.designer.ui.features.GlassFeature;
import com.daltelin.utils.windows3d.designer.ui.features.GrillePatternFeature;
import com.daltelin.utils.windows3d.designer.ui.features.HardwareFeature;
import com.daltelin.utils.windows3d.designer.ui.features.InteriorFeature;
import com.daltelin.utils.windows3d.designer.ui.features.LayoutFeature;
import com.daltelin.utils.windows3d.designer.ui.features.ShapeFeature;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.GenericWindowBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.GenericWindowPartFactory;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;

import java.util.Collection;

import javax.swing.AbstractAction;

public class WindowDesigner extends AbstractFramedDesigner
{
    /**
     * The single factory passed to the composite builder, the layout feature and design, so all
     * three hold the same instance.
     */
    private final FrameFactory frameFactory;
    private DoorWindowComposite design;
    /**
     * Public and assigned once in the constructor. It is the only feature kept in a field.
     */
    public LayoutFeature layoutFeature;

    public WindowDesigner(AbstractWindowDesignModel l_model,
                          AbstractAction selectBackgroundAction, AbstractAction addSunlightAction, boolean assemblerModeAvailable)
    {
        super(l_model);

        frameFactory = new DoorWindowFrameFactory(
                l_model.getFramedUnitConstructionProvider(),
                l_model.getFrameShapeProvider(),
                l_model.getGrillePatternProvider(),
                l_model.getGlassMaterialProvider());
        // GenericWindowBuilder receives the model's hardware provider, the same one the
        // HardwareFeature below receives.
        DoorWindowCompositeBuilder l_builder = new DoorWindowCompositeBuilder(
                new GenericWindowBuilder(
                        new GenericWindowPartFactory(), l_model.getHardwareProvider()),
                new DoorWindowCommonPartFactory(), frameFactory);
        setBuilder(l_builder);
        // Parameters start as a fresh default set from the model. update later passes whatever
        // getParameters returns to the builder.
        setParameters(l_model.getDefaultParameters());

        // layout feature
        layoutFeature = new LayoutFeature(l_model.getFrameConstructionProvider(), frameFactory,
                selectBackgroundAction, addSunlightAction);
        addFeature(layoutFeature);

        addFeature(new ConstructionFeature(
                l_model.getInstallationOptionProvider(),
                l_model.getFramedUnitConstructionProvider(),
                l_model.getWindowProfileProvider()));

        addFeature(new ShapeFeature(l_model.getFrameShapeProvider()));

        addFeature(new GrillePatternFeature(
                l_model.getGrillePatternProvider(),
                l_model.getGrilleProfileProvider()));

        addFeature(new GlassFeature(
                l_model.getGlassMaterialProvider()));

        addFeature(new InteriorFeature(
                l_model.getCasingProfileProvider(),
                l_model.getInteriorMaterialProvider(),
                l_model.getStoolProfileProvider(),
                l_model.getApronProfileProvider()));

        addFeature(new ExteriorFeature(
                l_model.getBrickmouldProfileProvider(),
                l_model.getExteriorMaterialProvider()));

        addFeature(new HardwareFeature(l_model.getHardwareProvider()));

        addFeature(new BlindsFeature(
                l_model.getBlindsSlatWidthProvider(),
                l_model.getBlindsMaterialProvider()));

        // The serialization feature is added only when assembler mode is available. Every other
        // feature is added unconditionally.
        if (assemblerModeAvailable)
            addFeature(new SerializationFeature(l_model));

        // design must exist before update() at the end of the constructor, which calls
        // design.removeAll(). It also receives the shared frameFactory.
        design = new DoorWindowComposite(frameFactory);
        design.setName(l_model.getName());
        // The initial construction is the default entry of the model's frame construction
        // provider.
        setConstruction(l_model.getFrameConstructionProvider().getDefaultEntry(), true);

        update();
    }


    public GridFrameContainer getDesign()
    {
        return design;
    }

    public void update()
    {
        ConstructionBuilder l_builder = this.getBuilder();
        // The same composite object is reused on every update: it is cleared here and refilled by
        // build below.
        design.removeAll();

        // reset frame shapes that are not compatible with their frame's construction to the default shape
        Collection<Frame2D> l_frames = design.getFrames();
        // The constructor accepts any AbstractWindowDesignModel, the type this cast asks for.
        AbstractWindowDesignModel l_model = (AbstractWindowDesignModel) getModel();
        // The default shape is fetched once and reused for every incompatible frame in the loop.
        DoorWindowFrameShapeProvider l_provider = l_model.getFrameShapeProvider();
        FrameShape l_defaultFrameShape = l_provider.getDefaultEntry();
        for (Frame2D f : l_frames)
        {
            // Each frame's construction is cast to AbstractWindowConstruction, so a frame holding
            // any other construction type makes update throw a ClassCastException.
            AbstractWindowConstruction l_con = (AbstractWindowConstruction) f.getConstruction();
            FrameShape l_fs = f.getFrameShape();
            // For example, with two frames where only the second construction reports isCompatible
            // false for its shape, only the second frame is switched to the default shape. The
            // first keeps its own.
            if (!l_con.isCompatible(l_fs))
                f.setFrameShape(l_defaultFrameShape);
        }
        // The builder receives the current parameters on every update, so parameter changes made
        // after construction reach the next build.
        l_builder.setParameters(getParameters());

        l_builder.build(getConstruction(), design, null);

        // Listeners are notified only after build has filled design.
        fireChangeEvent(defaultChangeEvent);
    }
}
