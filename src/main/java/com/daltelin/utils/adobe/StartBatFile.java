package com.daltelin.utils.adobe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * This class runs the pdf file in Windows
 */
public class StartBatFile extends Thread {
	/** pdf file name */
	private String pdfFileName = null;
	/** page number */
	private int pageToShow;
	/** Path to Adobe */
	private String winReg;

	public StartBatFile(String winReg,String pdfFileName, int pageToShow){
		this.winReg = winReg;
		this.pdfFileName = pdfFileName;
		this.pageToShow = pageToShow;
	}

	public void run(){
		// The batch file lives in the working directory and is overwritten on every run, so
		// concurrent runs share one file.
		String parentDir = System.getProperty("user.dir") + File.separator;
		String adobeReader = "\"" + winReg +"\" ";
		// create bat file which starts the Adobe and opens pdf
		String fileBat = "startAdobeReader.bat";
		File f = new File(parentDir);	
		// create dir
		if( ! f.exists() ) {
			f.mkdirs();		
		}
		//create bat file
		f = new File(parentDir + fileBat);
		if( ! f.exists() ) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		PrintWriter out = null;
		try {
			out = new PrintWriter(f.getAbsoluteFile());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// Writes one command line; for example, page 3 gives "<reader path>" /n /A "page=3"
		// "<pdf>".
		out.print(adobeReader + "/n /A \"page="+ pageToShow +"\" " + "\""+ quoteForBatch(pdfFileName) + "\"");
		out.close();

		// run the bat file
		InputStream is = null;
		try {
			is = new ProcessBuilder(f.getAbsolutePath()).redirectErrorStream(true).start().getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		    String s = null;
				while( (s = bufferedReader.readLine()) != null ) {
				    System.out.println( s );
				}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		finally {
			if( is != null ) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Prepares a value for use inside a double-quoted argument of a batch file:
	 * percent signs are doubled and quotes and line breaks, which cannot occur
	 * in Windows file names, are dropped.
	 */
	private static String quoteForBatch(String value){
		if(value == null){
			return "null";
		}
		// cmd expands %name% in batch files, so percent signs are doubled: 50%.pdf becomes
		// 50%%.pdf.
		return value.replace("%", "%%").replace("\"", "").replace("\r", "").replace("\n", "");
	}
}
