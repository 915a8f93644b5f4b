package com.daltelin.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Class for activating TOCSCRT.EXE to detect touchscreen device.
 */
public class TouchscreenDetect {
	protected static final String TSMODULE = ".\\bin\\tocscrt.exe";

	public static final int TABLET_CONFIG_NONE = 0;
	public static final int NID_INTEGRATED_TOUCH = 0x01;
	public static final int NID_EXTERNAL_TOUCH = 0x02;
	public static final int NID_INTEGRATED_PEN = 0x04;
	public static final int NID_EXTERNAL_PEN = 0x08;
	public static final int NID_MULTI_INPUT = 0x40;
	public static final int NID_READY = 0x80;
	
	/**
	 * Results for last detect call, null until detection has run
	 */
	protected static Integer lastResult; 

	/**
	 * Call and run TOCSCRT
	 */
	public static int detect() {

		// This is set to 0 before anything runs. Non-Windows runs and failures then report 0, and
		// the lazy getters don't run detection again.
		lastResult = 0;
		
		if (Platform.WINDOWS) {

			Process ps = null;
			BufferedReader reader = null;
			try {
				ps = Runtime.getRuntime().exec(TSMODULE);
				reader = new BufferedReader(new InputStreamReader(ps.getInputStream()));
				String line = null;
				// Output is read fully before waitFor, so the child can't block on a full pipe.
				// The last non-blank line wins. A non-numeric line throws and is caught, and the
				// value read before it is kept.
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						lastResult = Integer.parseInt(line);
						System.out.println("Touchscreen detect : "+lastResult);
					}
				}
				ps.waitFor();

			} catch (Exception ex) {
				System.err.println("Touchscreen detect : error executing");
				ex.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ignored) {
					}
				}
				if (ps != null) {
					ps.destroy();
				}
			}
		}
		return lastResult;
		
	}
	
	/**
	 * 
	 * @return <code>true</code> if has multiple touch device
	 */
	public static boolean hasMultitouch() {
		if (lastResult == null) {
			detect();
		}
		// Each NID_ constant is a separate bit of the detected value.
		if ((lastResult & NID_MULTI_INPUT)>0) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @return <code>true</code> if device is ready
	 */
	public static boolean isReady() {
		if (lastResult == null) {
			detect();
		}
		if ((lastResult & NID_READY)>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @return <code>true</code> if any touchscreen or pen device was detected
	 */
	public static boolean hasTouchscreenOrPenDevice() {
		if (lastResult == null) {
			detect();
		}
		// Any nonzero bit counts, including only NID_READY or NID_MULTI_INPUT.
		if (lastResult>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @return last result from detection routine
	 */
	public static Integer getLastResult() {
		return lastResult;
	}

}
