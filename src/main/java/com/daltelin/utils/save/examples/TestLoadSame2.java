package com.daltelin.utils.save.examples;

import com.daltelin.utils.save.UnknownValueKeyException;
import com.daltelin.utils.save.UnsupportedVersionException;
import com.daltelin.utils.save.examples.figures2.Line;
import com.daltelin.utils.save.examples.figures2.Loader;
import com.daltelin.utils.save.examples.figures2.Saver;

/**
 * Writes and reads test.ser with figures2 on both sides.
 */
public class TestLoadSame2
{
	public static void main( String[] args )
	{
		Saver.save( "test.ser");
		Line lLine = null;
		try
		{
			lLine = Loader.load( "test.ser" );
			System.out.println( "Load from same version 2.1 completed successfuly, restored line is " + lLine );
			// Saver shares point a with the line that is b's parent; == passes only when loading
			// restored them as one shared instance, not merely equal points.
			if (lLine.a == lLine.b.parent.a)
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
			System.out.println( "Load from same version 2.1 failed" );
			e.printStackTrace();
		}
		catch (UnknownValueKeyException e)
		{
			System.out.println( "Unknown key found in same version 2.1" );
			e.printStackTrace();
		}
	}
}
