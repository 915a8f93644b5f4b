package com.daltelin.utils.security.commands;

/**
 * Provide hard drive information.
 */
public class HDDInfo {
  static {
    System.loadLibrary("hddinfo");
  }

  /**
   * Native method to access hard drive;
   * @return serial number of physical HDD
   */
  public native String getHDDSerialNumber();
}
