/*
 * Configures a wall-opening design whose only construction type is a door-window composite. It
 * uses the same door frame-shape and door-construction provider types as the door model. It
 * registers a casing profile provider with symmetrical slab and arched casing profiles, plus an
 * image-based material provider. Its getters return these same instances on every call. Its
 * defaults match the door model's, except that brickmould is turned off.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.designer.model.AbstractDoorwindowDesignModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.BasicFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable.SymmetricalArchedCasingProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable.SymmetricalSlabCasingProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.BasicDoorConstructionProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultMaterialProvider;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.text.MessageFormat;

public class WallOpeningDesignModel extends AbstractDoorwindowDesignModel {
	
	/**
	 * MessageFormat pattern; {0} is replaced by the rejected type string.
	 */
	private static final String MSG_UNKNOWN_TYPE = "Unknown construction type: \"{0}\"";
	
	private final DoorWindowFrameShapeProvider frameShapeProvider =
		new BasicFrameShapeProvider();
	private final ConstructionProvider<FramedUnitConstruction> doorConstructionProvider =
		new BasicDoorConstructionProvider();
	
	/**
	 * Registered only under the casing profile key; this model registers no brickmould profile
	 * key.
	 */
	private final CustomProfileProvider.DefaultImpl casingProfileProvider;
	private final CustomMaterialProvider casingMaterialProvider;
	
	public WallOpeningDesignModel(String imagePath) {
		super("model.wall_opening", "wall opening design model");

		// Built with both flags true, while the door model passes false for both.
		casingMaterialProvider = new DefaultMaterialProvider(imagePath, true, true);
		casingProfileProvider = new CustomProfileProvider.DefaultImpl();
		casingProfileProvider.addProfile(new SymmetricalSlabCasingProfile());
		casingProfileProvider.addProfile(new SymmetricalArchedCasingProfile());
		
		registerParameterProvider("casing_profile", casingProfileProvider);
		registerParameterProvider("casing.material", casingMaterialProvider);
	}	

	/**
	 * Maps a construction type string to a new instance, and "construction.door_window_composite"
	 * is the only accepted value; any other string throws, for example "construction.door" gives
	 * the message Unknown construction type: "construction.door", and a null type throws
	 * NullPointerException from equals.
	 */
	@Override
	protected Construction createConstruction(String type) {
		Construction l_construction = null;
		
		if (type.equals("construction.door_window_composite")) {
			l_construction = new DoorWindowCompositeConstruction();
		}
		else {
			throw new IllegalArgumentException(
					MessageFormat.format(MSG_UNKNOWN_TYPE, type));	
		}
		
		return l_construction;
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
		// Values put below replace superclass defaults with the same name.
		ConstructionParameters l_parameters = super.getDefaultParameters();
		l_parameters.put("wall_thickness", new Double(DEFAULT_WALL_THICKNESS));
		l_parameters.put("housing.enable", new Boolean(false));
		l_parameters.put("stool_appron.enable", new Boolean(false));
		l_parameters.put("casing.enable", new Boolean(true));
		l_parameters.put("casing.bottom_rail", new Boolean(false));
		// Brickmould is off by default in this model.
		l_parameters.put("brickmould.enable", new Boolean(false));
		l_parameters.put("brickmould.bottom_rail", new Boolean(false));
		return l_parameters; 
	}
	
}
