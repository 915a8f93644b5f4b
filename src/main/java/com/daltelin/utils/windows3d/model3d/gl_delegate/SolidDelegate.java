/*
 * Builds one GL model from a Solid: each geometry primitive goes to the delegate registered for
 * its exact class, and the result gets the solid's material and position before addPart adds it.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate;

import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;

import java.text.MessageFormat;
import java.util.Collection;

public abstract class SolidDelegate<T extends Wrapper3D<?>> extends AbstractGLDelegate<Solid, T> {

	public T produce3D(Solid solid) {
		
		createModel();
		
		Collection<GeometryPrimitive> l_elements = solid.getElements();
		for (GeometryPrimitive g : l_elements) {
			T l_3d = null;
			GLDelegate<Form3D, T> l_delegate = delegateFor(g);
			if (l_delegate == null) {
				throw new RuntimeException(MessageFormat.format(MSG_NO_DELEGATE, g.getClass().getName()));
			}
			// A failing primitive is only printed and skipped, so the rest of the solid still
			// renders.
			try {
				l_3d = l_delegate.produce3D(g);
			} catch (RuntimeException re) {
				re.printStackTrace();
			}
			if (l_3d != null) {
				MaterialWrapper l_material = solid.materialOf(g);
				// Without a material for this primitive, setMaterial is not called.
				if (l_material != null) {
					l_3d.setMaterial(l_material);
				}
				
				addPart(l_3d, solid.positionOf(g), null, null);
			}
		}
		
		return getModel();
	}
}
