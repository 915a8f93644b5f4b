/*
 * Window design model with a fixed name and label that declares the full set of window providers a
 * subclass must supply, and builds on them. It maps the casing profile and material to the
 * brickmould profile and interior material providers, recreates four construction types by type
 * string, and turns stored codes of four more parameter keys back into entries during
 * restoreParameters.
 */
package com.daltelin.utils.windows3d.designer.model;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.GridFrameConstructionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidthProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrillePatternProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOptionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bay_window.BayWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bow_window.BowWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.box_window.BoxWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.text.MessageFormat;

public abstract class AbstractWindowDesignModel
	extends AbstractDoorwindowDesignModel
{
	/**
	 * Also passed as the model's name to the superclass, so getName() returns it.
	 */
	public static final String MODEL_NAME = "designer.doorwindow";
	public static final String MODEL_DISPLAY_NAME = "Window Parameters";

	/**
	 * Name given to every construction created in createConstruction.
	 */
	private static final String STR_DUMMY = "dummy";

	private static final String MSG_UNKNOWN_TYPE = "Unknown construction type: {0}";

	public AbstractWindowDesignModel()
	{
		super(MODEL_NAME, MODEL_DISPLAY_NAME);
	}

	public abstract GridFrameConstructionProvider getFrameConstructionProvider();
	public abstract ConstructionProvider<FramedUnitConstruction> getFramedUnitConstructionProvider();

	public abstract GrillePatternProvider getGrillePatternProvider();

	public abstract DoorWindowFrameShapeProvider getFrameShapeProvider();

	public abstract CustomProfileProvider getGrilleProfileProvider();
	public abstract CustomProfileProvider getWindowProfileProvider();
	public abstract CustomProfileProvider getBrickmouldProfileProvider();
	public abstract CustomProfileProvider getApronProfileProvider();
	public abstract CustomProfileProvider getStoolProfileProvider();

	public abstract CustomMaterialProvider getInteriorMaterialProvider();
	public abstract CustomMaterialProvider getExteriorMaterialProvider();
	public abstract CustomMaterialProvider getBlindsMaterialProvider();

	public abstract SlatWidthProvider getBlindsSlatWidthProvider();

	public abstract HardwareProvider getHardwareProvider();
	public abstract GlassMaterialProvider getGlassMaterialProvider();
	public abstract InstallationOptionProvider getInstallationOptionProvider();

	/**
	 * Casing profile choices come from the brickmould profile provider.
	 */
	public CustomProfileProvider getCasingProfileProvider()
    {
        return getBrickmouldProfileProvider();
    }
    
    public CustomMaterialProvider getCasingMaterialProvider()
    {
        // Casing materials are chosen from the interior material list.
        return getInteriorMaterialProvider();
    }

	/**
	 * Each construction is built with fixed initial arguments; restoreConstruction then applies
	 * the saved parameters to it through setSpecification.
	 */
	protected Construction createConstruction(String type)
	{
		Construction l_construction = null;

		if(type.equals("construction.door_window_composite"))
		{
			l_construction = new DoorWindowCompositeConstruction();
		}
		else if(type.equals("construction.window.bay"))
		{
			l_construction = new BayWindowConstruction(STR_DUMMY, 1.0, 1.0, 1.0, 45.0F);
		}
		else if(type.equals("construction.window.bow"))
		{
			l_construction = new BowWindowConstruction(STR_DUMMY, 1.0, 1.0, 3, 10.0F);
		}
		else if(type.equals("construction.window.box"))
		{
			l_construction = new BoxWindowConstruction(STR_DUMMY, 1.0, 1.0, 1.0);
		}
		else
		{
			// E.g. "construction.window.garden" gives: Unknown construction type:
			// construction.window.garden, without quotes around the type; a null type throws
			// NullPointerException first.
			throw new IllegalArgumentException(MessageFormat.format(MSG_UNKNOWN_TYPE, type));
		}

		return l_construction;
	}

	/**
	 * Called from restoreParameters only for keys that have no registered provider; each value
	 * handled here must be a String code, as it is cast before lookup.
	 */
	protected Object replaceParameter(String key, Object value)
	{
		// check if the value should be replaced by a provider entry!
		Object l_value;
		if(key.equals("glass.options"))
		{
			// Glazing options and grille types are resolved through static getEntry methods rather
			// than through a provider instance.
			l_value = GlazingOption.getEntry((String)value);
		}
		else if(key.equals("grille.type"))
		{
			l_value = GrilleType.getEntry((String)value);
		}
		else if(key.equals("installation.option"))
		{
			// Installation options and slat widths go through the subclass's provider, e.g. a
			// stored installation.option code is passed to
			// getInstallationOptionProvider().getEntry to get the entry back.
			l_value = getInstallationOptionProvider().getEntry((String)value);
		}
		else if(key.equals("blinds.slat.width"))
		{
			l_value = getBlindsSlatWidthProvider().getEntry((String)value);
		}
		else
		{
			// Any other key falls back to the superclass, which returns the value unchanged.
			l_value = super.replaceParameter(key, value);
		}

		return l_value;
	}
}
