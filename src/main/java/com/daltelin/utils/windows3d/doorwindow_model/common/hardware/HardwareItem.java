/*
 * Pairs a 3D model with a part id, a finish id, names and an optional image file, and takes its
 * size from the model.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.hardware;

import com.daltelin.utils.windows3d.model3d.Object3D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

public class HardwareItem implements Cloneable
{
	private final String name;
	private final String displayName;
	private final String part;
	private final String finish;
	private final Object3D model;
	private final File imageFile;

	public HardwareItem(String name, String displayName, String part, String finish, Object3D model, File imageFile)
	{
		this.name = name;
		this.displayName = displayName;
		this.finish = finish;
		this.part = part;
		this.model = model;
		this.imageFile = imageFile;
	}

	public String getName()
	{
		return this.name;
	}

	public String getFinishId()
	{
		return this.finish;
	}

	public String getPartId()
	{
		return this.part;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public Object3D getModel()
	{
		return model;
	}

	public double getWidth()
	{
		// Sizes come straight from the model, so a null model makes these calls throw
		// NullPointerException.
		return model.getWidth();
	}

	public double getHeight()
	{
		return model.getHeight();
	}

	public double getDepth()
	{
		return model.getDepth();
	}

	/**
	 * Reads and decodes the file on every call without caching. A null file, a missing file or a
	 * read failure yields null, and ImageIO.read also yields null when no reader recognises the
	 * format.
	 */
	public BufferedImage getPreviewImage()
	{
		if (this.imageFile == null)
			return null;

		FileInputStream l_is;
		try {
			l_is = new FileInputStream(imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		BufferedImage l_image;
		try {
			l_image = ImageIO.read(l_is);
		} catch (IOException e) {
			e.printStackTrace();
			l_image = null;
		}

		// The stream is closed whether or not decoding succeeded.
		try {
			l_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return l_image;
	}

	/**
	 * Makes a shallow copy, so the clone shares the same model and file objects; because the class
	 * implements Cloneable, the catch branch is not expected to run.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
