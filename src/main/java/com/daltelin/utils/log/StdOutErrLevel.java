package com.daltelin.utils.log;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.logging.Level;

/*
 *  Keep extra level objects that will be used to indicate whether the logging came from
 *  System.out or System.err
 */
public class StdOutErrLevel extends Level
{
    // Values sit just above INFO (800 + 53 and 800 + 54), so the root logger's INFO threshold
    // lets both through.
    public static final Level STDOUT = new StdOutErrLevel( "STDOUT", Level.INFO.intValue() + 53 );
    public static final Level STDERR = new StdOutErrLevel( "STDERR", Level.INFO.intValue() + 54 );

    private StdOutErrLevel(String name, int value) {
        super(name, value);
    }

    /**
     * A deserialized level maps back to STDOUT or STDERR by int value; any other
     * value is rejected.
     */
    protected Object readResolve()
    throws ObjectStreamException
    {
        // Resolve deserialized levels to the singleton values
        if ( this.intValue() == STDOUT.intValue() ) return STDOUT;
        if ( this.intValue() == STDERR.intValue() ) return STDERR;

        throw new InvalidObjectException("Unknown instance :" + this);
    }
}
