package com.daltelin.utils.adobe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

/**
 * Reads string values from the Windows registry through the system's "reg query" command.
 * Where there is no registry (other systems) or no such key or value, the answer is null.
 */
public class WinRegistry {
	public static final int HKEY_CURRENT_USER = 0x80000001;
	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	/**
	 * Reads a string value (REG_SZ or REG_EXPAND_SZ).
	 * @param hkey HKEY_CURRENT_USER or HKEY_LOCAL_MACHINE
	 * @param key key path below the root, e.g. "Software\\Microsoft"
	 * @param valueName the value's name; "" names the key's default value
	 * @return the value, or null where there is none
	 */
	public static String readString(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String root;
		if (hkey == HKEY_LOCAL_MACHINE) {
			root = "HKLM";
		} else if (hkey == HKEY_CURRENT_USER) {
			root = "HKCU";
		} else {
			throw new IllegalArgumentException("hkey=" + hkey);
		}
		if (!System.getProperty("os.name", "").startsWith("Windows")) {
			return null;
		}
		ProcessBuilder pb;
		if (valueName == null || valueName.length() == 0) {
			pb = new ProcessBuilder("reg", "query", root + "\\" + key, "/ve");
		} else {
			pb = new ProcessBuilder("reg", "query", root + "\\" + key, "/v", valueName);
		}
		pb.redirectErrorStream(true);
		String result = null;
		try {
			Process p = pb.start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// e.g. "    (Default)    REG_SZ    C:\Program Files\..."
				String[] parts = line.trim().split(" {4}", 3);
				if (parts.length == 3 && (parts[1].equals("REG_SZ") || parts[1].equals("REG_EXPAND_SZ"))) {
					result = parts[2];
				}
			}
			in.close();
			if (p.waitFor() != 0) {
				result = null;
			}
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		return result;
	}
}
