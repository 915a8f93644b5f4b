/*
 * Registers one hardware item for every combination of five hardware parts and nine finish keys.
 * Each item is linked to a 3DS model file whose name is built from the part's file prefix and the
 * finish's suffix, and every item gets the same image file.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.DefaultHardwareProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareItem;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;

import java.io.File;

public class DemoHardwareProvider extends DefaultHardwareProvider {

	public DemoHardwareProvider(HardwareFinishProvider finishProvider) {
		super(finishProvider);

		// parts, names, files and sizes are parallel by index i; entry i of each describes one
		// part.
		String[] parts = new String[] {
				"window.hardware.cam_lock",
				"window.hardware.crank",
				"window.hardware.nesting_crank",
				"window.hardware.locking_handle",
				"window.hardware.sash_lift"
			};
		String[] names = new String[] {
				"cam_lock",
				"crank",
				"nesting_crank",
				"locking_handle",
				"sash_lift"
			};
		String[] files = new String[] {
				"1_",
				"3_",
				"5_",
				"2_",
				"4_"
			};
			
		// finishes and suffixes are parallel by index j, so satin_nickel pairs with brushedNickel;
		// the two arrays must stay aligned when edited.
		String[] finishes = new String[] {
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
		String[] suffixes = new String[] {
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
		// Sizes are given in the same meter scale the profile providers convert to.
		Dimension3D[] sizes = new Dimension3D[] {
				new Dimension3D(0.09, 0.04, 0.04),
				new Dimension3D(0.1, 0.06, 0.06),
				new Dimension3D(0.1, 0.04, 0.04),
				new Dimension3D(0.03, 0.1, 0.04),
				new Dimension3D(0.1, 0.03, 0.03)
			};	
		
		// 5 parts × 9 finishes = 45 items.
		for(int i = 0; i < parts.length; ++i) {
			for(int j = 0; j < finishes.length; ++j) {
				// For i = 0 and j = 0 this gives c:\3\hw\1_black.3DS, the cam lock in black.
				String filename = "c:\\3\\hw\\" + files[i] + suffixes[j] + ".3DS";
				addHardware(new HardwareItem(names[i], names[i], parts[i], finishes[j],
										new Link3D(sizes[i], filename), new File("c:\\3\\GWCH.jpg")));			
			}
		}
	}
	
}
