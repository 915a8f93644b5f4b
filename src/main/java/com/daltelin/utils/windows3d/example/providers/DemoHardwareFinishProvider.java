/*
 * Supplies a fixed list of nine hardware finishes, each pairing a key and a display name with a
 * swatch image that getImage loads from the hardware/finish resource folder. The constructor fills
 * the list once, and getDefaultEntry, getEntry and entries all read that same list.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinish;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider;
import com.daltelin.utils.windows3d.example.resources.DemoResources;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Demo hardware finishes provider.
 */
public class DemoHardwareFinishProvider implements HardwareFinishProvider {

	private static final String IMAGE_FOLDER = "hardware/finish";
	private static final String[] IMAGE_FILES = new String[] {
				"white.png",
				"black.png",
				"bright_brass.png",
				"brushed_brass.png",
				"bright_chrome.png",
				"brushed_chrome.png",
				"brushed_nickel.png",
				"oil_rubbed_bronze.png",
				"antique_brass.png"
			};
	
	private final String folder = IMAGE_FOLDER;
	
	private final ArrayList<HardwareFinish> finishes = new ArrayList<HardwareFinish>();
	
	/**
	 * Main constructor.
	 */
	public DemoHardwareFinishProvider() {
		// The order of this list, not the order of IMAGE_FILES, decides the default. Black is
		// added first even though black.png is IMAGE_FILES[1], so getDefaultEntry returns Black.
		finishes.add(new HardwareFinish("hardware_finish.black", "Black", getImage(IMAGE_FILES[1])));
		finishes.add(new HardwareFinish("hardware_finish.white", "White", getImage(IMAGE_FILES[0])));
		finishes.add(new HardwareFinish("hardware_finish.bright_brass", "Bright Brass", getImage(IMAGE_FILES[2])));
		finishes.add(new HardwareFinish("hardware_finish.brushed_brass", "Brushed Brass", getImage(IMAGE_FILES[3])));
		finishes.add(new HardwareFinish("hardware_finish.bright_chrome", "Bright Chrome", getImage(IMAGE_FILES[4])));
		finishes.add(new HardwareFinish("hardware_finish.brushed_chrome", "Brushed Chrome", getImage(IMAGE_FILES[5])));
		// Satin Nickel is shown with the brushed_nickel.png image at index 6.
		finishes.add(new HardwareFinish("hardware_finish.satin_nickel", "Satin Nickel", getImage(IMAGE_FILES[6])));
		finishes.add(new HardwareFinish("hardware_finish.oil_rubbed_bronze", "Oil-rubbed Bronze", getImage(IMAGE_FILES[7])));
		finishes.add(new HardwareFinish("hardware_finish.antique_brass", "Antique Brass", getImage(IMAGE_FILES[8])));
	}
	
	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider#getDefaultEntry()
	 */
	@Override
	public HardwareFinish getDefaultEntry() {
		// Relies on the constructor having added at least one finish.
		return finishes.get(0);
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider#getEntry(java.lang.String)
	 */
	@Override
	public HardwareFinish getEntry(String name) {
		for(HardwareFinish f : finishes) {
			// A linear search returns the first finish whose name matches. A null name throws
			// NullPointerException because equals is called on it.
			if(name.equals(f.getName())) return f;
		}
		// Unknown names give null rather than the default entry.
		return null;
	}


	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinishProvider#entries()
	 */
	@Override
	public Collection<HardwareFinish> entries() {
		// Callers get a read-only view of the list itself, not a copy.
		return Collections.unmodifiableCollection(finishes);
	}

	protected BufferedImage getImage(String filename) {
		BufferedImage result = null;
		// The folder and file name are joined with a slash, then passed through
		// DemoResources.patchPath.
		String pathname = DemoResources.patchPath(folder + "/" + filename);
		// The path is resolved relative to the DemoResources class. A missing resource yields
		// null, and getImage then returns null without error.
		InputStream is = DemoResources.class.getResourceAsStream(pathname);
		if(is != null) {
			try {
				// ImageIO.read also returns null when no installed reader recognises the format.
				result = ImageIO.read(is);
			} catch(IOException e) {
				// Read failures are only printed, so the finish is still created, with a null
				// image.
				e.printStackTrace();
			} finally {
				try {
					// Closing in finally releases the stream whether or not decoding succeeded.
					is.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
