package com.daltelin.utils.security.commands;

import com.daltelin.utils.DateTools;
import com.daltelin.utils.security.exceptions.InvalidKeyException;

import java.util.Date;

/**
 * This class represent standard command pattern implemation.<br>
 * This class performs parsing of the single licence key and extract:
 * <ul>
 * <li> Activation key
 * <li> Data of licence expare.
 * </ul>
 * <p>
 * Prepare class method called to initialize parameters that has to be executed.
 * The execute method must be called then to perform the command.
 * getActivationKey() method called to get the result of the command execution.
 */
public class KeyParseCommand {

  private String inputKey;

  private static KeyParseCommand instance = null;

  private String activationKey = null;

  private String dateLicenceExpare = null;

  private Date date = null;

  private KeyParseCommand() {
  }

  /**
   * Called to initialize parameters that has to be executed.
   * @param inputKey licence key to parse
   * @return prepared command
   */
  public static KeyParseCommand prepare(String inputKey) {
    if (instance == null) {
      instance = new KeyParseCommand();
    }
    instance.inputKey = inputKey;
    return instance;
  }

  /**
   * called to execute
   * @throws InvalidKeyException 
   */
  public void execute() throws InvalidKeyException {
	  try{
	    dateLicenceExpare = new StringBuilder(String.valueOf(convert(inputKey
	        .charAt(0)))).append(convert(inputKey.charAt(7))).toString();
	
	    dateLicenceExpare = new StringBuilder(String.valueOf(dateLicenceExpare))
	        .append("/").append(convert(inputKey.charAt(1))).append(
	            convert(inputKey.charAt(8))).toString();
	
	    dateLicenceExpare = new StringBuilder(String.valueOf(dateLicenceExpare))
	        .append("/20").append(convert(inputKey.charAt(4))).append(
	            convert(inputKey.charAt(9))).toString();
	
	    activationKey = new StringBuilder(String.valueOf(inputKey.substring(2, 4)))
	        .append(inputKey.substring(5, 7)).append(
	            inputKey.substring(10, inputKey.length())).toString();
	
	    date = DateTools.stringToDate(dateLicenceExpare);
	  }catch(Throwable t){
		  throw new InvalidKeyException();
	  }
  }

  /**
   * called to obtain the result of the command execution.
   * @return achivation key value
   */
  public String getActivationKey() {
    return activationKey;
  }

  /**
   * Used to take the licence expare value
   * @return date value, ifnull - licence is undefined
   */
  public Date getDateOfLicenceExpare() {
    return date;
  }

  private String convert(char c) {
    return new StringBuilder(String.valueOf((char) (c - 22))).toString();
  }
  
  private static  String restore(char c) {
	return new StringBuilder(String.valueOf((char) (c - -22))).toString();
  }
  
  /**
   * Used to restore the full original key by interleaving
   * the encoded licence expare date with the activation key.
   * @param key activation key
   * @param date licence expare date
   * @return original key
   */
  public static  String restoreOriginalCode(String key, Date date){
	  String l_text;
	  String l_dateString = DateTools.dateToString(date);
	  
	  l_text = new StringBuilder(String.valueOf(restore(l_dateString
		        .charAt(0)))).append(restore(l_dateString.charAt(3))).append(key.substring(0, 2))
		        .append(restore(l_dateString.charAt(8))).append(key.substring(2, 4))
		        .append(restore(l_dateString.charAt(1))).append(restore(l_dateString.charAt(4))).append(
		            restore(l_dateString.charAt(9))).append(key.substring(4)).toString();
	  return l_text;
  }
  
}
