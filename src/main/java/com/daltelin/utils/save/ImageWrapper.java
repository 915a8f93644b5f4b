/*
 * Stores an image as width, height, type and an array of packed ARGB ints, so it can be written to
 * and read from a save container. A BufferedImage is rebuilt from these on demand. The image
 * constructor copies the pixels through getRGB. restoreFromSaveContainer refills the fields and
 * marks the wrapper incomplete if any value fails to load. getImage then builds the image once and
 * caches it.
 */
package com.daltelin.utils.save;

import java.awt.image.BufferedImage;
import java.rmi.dgc.VMID;

/**
 * This is a serializable wrapper of a simple image. Useful to carry not
 * serializable BufferedImage around.
 */
public class ImageWrapper implements Saveable {

	// KEYS ==========================================================
	private static final String KEY_WIDTH = "KEY.IMAGE_WRAPPER.WIDTH";
	private static final String KEY_HEIGHT = "KEY.IMAGE_WRAPPER.HEIGHT";
	private static final String KEY_TYPE = "KEY.IMAGE_WRAPPER.TYPE";
	private static final String KEY_DATA = "KEY.IMAGE_WRAPPER.DATA";

	// final ==========================================================
	private final VMID VMID = new VMID();

	// others ==========================================================
	private int width;
	private int height;
	private int imageType;
	/**
	 * Row-major pixels with a scan width equal to width: a 4x3 image holds 12 ints, and pixel
	 * (x,y) sits at y*4+x.
	 */
	private int[] imageData;
	private BufferedImage image = null;

	/**
	 * Set when a restore fails; getImage then prints a stack trace and returns null.
	 */
	private boolean incomplete = false;

	// constructors ==========================================================
	public ImageWrapper() {
	}

	public ImageWrapper(BufferedImage bi) {
		width = bi.getWidth();
		height = bi.getHeight();

		imageType = bi.getType();
		// getRGB converts every pixel to default sRGB ARGB, so the array has the same layout
		// whatever the source type.
		imageData = bi.getRGB(0, 0, width, height, null, 0, width);

	}

	// methods =======================================================================================
	public BufferedImage getImage() {
		if (image != null) {
			return image;
		}
		if (incomplete) {
			RuntimeException re = new RuntimeException("Can't restore incomplete image.");
			re.printStackTrace();
			return null;
		}
		// Built once and cached. A stored type of 0 (TYPE_CUSTOM) is rebuilt as TYPE_INT_ARGB,
		// since the BufferedImage constructor rejects it.
		image = new BufferedImage(width, height,
				imageType == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : imageType);
		image.setRGB(0, 0, width, height, imageData, 0, width);
		return image;
	}

	// Saveable   methods =======================================================================================
	public VMID getVMID() {
		return VMID;
	}

	public void backupToSaveContainer(SaveRoot pRoot, SaveContainer pCont) {
		pRoot.putValue(this, pCont, KEY_WIDTH, new Integer(width));
		pRoot.putValue(this, pCont, KEY_HEIGHT, new Integer(height));
		pRoot.putValue(this, pCont, KEY_TYPE, new Integer(imageType));
		pRoot.putValue(this, pCont, KEY_DATA, imageData);
	}

	public void restoreFromSaveContainer(SaveRoot pRoot, SaveContainer pCont) throws UnknownValueKeyException {
		try {
			width = ((Integer) pRoot.getValue(this, pCont, KEY_WIDTH)).intValue();
			height = ((Integer) pRoot.getValue(this, pCont, KEY_HEIGHT)).intValue();
			imageType = ((Integer) pRoot.getValue(this, pCont, KEY_TYPE)).intValue();
			imageData = (int[]) pRoot.getValue(this, pCont, KEY_DATA);
		} catch (Exception e) {
			// A missing key, a null value (NullPointerException on intValue) or a wrong type
			// (ClassCastException) all end here. Fields assigned before the failure keep their new
			// values.
			incomplete = true;
		}
	}

}
