/*
 * Opens a PDF at a given page in Adobe Reader, choosing the route by the OS name passed in. On
 * Windows, show reads the reader's path from the registry and hands it to a StartBatFile thread.
 * On Mac OS, it asks Finder through AppleScript which reader application is installed, then runs a
 * script that opens the file and jumps to the page. When no reader is found, the install message
 * with a link is shown instead; other OS names do nothing.
 */
package com.daltelin.utils.adobe;

import com.daltelin.utils.LCStrings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class AdobeReaderView {
	/** name of OS */
	private String os;
	/** path of Adobe */
	private String adobe_path;
	/** page number of pdf */
	private int page;
	/** name of pdf */
	private String pdf;

	public AdobeReaderView(String os, int page, String pdf){
		this.os = os;
		this.page = page;
		this.pdf = pdf;
	}

	/**
	 * This method run the pdf
	 */
	public void show(){
		File f = new File(pdf);
		// A missing path or a directory falls through to the final else, which shows a localized
		// message.
		if(f.isFile() && f.exists()){
			if (os.startsWith("Windows")) {
				// For windows
				adobe_path  = getAdobePathWindows();
				if(adobe_path == null || adobe_path == ""){
					JLabel label = new JLabel();
					StringBuffer style = new StringBuffer("font-family:" + label.getFont().getFamily() + ";");

					AdobeJEditorPane aep = new AdobeJEditorPane(style, label);
					JOptionPane.showMessageDialog(null,aep);
				} else {
					// Runs on its own thread, so show returns without waiting for the reader to
					// start.
					StartBatFile st = new StartBatFile(adobe_path, pdf, page);
					st.start();
				}
			} else if (os.startsWith("Mac OS")) {
				// For Mac OS
				adobe_path  = getAdobePathMacOS();
				if(adobe_path == null || adobe_path == ""){
					JLabel label = new JLabel();
					StringBuffer style = new StringBuffer("font-family:" + label.getFont().getFamily() + ";");
					AdobeJEditorPane aep = new AdobeJEditorPane(style, label);
					JOptionPane.showMessageDialog(null,aep);
				} else {
					AdobeAppleScripts script = new AdobeAppleScripts();
					// Here adobe_path holds the application name found by Finder rather than a
					// file path; the script uses it in its tell application lines.
					script.setAppleScriptOpenPdf(page, pdf, adobe_path);
					script.runed();
				}
			}
		}else
			JOptionPane.showMessageDialog(null,LCStrings.instance().get("com.daltelin.dialogs.AcrobatViewerDialog0"));
	}

	/**
	 * This method acquire path to Adobe from windows
	 * @return windows path to Adobe
	 */
	private String getAdobePathWindows(){
		String pdfPath = "";
		try { // AcroRd32
			pdfPath = WinRegistry.readString (
					0x80000002, // HKEY_LOCAL_MACHINE
					"Software\\Microsoft\\Windows\\CurrentVersion\\App Paths\\AcroRd32.exe","");
			// A registry entry pointing at a file that no longer exists counts as not installed,
			// so show displays the install message.
			if(pdfPath != null && !new File(pdfPath).exists()){
				pdfPath = "";
			}
		} catch (IllegalArgumentException | IllegalAccessException
				| InvocationTargetException e) {
			e.printStackTrace();
		}
		return pdfPath;
	}

	/**
	 * This method acquire path to Adobe from Mac
	 * @return mac path to Adobe
	 */
	private String getAdobePathMacOS(){
		String pdfPath = "";

		String app = "Adobe Reader";
		String appDC = "Adobe Acrobat Reader DC";
		AdobeAppleScripts script = new AdobeAppleScripts(
				"tell application \"Finder\" \n" +
						"if exists application file \"" + appDC + "\" of folder \"Applications\" of startup disk then \n" +
						"return true \n" +
						"else \n" +
						"return false \n" +
						"end if \n" +
						"end tell"
				);
		script.runed();
		// runed ends each output line with a newline, so the output is trimmed before being
		// compared with true; the DC name is tried first, then the older name.
		if("true".equals(script.getOutput().trim())){
			pdfPath = appDC;
		}else {
			script = new AdobeAppleScripts(
					"tell application \"Finder\" \n" +
							"if exists application file \"" + app + "\" of folder \"Applications\" of startup disk then \n" +
							"return true \n" +
							"else \n" +
							"return false \n" +
							"end if \n" +
							"end tell"
					);
			script.runed();
			if("true".equals(script.getOutput().trim())){
				pdfPath = app;
			}
		}
		
		return pdfPath;
	}
}
