/*
 * Registers window hardware by crossing five parts with nine finishes, which gives 45 hardware
 * items. Each item gets a Link3D built from the part's size and a 3DS file path made of the part's
 * file prefix and the finish's suffix. The finish provider goes to the superclass. Items are added
 * in part-major order: all nine finishes of the first part, then the next part.
 */
package com.daltelin.utils.windows3d.impl.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.DefaultHardwareProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareItem;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;

import java.io.File;

public class DefaultWindowHardwareProvider extends DefaultHardwareProvider {

	private final static String DEFAULT_FOLDER = "hardware/window";
	
	public DefaultWindowHardwareProvider(String folder, HardwareFinishProvider finishProvider) {
		super(finishProvider);
		// The parts, names, files and sizes arrays are indexed by part and must stay aligned.
		String[] parts = {
				"window.hardware.cam_lock",
				"window.hardware.crank",
				"window.hardware.nesting_crank",
				"window.hardware.locking_handle",
				"window.hardware.sash_lift",
		};
		String[] names = {
				"cam_lock",
				"crank",
				"nesting_crank",
				"locking_handle",
				"sash_lift",
		};
		// The prefixes are not in part order: locking_handle uses "2_" and crank uses "3_".
		String[] files = {
				"1_",
				"3_",
				"5_",
				"2_",
				"4_"
		};
		// These ids match the ones DefaultHardwareFinishProvider defines, and suffixes[j] is the
		// file ending for finishes[j], so the two arrays must stay aligned.
		String[] finishes = {
				"hardware_finish.black",
				"hardware_finish.white",
				"hardware_finish.bright_brass",
				"hardware_finish.brushed_brass",
				"hardware_finish.bright_chrome",
				"hardware_finish.brushed_chrome",
				"hardware_finish.satin_nickel",
				"hardware_finish.antique_brass",
				"hardware_finish.oil_rubbed_bronze"
		};
		String[] suffixes = {
				"black",
				"white",
				"brightBrass",
				"brushedBrass",
				"brightChrome",
				"brushedChrome",
				"brushedNickel",
				"antiqueBrass",
				"oilRubbedBronze"
		};
		Dimension3D[] sizes = {
				new Dimension3D(0.09d, 0.04d, 0.04d),	// cam_lock
				new Dimension3D(0.1d, 0.06d, 0.06d),	// crank
				new Dimension3D(0.1d, 0.04d, 0.04d),	// nesting_crank
				new Dimension3D(0.03d, 0.1d, 0.04d),	// locking_handle
				new Dimension3D(0.1d, 0.03d, 0.03d),	// sash_lift
		};
		for (int i = 0; i < parts.length; i++) {
			for (int j = 0; j < finishes.length; j++) {
				// For example, the folder "data", part 0 and finish 2 give
				// "data/hardware/window/1_brightBrass.3DS" on Unix.
				String filename = folder + File.separator + DEFAULT_FOLDER + File.separator + files[i] + suffixes[j] + ".3DS";
				Link3D mesh = new Link3D(sizes[i], filename); 
				// The short part name is passed twice, followed by the part key, the finish id and
				// the mesh.
				HardwareItem item = new HardwareItem(names[i], names[i], parts[i], finishes[j], mesh, null); 
				addHardware(item);
			}
		}
	}
}
