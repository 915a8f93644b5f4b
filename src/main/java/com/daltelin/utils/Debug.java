/*
 * Static logging helpers that print to standard output, or to RvLogManager's logger when one is
 * set. Levelled calls print only when the level is below debugLevel, so lowering debugLevel
 * silences the higher, more detailed levels. It also dumps double matrices and round-trips object
 * lists through Java serialization files, where loadFromFile reads exactly the layout that
 * saveToFile writes.
 */
package com.daltelin.utils;

import com.daltelin.utils.log.RvLogManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class Debug {
	public static final int DEBUG_USER=0;
	public static final int DEBUG_CRASH = 1;
	public static final int DEBUG_FAILURE = 2;
	public static final int DEBUG_ERROR = 3;
	public static final int DEBUG_WARNING = 4;
	public static final int DEBUG_INFO = 5;
	public static final int DEBUG_EVENTS = 6;
	public static final int DEBUG_GEOMETRY = 7;
	public static final int DEBUG_PROCESSING = 8;
	public static final int DEBUG_MEMORY = 9;
	public static final int DEBUG_ALL=10;
	/**
	 * With the default DEBUG_ALL, every named level from DEBUG_USER to DEBUG_MEMORY is printed;
	 * setting DEBUG_WARNING keeps only levels 0 to 3.
	 */
	static public int debugLevel=DEBUG_ALL;
    /**
     * Shared pattern for logTime: a 12-hour clock with milliseconds and no AM/PM marker.
     */
    static SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss.SSS");
	
	public static void log(int level,String str)
	{
		if ( level < debugLevel )	
			log(str);
	}

	public static void log(int level,Exception ex)
	{
		if ( level < debugLevel )	
		{				
			System.out.println(ex.getMessage());
			ex.printStackTrace(System.out);
		}
	}
	

	public static void log(String str) {
		if ( RvLogManager.logger==null ) 
			System.out.println(str);	 // do not remove this line try to use logger if your class
		else RvLogManager.logger.logMessage(str); // uses this Debug class
	}


	public static void logTime(String str)
	{
		logTime(str,new Date());
	}

    public static void logTime(String str,long d)
    {
          logTime(str,new Date(d)); 
    }


    public static void logTime(String str,Date d)
    {
    	String t = df.format(d);
    	log("["+t+"]"+str);
    }
    
    public static void log(double[][] points)
    {
		for ( int i=0; i<points.length; i++ )
		{
			String line = ""; //$NON-NLS-1$
			String no = Integer.toString(i);
			while ( no.length()<3 ) no = " "+no; //$NON-NLS-1$
			line+=no;
			for (int j=0; j<points[i].length; j++)
	    	{
				// Each value prints with up to four decimals and a trailing space, so 1.5 becomes
				// "1.5 ".
				DecimalFormat df = new DecimalFormat("###.#### ");
				line+=" "+df.format(points[i][j]); //$NON-NLS-1$ //$NON-NLS-2$
	    	}
			log(line);
		}
    	
    }
    
    public static void log(String name, double[][] points)
    {
    	log(name);
    	log("--------------------------"); //$NON-NLS-1$
    	log(points);
    	log("--------------------------"); //$NON-NLS-1$
    }
    
	public static void logMemory(String state) {
		// Memory lines print only when debugLevel is above DEBUG_MEMORY, as it is with DEBUG_ALL.
		if ( DEBUG_MEMORY<debugLevel )
		{
		long totalMemory = Runtime.getRuntime().totalMemory(); 
		long freeMemory = Runtime.getRuntime().freeMemory(); 
		log(state+" : "+freeMemory+" virsus total memory: "+totalMemory); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	}

	public static boolean saveToFile(String fName, Object[] objects)
	{
		ArrayList objs = new ArrayList(); 
		if( objects != null )
		{
			for( int i = 0; i< objects.length; i++ ) objs.add( objects[i] );
		}
		return saveToFile( fName, objs );
	}
	
	public static boolean saveToFile(String fName, Collection objects)
	{
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream( fName );
			ObjectOutputStream out = new ObjectOutputStream( fos );
			// The element count goes first so that loadFromFile knows how many objects to read
			// back; every element must be serializable, or the call returns false.
			out.writeInt( objects.size() );
			for( Iterator it = objects.iterator(); it.hasNext(); )
			{
				out.writeObject( it.next() );
			}
			out.close();
			fos.close();
			return true;
		} catch( Exception ex ) {
				ex.printStackTrace();
		} finally {
			// Closes the file stream again on every path, also when writing failed part way.
			if( fos != null ) try { fos.close(); } catch( Exception e ) {}
		}
		return false;
	}
	
	public static Collection loadFromFile( String fName )
	{
		ArrayList res = new ArrayList();
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream( fName );
			ObjectInputStream in = new ObjectInputStream( fis );
			int n = in.readInt();
			for( int i = 0; i < n; i++ )
			{
				res.add( in.readObject() );
			}
			in.close();
			fis.close();
			// An empty file list is reported as null, the same as a failed read.
			return (res.size()>0)?res:null;
		} catch( Exception ex ) {
			ex.printStackTrace();
		} finally {
			if( fis != null ) try { fis.close(); } catch( Exception e ) {}
		}
		return null;
	}
	
	
}
