package com.daltelin.utils.security.obfuscation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class implements functionality for archieving and hiding original model file.
 * During execution this command get file from file system, perform compression
 * analysis and obfuscation attempt.
 * 
 */
public class ObfuscateModelCommand {

  private File obfuscationFile = null;

  private File tmpFile = null;

  private byte[] obfucatedModel = null;

  private static  ObfuscateModelCommand instance = null;

  private ObfuscateModelCommand() {
  }

  /**
   * Prepare command by setting obfuscation file.
   * 
   * @param obfuscationFileName file path to obfuscation file
   * @return object to prepare obfuscation
   * @throws IOException if cant create temporary file
   */
  public static ObfuscateModelCommand prepare(String obfuscationFileName)
      throws IOException {
    File oFile = new File(obfuscationFileName);

    if (instance == null) {
      instance = new ObfuscateModelCommand();
    }

    instance.obfuscationFile = oFile;
    instance.tmpFile = File.createTempFile("tmp", ".tmp");

    return instance;
  }

  /**
   * Perform obfuscation analysis
   * @throws IOException if cant get access to source file in file system or read/write
   * error or compression error occurs
   */
  public void execute() throws IOException {
    
	compressObfuscationFile();
    obfuscate();
  }

  /**
   *  Used when need access to obfuscated data
   * @return reader to obfuscated model data
   */
   public Reader getReader() {
    ByteArrayInputStream omBytesStream = new ByteArrayInputStream(
        obfucatedModel);
    return new InputStreamReader(omBytesStream);
  }

   /**
    * Used when need to write obfuscated model into file.
    * @param filePath  file path to write
    * @throws IOException if cant get access to source file in file system or read/write error
    */
  public void saveToFile(String filePath) throws IOException {

    File file = new File(filePath);
    OutputStream lOutStream = new BufferedOutputStream(new FileOutputStream(
        file));
    try {
      lOutStream.write(obfucatedModel);
    } finally {
      lOutStream.close();
    }
  }
  
  /**
   * Performs the compression model file
   * @throws IOException read/write error.
   */
  private void compressObfuscationFile() throws IOException {
	  
	  ZipOutputStream out_file = null;

	  out_file =
	      new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
	          tmpFile)));
	  try {

	  out_file.putNextEntry(new ZipEntry(tmpFile.getName()));

	  out_file.setLevel(Deflater.BEST_COMPRESSION);

	  FileInputStream inp = new FileInputStream(obfuscationFile);
	  try {
	  byte[] buf = new byte[2048];
	  int cnt;
	  while ((cnt = inp.read(buf, 0, buf.length)) != -1)
	    out_file.write(buf, 0, cnt);

	  } finally {
	    inp.close();
	  }
	  out_file.closeEntry();
	  out_file.flush();
	  } finally {
	    out_file.close();
	  }
  }

  /**
   * Perform obfuscation procedure
   * @throws IOException cant get access to source file in file system or read/write
   */
  private void obfuscate() throws IOException {
	  
    long length = tmpFile.length();
    FileInputStream inp = new FileInputStream(tmpFile);

    byte[] bufHead = new byte[512];
    byte[] bufContent = new byte[(int) (length - 512)];
    
    if (length > Integer.MAX_VALUE) {
      throw new IOException("Too Long File...");
    }
    obfucatedModel = new byte[(int) length];

    // read bytes to buffer
    inp.read(bufHead, 0, 512);
    inp.read(bufContent, 0, (int) length - 512);
    inp.close();
    // move the head to the end of the model data
    System.arraycopy(bufContent, 0, obfucatedModel, 0, bufContent.length);
    System.arraycopy(bufHead, 0, obfucatedModel, bufContent.length, bufHead.length);

    tmpFile.delete();
  }

}
