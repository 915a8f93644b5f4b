package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * 3D model layout used in case of a single hung window, where the outer sash
 * sits at the top and the inner sash at the bottom.
 */
public class SingleHungWindowLayout
   extends AbstractWindowLayout
{
   /**
    * Offset used by the sash lift's bottom-to-bottom constraint, so the lift sits this far from
    * the inner sash's bottom face rather than flush with it.
    */
   private static final double SASH_LIFT_GAP = 0.02;

   /**
    * Lays out the container in the specified layout.
    * @param container the container which needs to be laid out.
    */
   public void layoutContainer(Container3D container)
   {
      // Parts are looked up while the hardware is still a direct child of the window container. If
      // a cam lock or sash lift is present, an inner sash must exist and must be a Container3D.
      Container3D l_innerSash   = (Container3D) container.getComponent("window.sash.inner");
      Component3D l_camLock = container.getComponent("window.hardware.cam_lock");
      Component3D l_sashLift = container.getComponent("window.hardware.sash_lift");

      // The base layout places every child, including the hardware, before the hardware is moved
      // under the inner sash below.
      super.layoutContainer(container);

      // window hardware are part of our hierarchy.
      if (l_camLock != null)
      {
         // Removed first so the component has one parent. From here on it is positioned relative
         // to the inner sash, not the window.
         l_camLock.getParent().remove(l_camLock);
         l_innerSash.add(l_camLock, new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_ABOVE_TOP, Alignment3D.ALIGN_CENTER_Z));
         // Applies the new alignment at once instead of waiting for the next layout pass.
         l_innerSash.validate();
      }

      if (l_sashLift != null)
      {
         l_sashLift.getParent().remove(l_sashLift);
         // Centred in X, bottom face SASH_LIFT_GAP from the sash's bottom face, and in front of
         // the sash's front face.
         l_innerSash.add(l_sashLift, new Alignment3D(Alignment3D.ALIGN_CENTER_X, new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, SASH_LIFT_GAP), Alignment3D.ALIGN_BEFORE_FRONT));
         l_innerSash.validate();
      }
   }

   /**
    * Adds the specified component to the layout, using the specified
    * constraint object.
    * @param partId    the part id for this component.
    * @param component the component to be added.
    */
   public void addLayoutComponent(String partId, Component3D component)
   {
      Point3D l_position = null;

      // Part ids match without regard to case; partId must not be null.
      if (partId.equalsIgnoreCase("window.sash.outer"))
      {
         // Outer sash goes to the top and front and inner sash to the bottom and back. The depth
         // offset lets the two sashes overlap vertically.
         Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_CENTER_FRONT);
         l_position = l_alignment.getTranslate(getContainer(), component);
      }
      else if (partId.equalsIgnoreCase("window.sash.inner"))
      {
         Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BOTTOM, Alignment3D.ALIGN_CENTER_BACK);
         l_position = l_alignment.getTranslate(getContainer(), component);
      }
      else if (WindowParts.Helper.isHardwarePart(partId))
      {
         // Hardware is pinned at the origin here. layoutContainer later re-parents it to the inner
         // sash with its own alignment.
         l_position = new Point3D();
      }

      // Any id not handled above falls back to the base layout.
      if (l_position != null)
         component.setLocation(l_position);
      else
         super.addLayoutComponent(partId, component);
   }
}
