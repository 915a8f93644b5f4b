package com.daltelin.prok_net_admin.model.implementation;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.daltelin.utils.log.LoggingOutputStream;
import com.daltelin.utils.log.StdOutErrLevel;

/**
 * Variety of tools to create and manage log files.
 * 
 * Creates a new log file every 500k, maintains two log
 * files at any given time. Redirects System.out and System.err
 * to the log file.
 */
public class NetAdminLogger 
{
	/**
	 * Ends every formatted record, and lets flush() drop a buffer that holds only a bare line
	 * break.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Captured when the class loads, before redirectStandardStreams replaces System.out and
     * System.err, so the real console streams stay reachable.
     */
    protected static final PrintStream stdout = System.out;
    protected static final PrintStream stderr = System.err;
    private static NetAdminLogger instance;
    private static Level STDOUT;
    private static Level STDERR;

    /** The levels are shared with RvLogger through com.daltelin.utils.log. */
    public NetAdminLogger()
    {
        STDOUT = StdOutErrLevel.STDOUT;
        STDERR = StdOutErrLevel.STDERR;
    }
	    
	/** 
	 * Creates a new log file every 500k, keeps two rotating log files at any given time and turns on the console
	 * logger (System.err and System.out will be redirected).
	 * 
	 * @param appName name written to the start entry of the log
	 */
	public static void loggerInit(String appName)
	{		
        final String pattern = "proknetadmin_%u_%g.txt";
        Handler fh = null;
        NetAdminLogger.instance = new NetAdminLogger();
        LogManager manager = LogManager.getLogManager();
        // reset removes every handler on every logger, including the default console handler, so
        // only the file handler added below receives records.
        manager.reset();
        
        // Up to two files of 500*1024 = 512000 bytes each, appended to across runs; %g numbers the
        // generation 0 or 1.
        try {
        	// append logging
			fh = new FileHandler(pattern, 500*1024, 2, true);
		} catch (SecurityException e) {
			// Returning here skips adding the root handler and redirecting streams, so output
			// stays on the console.
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
        // Each line becomes "[MM-dd-yyyy HH:mm:ss] message" plus the line separator; the stamp is
        // taken when format runs.
        fh.setFormatter(new SimpleFormatter()
        {
			@Override
			public String format(LogRecord log)
			{
				return "[" + 
				            (new SimpleDateFormat("MM-dd-yyyy HH:mm:ss")).format(new Date()) +
                               "] " + 
				            log.getMessage() + lineSeparator;
			} 
        });
        
        Logger.getLogger("").addHandler(fh);
        Logger.getLogger("").setLevel(Level.INFO);
        
        String startEntry = "************ " + appName + " started ************";
        // Published straight to the handler, so the start entry does not pass through any logger
        // level check.
        fh.publish(new LogRecord(Level.INFO, startEntry));
        redirectStandardStreams();
	}
			
    /**
     * Redirect stdout and stderr to the log file
     */
    private static void redirectStandardStreams()
    {
        Logger log = Logger.getLogger( "stdout" );
        LoggingOutputStream los = instance.createLoggingStream(log, STDOUT);
        // Autoflush calls flush after println and byte-array writes, which is when
        // LoggingOutputStream turns its buffer into one record.
        System.setOut( new PrintStream( los, true ) ); // automatically flush after each write

        log = Logger.getLogger( "stderr" );
        los = instance.createLoggingStream(log, STDERR);
        System.setErr( new PrintStream( los, true ) );  // automatically flush after each write
    }

    private LoggingOutputStream createLoggingStream(Logger logger, Level level)
    {
        return new LoggingOutputStream(logger, level);
    }
}
