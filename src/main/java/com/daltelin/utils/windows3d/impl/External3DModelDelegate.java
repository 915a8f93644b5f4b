/*
 * Turns a Link3D, which names an external model file, into a Java 3D node sized to the link's
 * dimensions. Loaded scenes are kept in a cache of at most eight entries, evicted oldest-first
 * through a parallel list of keys. produce3D fetches the scene and clones its graph. It measures
 * the scene's bounding box by walking every group, link and shape with accumulated transforms. It
 * then wraps the clone in a transform group that scales the box and shifts it to start at the
 * origin. A model that fails to load yields an empty transform group.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.utils3d.loaders.UniversalModelLoader;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.GLDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DSimpleWrapper;
import com.sun.j3d.loaders.Scene;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

class External3DModelDelegate implements GLDelegate<Link3D, AbstractJ3DWrapper> {
	
	private static final int CACHE_SIZE = 8;
	
	// key: path to file; value: scene
	private final HashMap<String, Scene> cache;
	/**
	 * Holds the cache keys in load order, oldest at index 0; keys are added and removed together
	 * with their cache entries.
	 */
	private final ArrayList<String> fifo;

	public External3DModelDelegate() {
		cache = new HashMap<String, Scene>();
		fifo = new ArrayList<String>();
	}
	
	protected Scene getScene(String reference) {
		Scene l_scene;
		// A cached scene is returned without reloading and without moving its key in the fifo, so
		// eviction follows first-load order, not last use.
		if (cache.containsKey(reference)) {
			l_scene = cache.get(reference);
		}
		else {
			try {
				l_scene = UniversalModelLoader.load(reference);				
			} catch (Exception e) {
				e.printStackTrace();
				// Load failures are not cached, so the same reference is tried again on the next
				// call.
				return null;
			}
			// Discard a model if necessary
			if (cache.size() >= CACHE_SIZE) {
				// With eight scenes cached, loading a ninth distinct file first drops the one that
				// was loaded earliest.
				String l_key = fifo.get(0);
				cache.remove(l_key);
				fifo.remove(0);
			}			
			// Save the loaded model in the cache
			cache.put(reference, l_scene);
			fifo.add(reference);
		}
		
		return l_scene;
	}
	
	@Override
	public AbstractJ3DWrapper produce3D(Link3D entity) {
		Scene l_scene = null;
		// Add the model to a transform group
		TransformGroup l_tg = new TransformGroup();
		Transform3D l_tx = new Transform3D();
		Point3d l_lpt = new Point3d();
		Point3d l_upt = new Point3d();

		l_scene = getScene(entity.getReference());
		// An unloadable model still gets an empty transform group, so callers always receive a
		// wrapper.
		if (l_scene == null) {
			return new J3DSimpleWrapper(l_tg);
		}

		// This seems unnecessary, but without making a copy, 
		// the original scene graph gets removed from the parent
		// BranchGroup.
		BranchGroup l_branch = (BranchGroup) l_scene.getSceneGroup().cloneTree();
		BoundingBox l_bounds = getBounds(l_scene);
		l_bounds.getLower(l_lpt);
		l_bounds.getUpper(l_upt);
		// Apply scaling and translation
		Dimension3D l_dim = entity.getDimensions();
		// Each axis scale maps the model's box extent onto the entity size. For example, a model 2
		// units wide shown at width 1 gets sx = 0.5. A flat model (no extent on an axis) keeps
		// scale 1 on that axis.
		double l_sx = (l_upt.x > l_lpt.x) ? l_dim.getWidth() / (l_upt.x - l_lpt.x) : 1.0;
		double l_sy = (l_upt.y > l_lpt.y) ? l_dim.getHeight() / (l_upt.y - l_lpt.y) : 1.0;
		double l_sz = (l_upt.z > l_lpt.z) ? l_dim.getDepth() / (l_upt.z - l_lpt.z) : 1.0;
		// The scale is applied before the translation, so a point p maps to s*p - s*lower and the
		// box's lower corner lands at the origin; for x from -1 to 1 shown at width 1, sx = 0.5,
		// so -1 maps to 0 and 1 maps to 1.
		l_tx.setTranslation(
				new Vector3d(
						-l_lpt.x * l_sx,	
						-l_lpt.y * l_sy,
						-l_lpt.z * l_sz)
			);
		l_tx.setScale(new Vector3d(l_sx, l_sy, l_sz));
		l_tg.setTransform(l_tx);
		l_tg.addChild(l_branch);

		J3DSimpleWrapper l_model = new J3DSimpleWrapper(l_tg);
		return l_model;
	}	

	private BoundingBox getBounds(Scene scene) {
		// Starts from an empty box, so the first combined shape bounds define it.
		BoundingBox l_bounds = new BoundingBox((Bounds) null);
		computeBounds(scene, scene.getSceneGroup(), l_bounds, new Transform3D());
		
		return l_bounds;
	}
	
	private void computeBounds(
			Scene scene, Node node, BoundingBox bounds, Transform3D parentTransformations) {
		if ( node instanceof Group ) {
			if ( node instanceof TransformGroup ) {
				// Copies the transform before multiplying, so this group's transform reaches only
				// its own subtree and not its siblings.
				parentTransformations = new Transform3D( parentTransformations );
				Transform3D transform = new Transform3D();
				((TransformGroup) node).getTransform( transform );
				parentTransformations.mul( transform );
			}
			for ( Enumeration<?> enumeration = ((Group) node).getAllChildren(); enumeration.hasMoreElements(); )
				computeBounds( scene, (Node) enumeration.nextElement(), bounds, parentTransformations );
		}
		else if ( node instanceof Link ) {
			// Shared groups reached through links are measured with the link's accumulated
			// transform.
			computeBounds( scene, ((Link) node).getSharedGroup(), bounds, parentTransformations );
		}
		else if ( node instanceof Shape3D ) {
			// Each shape's local bounds are moved into scene coordinates by the accumulated
			// transforms before they are merged.
			Bounds shapeBounds = ((Shape3D) node).getBounds();
			shapeBounds.transform( parentTransformations );
			bounds.combine( shapeBounds );
		}
	}		

	/**
	 * Rendering hints are accepted and have no effect on this delegate.
	 */
	@Override
	public void setRenderingHint(String key, Object value) {
	}
	
}
