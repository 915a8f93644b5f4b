/*
 * Loads 3DS models that may be stored as a .3rv file next to the .3ds path. load maps either
 * extension to a .3ds name. When the matching .3rv file exists, load3RvModel converts it into a
 * .3ds file at that path, hands it to the base 3DS loader and then deletes it. Without a .3rv file
 * the .3ds path is loaded directly.
 */
package com.daltelin.utils.utils3d.loaders;

import com.evmelio.loaders3d.MyLoader3DS;
import com.daltelin.utils.security.obfuscation.DeobfuscateModelCommand;
import com.sun.j3d.loaders.Scene;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

public class RvLoader3DS extends MyLoader3DS
{


	@Override
	public Scene load(String filename) throws FileNotFoundException
	{
		String filename3DS = filename;
		if(filename3DS.toLowerCase().endsWith(".3rv"))
			filename3DS = filename3DS.substring(0, filename3DS.length() - 4) + ".3ds";
		// Example: "car.3rv" becomes "car.3ds" above and "car.3rv" again here; a name with no dot
		// makes lastIndexOf return -1 and substring throw.
		String filename3RV = filename3DS.substring(0, filename3DS.lastIndexOf(".")) + ".3rv";
		File f3RV = new File(filename3RV);
		if(f3RV.exists())
			return load3RvModel(filename3DS, filename3RV);

		return super.load(filename3DS);
	}


	@Override
	public Scene load(URL url) throws FileNotFoundException
	{
		// Only the URL's path is used, so it must name a local file.
		return load(url.getPath());
	}



	/**
	 * 
	 * @param filePath - path to final 3ds model
	 * @param filePath3rv - path to 3rv model
	 * @throws FileNotFoundException
	 */
	private Scene load3RvModel(String filePath, String filePath3rv) throws FileNotFoundException
	{
		File tmpFile = new File(filePath);
		try
		{
			DeobfuscateModelCommand domc = DeobfuscateModelCommand.prepare(filePath3rv);
			domc.execute();
			// The converted model is written at the .3ds path itself, which the finally block
			// removes once loading is done.
			domc.saveToFile(tmpFile.getAbsolutePath());

			return super.load(tmpFile.getAbsolutePath());
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			// Any failure, including errors from the conversion command, is reported as a
			// FileNotFoundException without a message; the cause is only printed.
			throw new FileNotFoundException();
		}
		finally
		{
			// If deletion fails now, removal is deferred until the JVM exits.
			if(tmpFile.exists())
				if(!tmpFile.delete())
					tmpFile.deleteOnExit();
		}
	}
}
