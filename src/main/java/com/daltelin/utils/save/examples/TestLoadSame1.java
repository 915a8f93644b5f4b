/*
 * Saves and loads "test.ser" with the figures1 Saver and Loader, prints the restored Line, then
 * checks whether its points a and b are one shared object. Either loader exception is caught and
 * printed.
 */
package com.daltelin.utils.save.examples;

import com.daltelin.utils.save.UnknownValueKeyException;
import com.daltelin.utils.save.UnsupportedVersionException;
import com.daltelin.utils.save.examples.figures1.Line;
import com.daltelin.utils.save.examples.figures1.Loader;
import com.daltelin.utils.save.examples.figures1.Saver;

public class TestLoadSame1
{
	public static void main( String[] args )
	{
		Saver.save( "test.ser");
		Line lLine = null;
		try
		{
			lLine = Loader.load( "test.ser" );
			System.out.println( "Load from same version 1.0 completed successfuly, restored line is " + lLine );
			// This is a reference comparison: two distinct points with the same values print the
			// failure message.
			if (lLine.a == lLine.b)
			{
				System.out.println( "Test for points equality was successful" );
			}
			else
			{
				System.out.println( "Test for points equality failed" );
			}
		}
		catch (UnsupportedVersionException e)
		{
			System.out.println( "Load from same version 1.0 failed" );
			e.printStackTrace();
		}
		catch (UnknownValueKeyException e)
		{
			System.out.println( "Unknown key found in same version 1.0" );
			e.printStackTrace();
		}
	}
}
