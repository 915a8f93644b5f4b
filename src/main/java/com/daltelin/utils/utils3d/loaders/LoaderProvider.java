/*
 * Funnels the three shorter getLoader overloads into the abstract getLoader(int, boolean), filling
 * in flags 0 and textureLighting false where they are omitted.
 */
package com.daltelin.utils.utils3d.loaders;

import com.sun.j3d.loaders.LoaderBase;

abstract class LoaderProvider {


	LoaderBase getLoader()
	{
		return getLoader(0);
	}



	LoaderBase getLoader(int flags)
	{
		return getLoader(flags, false);
	}


	LoaderBase getLoader(boolean textureLighting)
	{
		return getLoader(0, textureLighting);
	}


	abstract com.sun.j3d.loaders.LoaderBase getLoader(int flags, boolean textureLighting);
}
