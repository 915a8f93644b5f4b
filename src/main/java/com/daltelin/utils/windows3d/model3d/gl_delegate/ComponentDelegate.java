/*
 * Builds one GL model from a tree of Component3D objects: produce3D opens a model with
 * createModel, walks the tree with an inner explorer whose callbacks feed addPart, and returns
 * getModel.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.ComponentExplorer;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.text.MessageFormat;

/**
 * Provides GL rendering of a hierarchy of nested <code>Component</code>s.
 * 
 */
public abstract class ComponentDelegate<T extends Wrapper3D<?>> extends AbstractGLDelegate <Component3D, T> {


	private final DefaultComponentExplorer explorer = new DefaultComponentExplorer();

	protected ComponentDelegate() {
	}

	public T produce3D(Component3D component) {
		
		// Must come before the walk, since the explorer callbacks add parts to the model begun
		// here.
		createModel();
		
		explorer.explore(component);
		
		return getModel();
	}

	protected class DefaultComponentExplorer extends ComponentExplorer {

		protected DefaultComponentExplorer() {
		}

		protected void containerBegin(Container3D container) {
			// Containers pass a null part together with their placement, so a subclass addPart
			// must accept a null part.
			addPart(null, container.getLocation(), container.getAnchor(), container.getOrientation());
		}

		protected void containerEnd(Container3D container) {
			// All-null arguments are how addPart sees the end of this container.
			addPart(null, null, null, null);
		}

		protected void componentExplore(Component3D component) {
			Form3D l_body = component.getGeometry();
			if (l_body != null) {
				// The delegate is found by exact class name, so a subclass of a registered class
				// finds none.
				GLDelegate<Form3D, T> l_delegate = delegateFor(l_body);
				if (l_delegate == null) {
					throw new RuntimeException(MessageFormat.format(MSG_NO_DELEGATE, l_body.getClass().getName()));
				}
				addPart(l_delegate.produce3D(l_body), component.getLocation(), component.getAnchor(), component.getOrientation());
			}
		}

	}

}
