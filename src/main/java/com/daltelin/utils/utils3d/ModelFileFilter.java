package com.daltelin.utils.utils3d;

import com.daltelin.utils.utils3d.loaders.UniversalModelLoader;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>The file filter, that accepts only directories and
 * file formats supported by universal 3D Model loader</p>
 */
public class ModelFileFilter extends FileFilter {

  /**
   * Default constructor
   */
  public ModelFileFilter() {
    super();
  }
  // FileFilter Methods

  /**
   * Defines if file accepted
   * @param f File: file, that will be checked
   * @return boolean: true, if given file accepted
   */
  public boolean accept(File f) {
    // Missing paths are rejected. Directories always pass so the chooser can move between them.
    // Files pass only when UniversalModelLoader supports their format.
    if (f.exists()) {
      if (f.isDirectory()) {
        return true;
      }
      if (UniversalModelLoader.isSupportedImportFile(f)) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Returns file filter description
   * @return String: filter description
   */
  public String getDescription() {
    return "3D Model Files";
  }
}
