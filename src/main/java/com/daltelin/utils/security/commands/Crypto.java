package com.daltelin.utils.security.commands;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Crypt strings.
 */
public class Crypto {

  private static byte[] key = { 'C', 'H', 'A', 'N', 'G', 'E', '_', 'M',
      'E', '!' };

  /**
   * Crypt string.
   * 
   * @param text String to crypt
   * @return crypted String
   */
  public static String code(String text) {

    byte[] codeBytes = new byte[10];

    byte[] textByte = text.getBytes();

    if (text.length() != 10)
      return text;
    for (int i = 0; i < 10; i++)
      codeBytes[i] = (byte) (textByte[i] ^ key[i]);

    return new String(codeBytes);
  }

  /**
   * Decode path string by shifting every byte back by 8.
   * 
   * @param text String to decode
   * @return decoded String
   */
  public static String decodePath(String text) {

    byte[] codeBytes = new byte[text.length()];

    byte[] textByte = text.getBytes();

    for (int i = 0; i < text.length(); i++)
      codeBytes[i] = (byte) (textByte[i] - 8);

    return new String(codeBytes);
  }
  
  /**
   * Decrypt string.
   * 
   * @param text String to decrypt
   * @return decrypted String
   */
  public static String decode(String text) {

    byte[] codeBytes = new byte[10];

    byte[] textByte = text.getBytes();

    if (text.length() != 10)
      return text;
    for (int i = 0; i < 10; i++)
      codeBytes[i] = (byte) (textByte[i] ^ key[i]);

    return new String(codeBytes);
  }

  
  /**
   * Convert bytes to hex string.
   * 
   * @param b byte array to convert
   * @return hex String
   */
  private static String bytesToHex(byte[] b) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      sb.append(Integer.toHexString(b[i] & 0xFF | 0x100).substring(1, 3));
    }
    return sb.toString();
  }

  /**
   * Try to create MD5.
   * 
   * @param s string to crypt with MD5 algoritm
   * @return crypted String
   * @throws NoSuchAlgorithmException
   */
  public static String createMD5(String s) throws NoSuchAlgorithmException {
    byte[] mybytes = s.getBytes();
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    byte[] md5digest = md5.digest(mybytes);
    return bytesToHex(md5digest);
  }
}
