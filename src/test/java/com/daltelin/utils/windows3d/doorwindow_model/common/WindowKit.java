package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.GenericWindowBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.GenericWindowPartFactory;
import com.daltelin.utils.windows3d.impl.DoorWindowFrameFactory;
import com.daltelin.utils.windows3d.impl.WindowDesignModel;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;

import java.awt.geom.Rectangle2D;

/**
 * Wires a window design model, its frame factory and the composite builder the way the window
 * designer does, with plain rectangular profiles made here in place of the demo's profile files.
 */
class WindowKit {

	final WindowDesignModel model;
	final FrameFactory frameFactory;
	final DoorWindowCompositeBuilder builder;
	final ConstructionParameters parameters;

	WindowKit() {
		model = new WindowDesignModel("no_images", "no_models",
				provider("grille", 0.02, 0.01), provider("frame", 0.06, 0.08),
				provider("casing", 0.07, 0.02), provider("brickmould", 0.05, 0.03),
				provider("apron", 0.06, 0.015), provider("stool", 0.03, 0.02));
		frameFactory = new DoorWindowFrameFactory(model.getFramedUnitConstructionProvider(),
				model.getFrameShapeProvider(), model.getGrillePatternProvider(),
				model.getGlassMaterialProvider());
		builder = new DoorWindowCompositeBuilder(
				new GenericWindowBuilder(new GenericWindowPartFactory(), model.getHardwareProvider()),
				new DoorWindowCommonPartFactory(), frameFactory);
		parameters = model.getDefaultParameters();
		builder.setParameters(parameters);
	}

	private static CustomProfileProvider provider(String name, double width, double height) {
		CustomProfileProvider.DefaultImpl l_provider = new CustomProfileProvider.DefaultImpl();
		l_provider.addProfile(new CustomProfile(name, new Rectangle2D.Double(0, 0, width, height)));
		return l_provider;
	}

	GridFrameConstruction layout(String name) {
		return (GridFrameConstruction) model.getFrameConstructionProvider().getEntry(name);
	}

	/** A design holding the layout, not yet built. */
	DoorWindowComposite design(String layout) {
		DoorWindowComposite l_design = new DoorWindowComposite(frameFactory);
		l_design.setConstruction((GridFrameConstruction) layout(layout).clone(), true);
		return l_design;
	}

	/** Rebuilds the design as the window designer's update does. */
	DoorWindowComposite update(DoorWindowComposite design) {
		design.removeAll();
		builder.setParameters(parameters);
		builder.build(design.getConstruction(), design, null);
		return design;
	}

	/** Asks for a rough opening as the layout editor does, then rebuilds. */
	DoorWindowComposite resize(DoorWindowComposite design, double width, double height) {
		update(design);
		design.setRoughOpening(width, height);
		return update(design);
	}
}
