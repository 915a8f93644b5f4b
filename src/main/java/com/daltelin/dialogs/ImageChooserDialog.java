package com.daltelin.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * File chooser with a preview panel and an extension filter named "Images". The all-files filter
 * is turned off.
 */
public class ImageChooserDialog extends JFileChooser {
	protected FilePreviewer previewer;
	protected ExtensionsFileFilter filter;
	/**
	 * Default extensions. The three-argument constructor replaces them.
	 */
	private String[] fileFilter = new String[] { "jpg", "gif" };

	public ImageChooserDialog(String currentDirectoryPath, boolean setFileSystem) {
		super(currentDirectoryPath);
		setupDialog(setFileSystem);
	}

	public ImageChooserDialog(String currentDirectoryPath, boolean setFileSystem, String[] fileFilters) {
		super(currentDirectoryPath);
		this.fileFilter = fileFilters;
		setupDialog(setFileSystem);
	}

	protected void setupDialog(boolean setFileSystem) {
		previewer = new FilePreviewer(this);
		JScrollPane scrollPane = new JScrollPane(previewer);
		scrollPane.setPreferredSize(new Dimension(300, 400));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollPane);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		setAccessory(panel);
		filter = new ExtensionsFileFilter(fileFilter, "Images");
		setFileFilter(filter);
		// we don't want to accept all file types for our Dialog
		setAcceptAllFileFilterUsed(false);

		if (setFileSystem) {
			// we don't want to show folders above the current directory in the
			// filesystem view, so set a new FileSystemView
			CustomFileSystemView fsView = new CustomFileSystemView(getCurrentDirectory());
			setFileSystemView(fsView);
		}
		// we need to update the UI to show our file filter, etc
		updateUI();
	}

	public void setSelectedFile(File file) {
		super.setSelectedFile(file);
		// Every selection change refreshes the preview thumbnail.
		previewer.showImageThumbnail(file);
	}
}
