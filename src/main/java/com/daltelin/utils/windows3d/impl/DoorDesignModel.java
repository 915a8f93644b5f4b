/*
 * Configures a door design. It supplies fixed frame-shape and door-construction providers. It
 * builds a casing profile provider holding a resizable slab profile and a resizable arched
 * profile. It registers that provider, together with an image-based material provider, as
 * parameter providers under string keys. The getters return these same instances on every call, so
 * all callers of one model share a single set of providers. Default parameters start from the
 * superclass defaults and then set the wall thickness and which trim parts are on.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.designer.model.AbstractDoorDesignModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.BasicFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable.ResizableArchedProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable.ResizableSlabProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.BasicDoorConstructionProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultMaterialProvider;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

public class DoorDesignModel extends AbstractDoorDesignModel {
	
	private final DoorWindowFrameShapeProvider frameShapeProvider = 
		new BasicFrameShapeProvider();
	private final ConstructionProvider<FramedUnitConstruction> doorConstructionProvider =
		new BasicDoorConstructionProvider();
	
	/**
	 * One provider instance serves both the casing and the brickmould profile keys, so any profile
	 * added here can be selected for both.
	 */
	private final CustomProfileProvider.DefaultImpl casingProfileProvider;
	private final CustomMaterialProvider casingMaterialProvider;
	
	public DoorDesignModel(String imagePath) {
		casingMaterialProvider = new DefaultMaterialProvider(imagePath, false, false);
		casingProfileProvider = new CustomProfileProvider.DefaultImpl();
		casingProfileProvider.addProfile(new ResizableSlabProfile());
		casingProfileProvider.addProfile(new ResizableArchedProfile());
		
		// Parameters are matched by these plain string keys, so a renamed key here must also be
		// renamed wherever the parameter is looked up.
		registerParameterProvider("casing_profile", casingProfileProvider);
		registerParameterProvider("casing.material", casingMaterialProvider);
		registerParameterProvider("brickmould.profile", casingProfileProvider);
	}	

	@Override
	public ConstructionProvider<FramedUnitConstruction> getFramedUnitConstructionProvider() {
		return doorConstructionProvider;
	}

	@Override
	public DoorWindowFrameShapeProvider getFrameShapeProvider() {
		return frameShapeProvider;
	}

	@Override
	public CustomProfileProvider getCasingProfileProvider() {
		return casingProfileProvider;
	}

	@Override
	public CustomMaterialProvider getCasingMaterialProvider() {
		return casingMaterialProvider;
	}
	
	@Override
	public ConstructionParameters getDefaultParameters() {
		final double DEFAULT_WALL_THICKNESS = 0.1;
		// Each entry put after this call replaces any value the superclass gave for the same key.
		ConstructionParameters l_parameters = super.getDefaultParameters();
		l_parameters.put("wall_thickness", new Double(DEFAULT_WALL_THICKNESS));
		l_parameters.put("housing.enable", new Boolean(false));
		l_parameters.put("stool_appron.enable", new Boolean(false));
		// Casing and brickmould are on and their bottom rails are off; housing and stool apron are
		// off.
		l_parameters.put("casing.enable", new Boolean(true));
		l_parameters.put("casing.bottom_rail", new Boolean(false));
		l_parameters.put("brickmould.enable", new Boolean(true));
		l_parameters.put("brickmould.bottom_rail", new Boolean(false));
		return l_parameters; 
	}
	
}
