package com.daltelin.utils.security.obfuscation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class implements functionality for restoring original model file from
 * obfuscate model file. During execution this command get file from file
 * system, perform deobfuscation analysis and additionally execute decompression
 * procedure.
 * 
 */
public class DeobfuscateModelCommand {

  private File obfuscateFile = null;

  private File tmpFile = null;

  private byte[] deobfuscateModel = null;

  private static DeobfuscateModelCommand instance = null;

  private DeobfuscateModelCommand() {
  }

  /**
   * Prepare command by setting file to deobfuscate
   * 
   * @param obfuscateFileName
   *          file path to obfuscate file
   * @return object to prepare to deobfuscate
   * @throws IOException
   *           cannot create temporary file
   */
  public static DeobfuscateModelCommand prepare(String obfuscateFileName)
      throws IOException {
    File oFile = new File(obfuscateFileName);

    if (instance == null) {
      instance = new DeobfuscateModelCommand();
    }

    instance.obfuscateFile = oFile;
    instance.tmpFile = File.createTempFile("tmp", ".zip");

    return instance;
  }

  /**
   * Perform deobfuscation analysis
   * 
   * @throws IOException
   *           if cant get access to source file in file system or read/write
   *           error or decompression error occurs
   */
  public void execute() throws IOException {

    deobfuscate();
    decompressFile();
  }

  /**
   * Used when need access to deobfuscated data
   * 
   * @return reader to deobfuscate model data
   */
  public Reader getReader() {
    ByteArrayInputStream domBytesStream = new ByteArrayInputStream(
        deobfuscateModel);
    return new InputStreamReader(domBytesStream);
  }

  /**
   * Used when need to write deobfuscated model into file
   * 
   * @param filePath
   *          file path to write
   * @throws IOException
   *           if cant get access to source file in file system or read/write
   *           error
   */
  public void saveToFile(String filePath) throws IOException {

    File file = new File(filePath);
    OutputStream lOutStream = new BufferedOutputStream(new FileOutputStream(
        file));
    try {
      lOutStream.write(deobfuscateModel);
    } finally {
      lOutStream.close();
    }
  }

  /**
   * Create temp file with arched model
   * 
   * @throws IOException
   *           if cant get access to source file in file system or read/write
   */
  private void deobfuscate() throws IOException {
    RandomAccessFile raf = new RandomAccessFile(obfuscateFile, "rw");
    OutputStream lOutStream = new BufferedOutputStream(new FileOutputStream(
        tmpFile));

    byte[] lBuf = new byte[12048];

    byte[] headBuf = new byte[512];

    // the head is stored at the end of the source file

    long bef;
    int lReaded;

    raf.seek(raf.length() - 512);
    raf.read(headBuf, 0, 512);

    lOutStream.write(headBuf, 0, 512);

    raf.seek(0);
    while (raf.getFilePointer() != raf.length() - 512) {

      if ((bef = raf.length() - 512 - raf.getFilePointer()) < lBuf.length) {
        lReaded = raf.read(lBuf, 0, new Long(bef).intValue());
      } else {
        lReaded = raf.read(lBuf);
      }
      lOutStream.write(lBuf, 0, lReaded);
    }

    lOutStream.flush();
    lOutStream.close();
    raf.close();
  }

  /**
   * Decompress data
   * 
   * @throws IOException
   *           if cant get access to source file in file system or read/write
   */
  private void decompressFile() throws IOException {

    ZipFile zipFile = new ZipFile(tmpFile);

    ByteArrayOutputStream lOutStream = new ByteArrayOutputStream();

    for (Enumeration en = zipFile.entries(); en.hasMoreElements();) {
      ZipEntry lEntry = (ZipEntry) en.nextElement();

      InputStream lInStream = zipFile.getInputStream(lEntry);
      byte[] lBuf = new byte[2048];
      int lReaded;
      lReaded = lInStream.read(lBuf);
      while (lReaded != -1) {
        lOutStream.write(lBuf, 0, lReaded);
        lReaded = lInStream.read(lBuf);
      }
    }
    deobfuscateModel = lOutStream.toByteArray();

    zipFile.close();
    tmpFile.delete();
  }
}
