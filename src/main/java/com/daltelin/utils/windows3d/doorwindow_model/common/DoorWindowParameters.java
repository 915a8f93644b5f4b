/*
 * Construction parameters for doors and windows, given as string keys for frames, rough opening,
 * wall and jamb thickness, housing, casing, stool and apron, brickmould, grille, glass, materials,
 * hardware, installation and blinds. A prototype method creates an empty instance of this class.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

public class DoorWindowParameters extends ConstructionParameters
	{

	
	/**
	 * These are keys only; this class stores no values itself and relies on ConstructionParameters
	 * for storage.
	 */
	public static final String PARAM_FRAMES="frames";
	public static final String PARAM_ROUGH_OPENING="rough_opening";
	public static final String PARAM_ROUGH_OPENING_INSETS="rough_opening.insets";
	public static final String PARAM_WALL_THICKNESS="wall_thickness";
	public static final String PARAM_JAMB_THICKNESS="jamb_thickness";
	public static final String PARAM_HOUSING_ENABLE="housing.enable";
	public static final String PARAM_SILL_THICKNESS="sill_thickness";

	public static final String PARAM_FRAME_PROFILE="frame_profile";
	public static final String PARAM_CASING_ENABLE="casing.enable";
	public static final String PARAM_CASING_PROFILE="casing_profile";
	public static final String PARAM_CASING_PROFILE_WIDTH_OVERRIDE="casing_profile.width_override";
	public static final String PARAM_CASING_BOTTOM_RAIL="casing.bottom_rail";
	public static final String PARAM_CASING_MATERIAL="casing.material";
	public static final String PARAM_STOOL_APRON_ENABLE="stool_appron.enable";
	public static final String PARAM_STOOL_PROFILE="stool_profile";
	public static final String PARAM_APRON_PROFILE="apron_profile";
	public static final String PARAM_BRICKMOULD_ENABLE="brickmould.enable";
	public static final String PARAM_BRICKMOULD_PROFILE="brickmould.profile";
	public static final String PARAM_BRICKMOULD_PROFILE_WIDTH_OVERRIDE="brickmould.profile.width_override";
	public static final String PARAM_BRICKMOULD_BOTTOM_RAIL="brickmould.bottom_rail";
	public static final String PARAM_GRILLE_PROFILE="grille.profile";
	/**
	 * This is the same string as the grille_pattern key in DoorWindowFrame and
	 * DoorWindowFrameDefinition.
	 */
	public static final String PARAM_GRILLE_PATTERN="grille_pattern";
	public static final String PARAM_GRILLE_TYPE="grille.type";
	public static final String PARAM_GLASS_THICKNESS="glass.thickness";
	public static final String PARAM_GLASS_SPACING="glass.spacing";
	public static final String PARAM_GLASS_OPTIONS="glass.options";
	/**
	 * This is the same string as the glass.material property name in DoorWindowFrame.
	 */
	public static final String PARAM_GLASS_MATERIAL="glass.material";
	public static final String PARAM_INTERIOR_MATERIAL="interior.material";
	public static final String PARAM_EXTERIOR_MATERIAL="exterior.material";
	public static final String PARAM_INSTALL_HARDWARE="hardware.enable";
	public static final String PARAM_HARDWARE_FINISH="hardware.finish";
	public static final String PARAM_INSTALLATION_OPTION="installation.option";

    /**
     * This is the blinds switch; blind coverage and rotation are kept per frame in DoorWindowFrame
     * and DoorWindowFrameDefinition.
     */
    public static final String PARAM_BLINDS_ENABLE="blinds.enable";

	/**
	 * Returns a new, empty DoorWindowParameters, so code that creates parameter sets through
	 * prototype gets this subclass rather than the base type.
	 */
	public ConstructionParameters prototype()
		{
		return(new DoorWindowParameters());
		}
	}
