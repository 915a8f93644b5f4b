package com.daltelin.utils.windows3d.example;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.DesignerPanel;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultIconBackgroundFactory;
import com.daltelin.utils.windows3d.impl.WindowDesigner;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Simple executable example demonstrating the usage of client supplied
 * hardware and glass materials in the design model of the window.
 */
public class DemoWindows3D
{
   /**
    * Set at the start of main; null until main runs.
    */
   private static JFrame window;

   public static JFrame getWindow()
   {
      return window;
   }

   /**
    * Simple executable example that creates a designer window
    * that designs a window where hardware and glass materials
    * will be supplied by the client.
    */
   public static void main(String[] args)
   {
      final JFrame l_frm = new JFrame();
      window=l_frm;
      J3DComponentDelegate l_j3dDelegate = new J3DComponentDelegate();
      // Registered before the delegate is handed to the panel, so Link3D entities render through
      // DemoLink3DDelegate.
      l_j3dDelegate.registerDelegate(Link3D.class, new DemoLink3DDelegate());

      try
      {
         // Set before any component is created so all of them use the system look and feel. On
         // failure the default look and feel stays.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception e) {}

      // The icon background factory is set before the designer and panel are built.
      AbstractIconBackgroundFactory.setFactory(new DefaultIconBackgroundFactory());

      // The demo is the host here and hands in the host's two actions. It has no scene of its own
      // to choose a view of or to add a sun light to, so both do nothing when triggered.
      AbstractAction l_selectViewAction = new AbstractAction("Select View")
      {
         public void actionPerformed(ActionEvent e) {}
      };
      AbstractAction l_addSunlightAction = new AbstractAction("Add Sun Light")
      {
         public void actionPerformed(ActionEvent e) {}
      };

      final AbstractFramedDesigner l_designer = new WindowDesigner(new DemoWindowDesignModel(), l_selectViewAction, l_addSunlightAction, true);
      final DesignerPanel l_panel = new DesignerPanel(l_designer, l_j3dDelegate);

      // Only the frame setup and display run on the event dispatch thread; the designer and panel
      // are built on the calling thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            l_frm.setTitle(l_designer.getDisplayName());
            // Closing the frame ends the JVM.
            l_frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            l_frm.add(l_panel);
            l_frm.pack();
            l_frm.setVisible(true);
         }
      });
   }

}
