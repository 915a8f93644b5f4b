/*
 * Builds a fixed catalogue of nine hardware finishes when constructed, each with a swatch image
 * read from disk under the given folder plus hardware/windows/finish. Every image is read once in
 * the constructor, so all of the disk I/O happens there. Name lookups scan the list in order, and
 * the first entry added, Black, is the default. A finish whose image cannot be read is still
 * added, with a null image.
 */
package com.daltelin.utils.windows3d.impl.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinish;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.imageio.ImageIO;

public class DefaultHardwareFinishProvider implements HardwareFinishProvider {

	/**
	 * Relative subfolder that the constructor appends to the caller's folder using the platform
	 * separator.
	 */
	private static final String IMAGE_FOLDER = "hardware/windows/finish";

	/**
	 * The constructor refers to these by index, so reordering the array changes which swatch each
	 * finish receives.
	 */
	private static final String[] IMAGE_FILES = {
			"white.png",
			"black.png",
			"bright_brass.png",
			"brushed_brass.png",
			"bright_chrome.png",
			"brushed_chrome.png",
			"brushed_nickel.png",
			"oil_rubbed_bronze.png",
			"antique_brass.png",
	};
	
	private final String folder;
	private final ArrayList<HardwareFinish> finishes;

	public DefaultHardwareFinishProvider(String folder) {
		// For example, the folder "data" on Unix resolves to "data/hardware/windows/finish".
		this.folder = folder + File.separator + IMAGE_FOLDER;
		this.finishes = new ArrayList<HardwareFinish>();
		// Black is added first so that getDefaultEntry returns it, and it takes index 1 because
		// the array lists white at index 0.
		finishes.add(new HardwareFinish("hardware_finish.black", "Black", 		getImage(IMAGE_FILES[1])));
		finishes.add(new HardwareFinish("hardware_finish.white", "White", 		getImage(IMAGE_FILES[0])));
		finishes.add(new HardwareFinish("hardware_finish.bright_brass", "Bright Brass", 			getImage(IMAGE_FILES[2])));
		finishes.add(new HardwareFinish("hardware_finish.brushed_brass", "Brushed Brass", 		getImage(IMAGE_FILES[3])));
		finishes.add(new HardwareFinish("hardware_finish.bright_chrome", "Bright Chrome", 		getImage(IMAGE_FILES[4])));
		finishes.add(new HardwareFinish("hardware_finish.brushed_chrome", "Brushed Chrome", 		getImage(IMAGE_FILES[5])));
		finishes.add(new HardwareFinish("hardware_finish.satin_nickel", "Satin Nickel", 			getImage(IMAGE_FILES[6])));
		finishes.add(new HardwareFinish("hardware_finish.oil_rubbed_bronze", "Oil-rubbed Bronze", 	getImage(IMAGE_FILES[7])));
		finishes.add(new HardwareFinish("hardware_finish.antique_brass", "Antique Brass", 		getImage(IMAGE_FILES[8])));
	}

	@Override
	public HardwareFinish getDefaultEntry() {
		// The constructor always adds nine finishes, so index 0 exists and is Black.
		return finishes.get(0);
	}

	@Override
	public HardwareFinish getEntry(String name) {
		for (HardwareFinish f : finishes) {
			// Calling this with a null name throws NullPointerException. The first finish whose
			// name matches is returned, and null is returned when none match.
			if (name.equals(f.getName())) {
				return f;
			}
		}
		return null;
	}

	@Override
	public Collection<HardwareFinish> entries() {
		// Callers get a read-only view of the list, which does not change after construction.
		return Collections.unmodifiableCollection(finishes);
	}

	/**
	 * Read failures are printed to stderr and not thrown, so the caller receives null.
	 * ImageIO.read also returns null without an exception when no reader recognises the file
	 * format.
	 */
	protected BufferedImage getImage(String filename) {
		BufferedImage image = null;
		File file = new File(folder, filename);
		try {
			image = ImageIO.read(file);
		} catch (IOException e) {
			System.err.println("Error reading file: " + file.getAbsolutePath());
			e.printStackTrace();
		}
		return image;
	}
}
