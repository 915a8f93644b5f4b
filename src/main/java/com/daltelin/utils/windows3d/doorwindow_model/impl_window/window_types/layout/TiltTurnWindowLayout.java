package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * 3D model layout used in case of tilt-turn window.
 */
public class TiltTurnWindowLayout
   extends AbstractWindowLayout
{
   /**
    * Adds the specified component to the layout, using the specified
    * constraint object.
    * @param partId    the id indicating where to add this component.
    * @param component the component to be added.
    */
   public void addLayoutComponent(String partId, Component3D component)
   {
      Point3D l_position = null;

      // Only the tilt-turn sash is placed here, centred in X and Y and at the back in Z. Every
      // other part, hardware included, is left to the base layout.
      if (partId.equalsIgnoreCase("window.sash.tilt_turn"))
      {
         Alignment3D l_placementOptions = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_CENTER_BACK);
         l_position = l_placementOptions.getTranslate(getContainer(), component);
      }

      if (l_position != null)
         component.setLocation(l_position);
      else
         super.addLayoutComponent(partId, component);
   }
}
