package com.daltelin.dialogs;

import com.daltelin.controls.ImagePreviewComponent;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * Accessory of a file chooser that shows a thumbnail of the selected image file, and nothing
 * for folders, other files or no selection.
 */
public class FilePreviewer extends ImagePreviewComponent {
	private JFileChooser chooser;

	public FilePreviewer(JFileChooser chooser) {
		super();
		this.chooser = chooser;
	}

	public void showImageThumbnail(File file) {
		if (file == null || !file.isFile() || !isImageName(file.getName())) {
			setNullImage();
			return;
		}
		setPathToImage(file.getPath());
	}

	/**
	 * True when an image reader is registered for the file name's extension.
	 */
	private static boolean isImageName(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		return ImageIO.getImageReadersBySuffix(name.substring(dot + 1).toLowerCase()).hasNext();
	}
}
