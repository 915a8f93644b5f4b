package com.daltelin.utils.windows3d.example;

import com.daltelin.utils.utils3d.loaders.UniversalModelLoader;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.GLDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DSimpleWrapper;
import com.sun.j3d.loaders.Scene;

import java.util.Enumeration;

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

/**
 * Renders a Link3D by loading the model file it references and stretching that model to fill the
 * link's dimensions.
 */
class DemoLink3DDelegate
   implements GLDelegate<Link3D, AbstractJ3DWrapper>
{
   /**
    * Produce and return appropriate J3D model or shapes to render
    * the 3D entity supplied.
    * @param entity the 3D model entity to be rendered.
    * @return the appopriate J3D wrappers that define the model of the given object.
    */
   public AbstractJ3DWrapper produce3D(Link3D entity)
   {
      Link3D l_link = (Link3D)entity;
      Scene l_scene = null;

      TransformGroup l_tg  = new TransformGroup();
      Transform3D    l_tx  = new Transform3D();
      Point3d        l_lpt = new Point3d(), l_upt = new Point3d();

      String l_filename = l_link.getReference();

      try
      {
         l_scene = UniversalModelLoader.load(l_filename);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // A model that could not be loaded shows as an empty group in the link's place.
      if (l_scene == null)
      {
         return new J3DSimpleWrapper(l_tg);
      }

      BranchGroup l_branch = l_scene.getSceneGroup();

      // scale and move the loaded model so that it fills the link's dimensions
      BoundingBox l_bounds = getBounds(l_scene);
      l_bounds.getLower(l_lpt);
      l_bounds.getUpper(l_upt);

      Dimension3D l_dim = ((Link3D)entity).getDimensions();

      // Each axis is scaled on its own, so the loaded model's proportions are not kept. Example: a
      // model 2 wide with a link width of 0.5 gives a scale of 0.25 in X.
      double l_sx    =  l_dim.getWidth() / (l_upt.x - l_lpt.x);
      double l_sy    =  l_dim.getHeight() / (l_upt.y - l_lpt.y);
      double l_sz    =  l_dim.getDepth() / (l_upt.z - l_lpt.z);

      // The translation is the negated lower corner times the scale, so the lower corner lands on
      // the origin. Example: lower x = -1, sx = 0.25 gives tx = 0.25, which maps x = -1 to 0 and x
      // = 1 to 0.5.
      l_tx.setTranslation(new Vector3d(-l_lpt.x * l_sx, -l_lpt.y * l_sy, -l_lpt.z * l_sz));
      l_tx.setScale(new Vector3d(l_sx, l_sy, l_sz));

      l_tg.setTransform(l_tx);
      l_tg.addChild(l_branch);

      J3DSimpleWrapper l_model = new J3DSimpleWrapper(l_tg);
      return l_model;
   }

   /**
    * Bounds of all shapes in the scene, expressed in the scene group's coordinates.
    */
   private BoundingBox getBounds(Scene scene)
   {
      BoundingBox l_bounds = new BoundingBox((Bounds) null);
      computeBounds(scene, scene.getSceneGroup(), l_bounds, new Transform3D());

      return l_bounds;
   }

   private void computeBounds(Scene scene, Node node, BoundingBox bounds, Transform3D parentTransformations)
   {
      if (node instanceof Group)
      {
         if (node instanceof TransformGroup)
         {
            // Copied before multiplying so this group's transform reaches only its own subtree,
            // not its siblings or its caller.
            parentTransformations = new Transform3D(parentTransformations);

            Transform3D transform = new Transform3D();
            ((TransformGroup) node).getTransform(transform);

            // Post-multiplies, so the child's transform is applied to points before the parent's.
            parentTransformations.mul(transform);
         }

         for (Enumeration<?> enumeration = ((Group) node).getAllChildren(); enumeration.hasMoreElements();)
         {
            computeBounds(scene, (Node) enumeration.nextElement(), bounds, parentTransformations);
         }

         return;
      }
      else if (node instanceof Link)
         computeBounds(scene, ((Link) node).getSharedGroup(), bounds, parentTransformations);
      else if (node instanceof Shape3D)
      {
         // Shape bounds are local to the shape, so they are moved into scene coordinates before
         // being merged.
         Bounds shapeBounds = ((Shape3D) node).getBounds();
         shapeBounds.transform(parentTransformations);
         bounds.combine(shapeBounds);
      }
   }

   /**
    * Store any rendering hints needed by the given delegate to customize model by appearance or behavior.
    * @param key   the hint to store
    * @param value the value for given hint key
    */
   public void setRenderingHint(String key, Object value)
   {
      // ignoring any rendering hints
   }
}
