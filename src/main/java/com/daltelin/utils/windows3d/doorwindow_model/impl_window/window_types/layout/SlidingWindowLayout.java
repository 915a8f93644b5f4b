package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnit;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * 3D model layout used in case of a window when one of the sash is fixed
 * and other is sliding on the left or the right.
 */

public class SlidingWindowLayout
   extends AbstractWindowLayout
{
   /**
    * Adds the specified component to the layout, using the specified
    * constraint object.
    * @param partId    the component being added to the layout manager.
    * @param component the component to be added.
    */
   public void addLayoutComponent(String partId, Component3D component)
   {
      Point3D l_position = null;

      // Part ids match without regard to case; partId must not be null.
      if (partId.equalsIgnoreCase("window.sash.fixed"))
      {
         // Fixed sash goes right and front, sliding sash left and back. The depth offset is what
         // lets the sliding sash pass behind the fixed one.
         Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_CENTER_FRONT);
         l_position = l_alignment.getTranslate(getContainer(), component);
      }
      else if (partId.equalsIgnoreCase("window.sash.sliding"))
      {
         Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_CENTER_BACK);
         l_position = l_alignment.getTranslate(getContainer(), component);
      }
      else if (WindowParts.Helper.isHardwarePart(partId))
      {
         // Hardware is pinned at the origin; layoutContainer moves the lock onto the sliding sash.
         l_position = new Point3D();
      }

      if (l_position != null)
         component.setLocation(l_position);
      else
         super.addLayoutComponent(partId, component);
   }

   /**
    * Lays out the container in the specified layout.
    *
    * @param container the container which needs to be laid out;
    */
   public void layoutContainer(Container3D container)
   {
      // Precondition: the container is a FramedUnit whose construction is a
      // FramedUnitConstruction, otherwise this cast throws.
      FramedUnitConstruction l_construction = (FramedUnitConstruction) ((FramedUnit) container).getConstruction();

      Container3D l_slidingSash = (Container3D) container.getComponent("window.sash.sliding");
      // Fetched before the base layout while the lock is still a child of the window container.
      Component3D l_lock        =  container.getComponent("window.hardware.locking_handle");

      super.layoutContainer(container);

      // Pivot 1 puts the lock on the sash's right face; any other value puts it on the left face.
      // The gap keeps the same size, 0.010, and flips sign with the face.
      int l_pivot = l_construction.getPivotPosition();
      Form3D.Face l_face = (l_pivot == 1) ? Form3D.Face.RIGHT : Form3D.Face.LEFT;
      double   l_gap  = (l_pivot == 1) ? -0.010 : 0.010;

      if (l_lock != null)
      {
         // Removed before being added so the lock has a single parent, the sliding sash.
         l_lock.getParent().remove(l_lock);
         l_slidingSash.add(l_lock, new Alignment3D(new Alignment3D.Constraint(l_face, l_face, l_gap), Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_BEFORE_FRONT));
         l_slidingSash.validate();
      }
   }

}
