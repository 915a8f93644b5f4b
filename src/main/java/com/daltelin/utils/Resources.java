package com.daltelin.utils;

import java.awt.Image;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Singelton provides access to application resources
 * 
 */
public class Resources {
	private static Resources instance = null;
	private static final String BUNDLE_NAME = "com.daltelin.resources.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	/**
	 * singelton
	 */
	private Resources() {
	}

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}

		return instance;
	}

	/**
	 * @param fileName
	 *            String
	 * @return Image
	 */
	public static Image getImage(String fileName) {
		return getImageIcon(fileName).getImage();
	}

	/**
	 * @param fileName
	 *            String
	 * @return Icon
	 */
	public static Icon getIcon(String fileName) {
		return getImageIcon(fileName);
	}

	/**
	 * @param fileName
	 *            String
	 * @return ImageIcon
	 */
	public static ImageIcon getImageIcon(String fileName) {
		ImageIcon icon = null;
		URL imageURL = Resources.class.getResource(fileName);
		if (imageURL != null) {
			icon = new ImageIcon(imageURL);
		} else {
			System.err.println("There is no file in CLASSPATH with path = " + fileName);
		}
		return icon;
	}

	/**
	 * Implementation of functionality of ResourceBundle
	 * 
	 * @param key String
	 * @return String
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
