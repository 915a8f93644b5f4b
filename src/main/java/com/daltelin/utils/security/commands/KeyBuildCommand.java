package com.daltelin.utils.security.commands;

/**
 * This class represent standard command pattern implemation.<br>
 * This class performs building of the activation key by signle licence key and
 * Hard drive id uniq parameters.
 * <p>
 * Prepare class method called to initialize parameters that has to be executed.
 * The execute method must be called then to perform the command.
 * getKey() method called gets the result of the command execution.
 */
public class KeyBuildCommand {

  private String serialNumber;

  private String hardwareID;

  private static KeyBuildCommand instance = null;

  private String activationKey;

  private KeyBuildCommand() {
  }

  /**
   * Called to initialize parameters that has to be executed.
   * 
   * @param serialNumber
   *          serial number value which invokes the build
   * @param hardwareID
   *          hardware id value which invokes the build
   * @return object created by prepare();
   */
  public static KeyBuildCommand prepare(String serialNumber, String hardwareID) {
    if (instance == null) {
      instance = new KeyBuildCommand();
    }
    instance.serialNumber = serialNumber;
    instance.hardwareID = hardwareID;
    return instance;
  }

  /**
   * 
   * called to perform the command.
   */
  public void execute() {
    activationKey = new StringBuilder(String.valueOf(serialNumber)).append(
        hardwareID).toString();
  }

  /**
   * called to get the result of the command execution.
   * 
   * @return activation key generated value
   */
  public String getKey() {
    return generateHashCode(activationKey);
  }

  private String generateHashCode(String key) {
    char[] keyStr = key.toCharArray();
    int len = key.length();
    long hash = 0;
    for (int i = 0; i < len; i++) {
      hash += new Double(keyStr[i] * Math.pow(2D, i)).longValue();
    }

    hash = hash % 26806971L;
    return new Long(hash).toString();
  }
}
