/*
 * Sets up process-wide java.util.logging output into a rotating text file and, depending on bit
 * flags, routes System.out, System.err and one named logger into that file. initInstance creates
 * the single instance once and runs initialize, which resets all logging configuration, attaches
 * one file handler to the root logger and writes a header line. logMessage then writes through the
 * named logger, but only when its flag was given.
 */
package com.daltelin.utils.log;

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

public class RvLogger {
    
    /**
     * Bit flags tested with & in initialize.
     */
    public static final int FILE_OWN_LOGGER   = 0b0001;
    public static final int FILE_JVM_ERROR    = 0b0010;
    public static final int FILE_JVM_OUT      = 0b0100;
    /**
     * -1 has every bit set, so every type & flag test in initialize succeeds for this value.
     */
    public static final int ALL_TO_CONSOLE     = -1;
    
    private static RvLogger instance = null;
    private Logger logger = null;
    
    private RvLogger() {
    }
    /**
     * Only the first call creates and configures the logger; later calls return that instance and
     * ignore their arguments.
     */
    public static RvLogger initInstance(String fileName, int type) throws Exception {
        if(instance == null) {
            instance = new RvLogger();
            instance.initialize(fileName, type);
        }
        return instance;
    }
    public void logMessage(String text) {
        // Messages are dropped unless FILE_OWN_LOGGER was in type, because logger stays null
        // otherwise.
        if (logger != null) logger.info(text);
    }
    private void initialize(String fileName, int type) throws Exception {
        LogManager logManager = LogManager.getLogManager();
        // reset removes every handler already installed, including the default console handler on
        // the root logger, so after this the file handler is the only output.
        logManager.reset();

        // Example: "app.log" becomes "app_log%u_%g.txt", and removing the first "_log" gives
        // "app%u_%g.txt", where %u and %g are FileHandler's unique and generation numbers.
        String l_pattern = fileName.replace('.', '_') + "%u_%g.txt";
        l_pattern = l_pattern.replaceFirst("_log", "");
        // Rotates across 3 files of up to 512000 bytes each, appending to existing files instead
        // of truncating them.
        Handler fileHandler = new FileHandler(l_pattern, 512000, 3, true);

        fileHandler.setFormatter(new SimpleFormatter() {
            @Override
            public String format(LogRecord log) {
                // Each record is written as its bare message plus CRLF, with no time or level.
                return log.getMessage() + "\r\n";
            }
        });
        // Because the handler sits on the root logger, records from the stdout, stderr and test
        // loggers all propagate to this file.
        Logger.getLogger("").addHandler(fileHandler);
        
        // Each type is one bit, so types combine, e.g. 6 = FILE_JVM_OUT | FILE_JVM_ERROR.
        if ( (type & FILE_JVM_OUT) > 0) {
            Logger tLogger = Logger.getLogger("stdout");
            LoggingOutputStream los = new LoggingOutputStream(tLogger, StdOutErrLevel.STDOUT);
            // The autoflush PrintStream pushes each println to the logging stream right away.
            System.setOut(new PrintStream(los, true));
        }
        if ( (type & FILE_JVM_ERROR) > 0 ) {
            Logger tLogger = Logger.getLogger("stderr");
            LoggingOutputStream los = new LoggingOutputStream(tLogger, StdOutErrLevel.STDERR);
            System.setErr(new PrintStream(los, true));
        }
        if ( (type & FILE_OWN_LOGGER) > 0) logger = Logger.getLogger("test");
        
        String l_text = "\r\n>>> NEW LOGGER: "+(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date()))+ "\r\n";
        // Published straight to the handler, bypassing the loggers, so the header appears even
        // when no flag is set.
        fileHandler.publish(new LogRecord(Level.INFO, l_text));
    }
}
