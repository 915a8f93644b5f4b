/*
 * Loads SketchUp files by running an external skp2dae converter from the bin folder under the
 * working directory, then reading the resulting .dae file with the base DAE loader. While the
 * converter runs, its stdout lines that start with % become progress values, which are pushed to
 * the registered ProgressListeners. status moves to 1 during conversion, then to 2 on success or
 * -1 on failure. A failure's message is kept for getErrorText.
 */
package com.daltelin.utils.utils3d.loaders;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.Platform;
import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.event.EventListenerList;

public class SketchUpLoader extends DAELoader implements ProgressTask
{

	/**
	 * Built once when the class loads, from localized strings, and used as the exception message
	 * when the converter reports missing system libraries, so it then becomes errorText.
	 */
	public static String missingSystemLibrariesText =
			"<html>\n" + 
					"\t<body>\n" + 
					"\t\t<p style=\"text-align: center;\">\n" + 
					LCStrings.instance().get("text.error.missing_system_libraries.html1") + 
					LCStrings.instance().get("text.error.missing_system_libraries.html2") + 
					"\t\t\t<a href=\"" + LCStrings.instance().get("link.skploader.system_libraries") + "\">" +
					LCStrings.instance().get("text.error.missing_system_libraries.link") + 
					"</a></p>\n" + 
					"\t</body>\n" + 
					"</html>";

	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * 0 before any load, 1 while converting, 2 after a successful load, -1 after any failure;
	 * progress runs from 0 to max.
	 */
	protected int status = 0;
	protected int progress = 0;
	protected int max = 100;
	protected String errorText;


	@Override
	public Scene load(String filename) throws FileNotFoundException
	{
		Scene scene = null;
		Process ps = null;
		try
		{ 
			String path =  System.getProperty("user.dir")+"/bin/";

			// Example: "house.skp" gives "house.dae" in the same folder; a name without a dot
			// throws here and is handled by the catch below.
			String daefilename = filename.substring(0, filename.lastIndexOf(".")) + ".dae";

			System.out.println(path + "skp2dae " + "\"" +filename+"\" " + "\""+daefilename+"\"");
			if(Platform.WINDOWS)
			{
				System.out.println("Windows");
				// On Windows the command is one string with each path quoted so that spaces
				// survive; elsewhere the array form passes each argument intact without quoting.
				ps = Runtime.getRuntime().exec("\""+ path + "skp2dae.exe\" " + "\"" +filename+"\" \"" + daefilename + "\"");
			}
			else
			{
				System.out.println("$chmod");

				String[] converter_run = { path + "skp2dae",
						""+filename,
						""+daefilename
				};
				System.out.println("$skp2dae -v4");

				ps = Runtime.getRuntime().exec(converter_run);
			} 

			// read progress on %
			InputStream in = ps.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;

			// read errors if any
			InputStream stderr = ps.getErrorStream();
			InputStreamReader isr = new InputStreamReader(stderr);
			final BufferedReader br = new BufferedReader(isr);
			// Drained while stdout is read, or a converter that fills the error pipe blocks.
			final StringBuilder errors = new StringBuilder();
			Thread errorReader = new Thread()
			{
				public void run()
				{
					try
					{
						String errorLine;
						while ((errorLine = br.readLine()) != null)
							errors.append(errorLine).append('\n');
					}
					catch (IOException e)
					{
					}
				}
			};
			errorReader.start();

			// State is reset before listeners hear that the task started, so each load reports
			// from 0 of 100.
			status = 1;
			progress = 0;
			max = 100;
			fireProgressStarted();
			while((line = reader.readLine()) != null)
			{
				if(line.startsWith("%"))
				{
					// The converter reports a fraction after the %, so "%0.42" gives 42; a
					// non-numeric value throws NumberFormatException and the load fails through
					// the catch.
					progress = (int)(Double.parseDouble(line.substring(1))*100);
					fireProgressChanged();
					System.out.print(line+"\r");
				}
				// Reading stops at the first success or error line, but the exit code below
				// decides whether the .dae file is loaded.
				if(line.contains("Successfully"))
					break;
				if(line.contains("Errors"))
				{
					System.err.println("SKP FAILED: " + line);
					break;
				}
				// This converter message aborts the load with the localized missing-libraries
				// text.
				if(line.toLowerCase().indexOf("getlasterror 36b1") >= 0)
					throw new RuntimeException(missingSystemLibrariesText);
			}

			System.out.println("<ERROR>");
			// stderr is printed only after stdout stops, and only for logging.
			errorReader.join();
			System.out.print(errors);
			System.out.println("</ERROR>");

			int rst = ps.waitFor();
			reader.close();

			System.out.println("Converted to dae");
			if(rst == 0)
			{
				scene = super.load(daefilename);
				status = 2;
			}
			else
			{
				System.err.println("skp failed");
				System.out.println("terminate code:"+rst);
				status = -1;
			}
		}
		catch(Exception e)
		{
			status = -1;
			// In the missing-libraries case this is the HTML text built above.
			errorText = e.getMessage();
			System.err.println("skp failed");
			e.printStackTrace();
		}
		finally
		{
			// Closes the converter's streams also when reading its output failed.
			if (ps != null)
				ps.destroy();
		}

		// Reached after success and after any caught failure, so listeners get a finish event
		// carrying the final status.
		fireProgressFinished();
		return scene;
	}

	@Override
	public Scene load(URL url) throws FileNotFoundException,
	IncorrectFormatException, ParsingErrorException 
	{
		// getFile keeps any query part of the URL, unlike getPath.
		return load(url.getFile());
	}

	@Override
	public Scene load(Reader reader) throws FileNotFoundException,
	IncorrectFormatException, ParsingErrorException 
	{
		throw new RuntimeException("Not implemented");
	}

	@Override
	public String getErrorText() 
	{
		return errorText;
	}


	@Override
	public void abortTask() 
	{

	}

	@Override
	public void addProgressListener(ProgressListener listener) 
	{
		listenerList.add(ProgressListener.class, listener);		
	}

	@Override
	public void removeProgressListener(ProgressListener listener) 
	{
		listenerList.remove(ProgressListener.class, listener);
	}

	@Override
	public boolean isFinished() 
	{
		// Returns false even after load ends, so completion is only signalled through the finish
		// event and status.
		return false;
	}

	protected void fireProgressStarted()
    {
        ProgressEvent e = getProgressEvent();
        // Listeners are called synchronously on the thread that runs load.
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class))
            l.progressStart(e);
    }

    protected void fireProgressChanged()
    {
        ProgressEvent e = getProgressEvent();
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class))
        	l.progressUpdate(e);
    }

    protected void fireProgressFinished()
    {
        ProgressEvent e = getProgressEvent();
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class))
            l.progressFinish(e);

    }

    protected ProgressEvent getProgressEvent()
    {
        // Each event is a new snapshot of status, progress and max at the moment it is fired.
        return new ProgressEvent(this, status, progress, max);
    }


}
