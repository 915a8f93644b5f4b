/*
 * Passes "test.ser" to the figures2 Saver.save and then loads that name with the figures1 Loader.
 * It prints the restored Line, or reports whether UnsupportedVersionException or
 * UnknownValueKeyException was thrown, with its stack trace.
 */
package com.daltelin.utils.save.examples;

import com.daltelin.utils.save.UnknownValueKeyException;
import com.daltelin.utils.save.UnsupportedVersionException;
import com.daltelin.utils.save.examples.figures1.Line;
import com.daltelin.utils.save.examples.figures1.Loader;
import com.daltelin.utils.save.examples.figures2.Saver;

public class TestLoadFuture
{
	public static void main( String[] args )
	{
		Saver.save( "test.ser");
		Line lLine = null;
		try
		{
			lLine = Loader.load( "test.ser" );
			System.out.println( "Load from future version completed successfuly, restored line is " + lLine );
		}
		catch (UnsupportedVersionException e)
		{
			System.out.println( "Load from future version failed" );
			e.printStackTrace();
		}
		catch (UnknownValueKeyException e)
		{
			System.out.println( "Unknown key found in future version" );
			e.printStackTrace();
		}
	}
}
