/*
 * Restricts a file chooser to one directory tree by wrapping the platform's default
 * FileSystemView. Every call is passed to that default view except three: the parent of the root
 * is the root itself, the root is the only entry in getRoots, and only the root counts as a root.
 * A chooser using this view therefore cannot go above the directory given to the constructor by
 * moving up or through its roots list.
 */
package com.daltelin.dialogs;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class CustomFileSystemView extends FileSystemView {

	private FileSystemView fsv;
	private File rootDirectory;

	public CustomFileSystemView(File rootDir) {
		rootDirectory = rootDir;
		fsv = FileSystemView.getFileSystemView();
	}

	public File createFileObject(File dir, String filename) {
		return fsv.createFileObject(dir, filename);
	}

	public File createFileObject(String path) {
		return fsv.createFileObject(path);
	}

	public File createNewFolder(File containingDir) throws IOException {
		return fsv.createNewFolder(containingDir);
	}

	public File getChild(File parent, String fileName) {
		return fsv.getChild(parent, fileName);
	}

	public File getDefaultDirectory() {
		return fsv.getDefaultDirectory();
	}

	public File[] getFiles(File dir, boolean useFileHiding) {
		return fsv.getFiles(dir, useFileHiding);
	}

	public File getHomeDirectory() {
		return fsv.getHomeDirectory();
	}

	public File getParentDirectory(File dir) {
		// Returning the root for itself makes going up from the root stay in place. File.equals
		// compares abstract paths, so another spelling of the same directory does not match.
		if (dir.equals(rootDirectory)) return rootDirectory;
		return fsv.getParentDirectory(dir);
	}

	public File[] getRoots() {
		return new File[] { rootDirectory };
	}

	public String getSystemDisplayName(File f) {
		return fsv.getSystemDisplayName(f);
	}

	public Icon getSystemIcon(File f) {
		return fsv.getSystemIcon(f);
	}

	public String getSystemTypeDescription(File f) {
		return fsv.getSystemTypeDescription(f);
	}

	public boolean isComputerNode(File dir) {
		return fsv.isComputerNode(dir);
	}

	public boolean isDrive(File dir) {
		return fsv.isDrive(dir);
	}

	public boolean isFileSystem(File f) {
		return fsv.isFileSystem(f);
	}

	public boolean isFileSystemRoot(File dir) {
		return fsv.isFileSystemRoot(dir);
	}

	public boolean isFloppyDrive(File dir) {
		return fsv.isFloppyDrive(dir);
	}

	public boolean isHiddenFile(File f) {
		return fsv.isHiddenFile(f);
	}

	public boolean isParent(File folder, File file) {
		return fsv.isParent(folder, file);
	}

	/**
	 * Real drive or filesystem roots are not reported as roots here, only the configured
	 * directory.
	 */
	public boolean isRoot(File f) {
		if (f.equals(rootDirectory)) return true;
		return false;
	}

	public Boolean isTraversable(File f) {
		return fsv.isTraversable(f);
	}
}
