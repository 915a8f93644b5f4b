package com.daltelin.utils.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

// Keep a stream for output to std out and std err
public class LoggingOutputStream extends ByteArrayOutputStream
{
    /** Lets flush() drop a buffer that holds only a bare line break. */
    private static final String lineSeparator = System.getProperty("line.separator");
    private Logger logger;
    private Level level;

    public LoggingOutputStream(Logger logger, Level level)
    {
        this.logger= logger;
        this.level = level;
    }

    @Override
    public void flush() throws IOException
    {
        // The buffer's write methods lock this object, so no write can land between reading
        // the text and reset.
        synchronized( this )
        {
            super.flush();

            String record= this.toString();
            super.reset();

            // A println of an empty string leaves only the separator, and such flushes log
            // nothing.
            if (record.length() == 0 || record.equals(lineSeparator))
            {
                // avoid empty records
                return;
            }

            // Empty source class and method names mean the logger does not try to infer the
            // caller.
            logger.logp(level, "", "", record );
        }
    }
}
