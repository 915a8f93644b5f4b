/*
 * Registers two installation options with the inherited provider: "traditional", which sets the
 * casing, stool/apron, brickmould and housing flags to true, and "drywall returns", which sets the
 * same four flags to false.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOptionProvider;

public class WindowInstallationOptionsProvider extends
		InstallationOptionProvider {

	public WindowInstallationOptionsProvider() {
		InstallationOption opt = new InstallationOption(OPTION_TRADITIONAL,
				"Jambs and casing", null);
		opt.addParameter("casing.enable", new Boolean(true));
		opt.addParameter("stool_appron.enable", new Boolean(true));
		opt.addParameter("brickmould.enable", new Boolean(true));
		opt.addParameter("housing.enable", new Boolean(true));
		InstallationOption drywallOpt = new InstallationOption(OPTION_DRYWALL_RETURNS,
				"Drywall returns", null);
		drywallOpt.addParameter("casing.enable", new Boolean(false));
		drywallOpt.addParameter("stool_appron.enable", new Boolean(false));
		drywallOpt.addParameter("brickmould.enable", new Boolean(false));
		drywallOpt.addParameter("housing.enable", new Boolean(false));
		add(opt);
		add(drywallOpt);
	}

	/**
	 * These keys are the option identifiers passed to the InstallationOption constructor above; a
	 * caller finds an option by comparing against them.
	 */
	public static final String OPTION_TRADITIONAL = "installation.option.traditional";
	public static final String OPTION_DRYWALL_RETURNS = "installation.option.drywall_returns";

}
