/*
 * Shows the designer's framing design as a spinning Java3D scene. The constructor sets up an
 * antialiased Canvas3D and a SimpleUniverse. The first update3D builds the fixed scene graph once
 * (background, lights, spin transform and a view transform) and makes it live. Each update3D
 * converts the design through the delegate and swaps the old model branch for the new one while
 * rendering is stopped. updateFOV centres and scales the view on the design bounds. A left click
 * pauses or resumes the spin and the mouse wheel zooms.
 */
package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.resources.DoorWindowResources;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;
import com.sun.j3d.utils.image.TextureLoader;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Light;
import javax.media.j3d.PointLight;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

/**
 * This UI class shows a 3D scene using Java3D
 */
public class Preview3DPanel extends JPanel {
  /**
   * Starting scale for the view transform; the mouse wheel multiplies it.
   */
  private static final float DEFAULT_SCALE = 0.5f;

  private static final boolean ENABLE_AA = true;

  private static final Color DEFAULT_BACKGROUND = new Color(0x6495ED);
  private static final Dimension DEFAULT_IMAGE_SIZE = new Dimension(512, 512);

  /**
   * Codes that choose the background image source in createBackground.
   */
  private static final int BK_IMAGE_GRADIENT  = 1;
  private static final int BK_IMAGE_DOOR      = 2;
  private static final int BK_IMAGE_WINDOW    = 3;

  private AbstractFramedDesigner designer;

  private DefaultChangeListener defaultChangeListener;
  private DefaultMouseListener defaultMouseListener;

  private final Canvas3D canvas3D;
  private SimpleUniverse universe;
  private Background background;
  /**
   * Built once and made live on the first update3D; a non-null scene marks that this has happened.
   */
  private final BranchGroup root;
  /**
   * The branch currently showing the design; it is detached and replaced on each update.
   */
  private BranchGroup model;
  /**
   * The group new model branches are added to; it is the same object as viewHub.
   */
  private Group scene;
  private TransformGroup viewHub;
  /**
   * Null until createScene runs, which mouseClicked checks before touching the spin.
   */
  private RotationInterpolator rotateHub;

  private float scaleFactor;

  private final J3DComponentDelegate glDelegate;

  public Preview3DPanel(J3DComponentDelegate j3dDelegate) {
    super();

    setLayout(new BorderLayout());

    glDelegate = j3dDelegate;

    designer = null;
    defaultChangeListener = new DefaultChangeListener();
    defaultMouseListener = new DefaultMouseListener();
    scaleFactor = DEFAULT_SCALE;

    root = new BranchGroup();
    scene = null;
    model = null;

    GraphicsConfigTemplate3D l_template = new GraphicsConfigTemplate3D();
    l_template.setSceneAntialiasing(GraphicsConfigTemplate3D.PREFERRED);

    // PREFERRED asks for scene antialiasing without requiring it, so a configuration is still
    // chosen where it is unsupported.
    GraphicsConfiguration l_config = 
                  GraphicsEnvironment.getLocalGraphicsEnvironment().
                            getDefaultScreenDevice().
                                getBestConfiguration(l_template);
    canvas3D = new Canvas3D(l_config);
    universe = new SimpleUniverse(canvas3D); 
    // Moves the view back along z so that geometry around the origin is in sight.
    universe.getViewingPlatform().setNominalViewingTransform();

    canvas3D.getView().setSceneAntialiasingEnable(ENABLE_AA);
    add("Center", canvas3D);      

    canvas3D.addMouseListener(defaultMouseListener);
    // Clicks are taken from the canvas, while wheel events are registered on the panel.
    addMouseWheelListener(defaultMouseListener);
 }
 /**
  * 
  * @throws Throwable 
  */
 protected void finalize() throws Throwable {
  if (universe != null) {
    universe.cleanup();
    universe = null;
  }

  super.finalize();
 }
 /**
  * 
  * @param designerModel a <code>AbstractFramedDesigner</code> object
  */
 public void setModel(AbstractFramedDesigner designerModel) {
  if (designer != null) {
   designer.removeChangeListener(defaultChangeListener);
  }
  designer = designerModel;
  if (designer != null) {
   designer.addChangeListener(defaultChangeListener);
   // Rebuilds at once. update3D reads the design, so it runs only when there is a model.
   update3D();
  }
 }
 /**
  * Updates 3D scene with new model
  */
 protected void update3D() {
  // Needs a non-null designer; setModel only calls this after one is set.
  final GridFrameContainer l_design = designer.getDesign();
  BranchGroup l_model = new BranchGroup();

  // After addBranchGraph the root is live, which is why later changes rely on the capabilities set
  // on viewHub and the model branch.
  if (scene == null) {
    scene = createScene(root);
    universe.addBranchGraph(root);
  }
  AbstractJ3DWrapper l_wrapper = glDelegate.produce3D(l_design);
  l_design.getGridShape().getBounds2D();

  // ALLOW_DETACH lets the next update remove this branch once it is live.
  l_model.setCapability(BranchGroup.ALLOW_DETACH);
  l_model.addChild(l_wrapper.unwrap());
  // Compiled before it is attached, while it is not yet live.
  l_model.compile();

  // Rendering is stopped so no frame is drawn between detaching the old branch and adding the new
  // one.
  canvas3D.stopRenderer();
  if (model != null) {
   model.detach();
  }
  scene.addChild(model = l_model);

  // The new design may have different bounds, so the view is recentred.
  updateFOV();

  canvas3D.startRenderer();
 }
 /**
  * 
  * @param  sceneRoot a <code>BranchGroup</code> object
  * @return a <code>Group</code> object
  */
 protected Group createScene(BranchGroup sceneRoot) {
  background = createBackground();

  if (background != null) {
    sceneRoot.addChild(background);
  }

  Light l_ambientLight = new AmbientLight(true, new Color3f(.75f, .75f, .75f));
  Light l_accentLight = new PointLight(true, new Color3f(.5f, .5f, .5f),
                               new Point3f( -5f, 10.f, 10.f),
                               new Point3f( .5f, 0f, 0f));

  // Both lights reach 1000 units from the origin and are scoped to the root's subtree.
  l_ambientLight.setInfluencingBounds(new BoundingSphere(new Point3d(0, 0, 0), 1000));
  l_ambientLight.addScope(sceneRoot);
  l_accentLight.setInfluencingBounds(new BoundingSphere(new Point3d(0, 0, 0), 1000));
  l_accentLight.addScope(sceneRoot);

  sceneRoot.addChild(l_ambientLight);
  sceneRoot.addChild(l_accentLight);

  Transform3D rotate = new Transform3D();
  TransformGroup objRotate = new TransformGroup(rotate);
  TransformGroup objSpin = new TransformGroup();
  // The interpolator writes this transform while the scene is live, which needs this capability.
  objSpin.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

  sceneRoot.addChild(objRotate);
  objRotate.addChild(objSpin);

  // setup the rotation behavior, initialize at no rotation
  final Transform3D yAxis = new Transform3D();

  // Loops forever (-1) with a 10,000 ms cycle, so the model turns once every 10 seconds.
  Alpha l_alpha = new Alpha(-1, 10000);

  // An identity axis transform makes the spin run about the Y axis, from 0 to 2π per cycle.
  rotateHub = new RotationInterpolator(l_alpha, objSpin, yAxis,
                                   0.0f, (float)Math.PI*2.0f);
  // The default sphere (radius 1 at the origin) bounds where the spin behaviour is scheduled.
  BoundingSphere bounds =
     new BoundingSphere();
  rotateHub.setSchedulingBounds(bounds);
  objSpin.addChild(rotateHub);

  // end add rotation behavior
  viewHub = new TransformGroup();
  // Write lets updateFOV change the transform; the children capabilities let update3D add and
  // replace model branches while live.
  viewHub.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
  viewHub.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
  viewHub.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
  objSpin.addChild(viewHub);

  return viewHub;
 }
 /**
  * 
  * @return a <code>Background</code> object
  */
 protected Background createBackground() {
  Background l_bk = new Background();
  Image l_image = null;

  Dimension l_imageSize = DEFAULT_IMAGE_SIZE;
  // Fixed to BK_IMAGE_WINDOW, so the switch reads "bk_windows.jpg".
  int l_imageType = BK_IMAGE_WINDOW;

  BoundingSphere myBounds = new BoundingSphere(new Point3d(),  1000.0); 
  l_bk.setApplicationBounds(myBounds);

  switch (l_imageType) {
    case  BK_IMAGE_GRADIENT : {
      BufferedImage l_bi = new BufferedImage(l_imageSize.width,
                                             l_imageSize.height, 
                                             BufferedImage.TYPE_INT_RGB);
      Graphics2D l_gr = l_bi.createGraphics();
      GradientPaint l_gp = new GradientPaint(0, 0, Color.white, 0, l_imageSize.height,
                                             DEFAULT_BACKGROUND);

      l_gr.setPaint(l_gp);
      l_gr.fill(new Rectangle2D.Double(0, 0, l_imageSize.width, l_imageSize.height));

      l_image = l_bi;
    } break;
    case  BK_IMAGE_DOOR : {
      l_image =
        DoorWindowResources.readImage("bk_doors.jpg");
    } break;
    case  BK_IMAGE_WINDOW : {
      l_image =
        DoorWindowResources.readImage("bk_windows.jpg");
    } break;
  }

  // Converts the chosen AWT image into a Java3D image component, with this panel as the image
  // observer.
  TextureLoader l_textureLoader = new TextureLoader(l_image, this);
  ImageComponent2D l_imageComponent = l_textureLoader.getImage();

  l_bk.setImage(l_imageComponent);
  // SCALE_FIT_MAX scales the image uniformly, keeping its aspect ratio.
  l_bk.setImageScaleMode(Background.SCALE_FIT_MAX);
  // The colour is used for any area the image does not cover.
  l_bk.setColor(new Color3f(DEFAULT_BACKGROUND));

  return l_bk;
 }
 /**
  * Centers and scales the view on the design bounds
  */
 protected void updateFOV() {
  Transform3D l_tx = new Transform3D();// rotate or translate object
  Shape l_shape = designer.getDesign().getGridShape();
  Rectangle2D l_bounds = l_shape.getBounds2D();
  // The translation is scaled as well, so the centre of the bounds lands on the origin. Example:
  // centre (100,50) with scale 0.5 gives a translation of (-50,-25).
  double dx = -l_bounds.getCenterX() * scaleFactor;
  double dy = -l_bounds.getCenterY() * scaleFactor;
  l_tx.setTranslation(new Vector3d(dx, dy, 0.0));
  l_tx.setScale(scaleFactor);

  viewHub.setTransform(l_tx);
 }

 private class DefaultChangeListener implements ChangeListener {
  public void stateChanged(ChangeEvent e) {
   // Every change rebuilds the whole 3D model from the design.
   update3D();
  }
 }

 private class DefaultMouseListener extends MouseAdapter {
  /**
   * 
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e) {
   int l_btn = e.getButton();
   if (rotateHub == null) {
    return;
   }
   Alpha l_alpha = rotateHub.getAlpha();

   // Only the left button toggles; each click flips between paused and running.
   if (l_btn == MouseEvent.BUTTON1) {
    if (l_alpha.isPaused()) {
      l_alpha.resume();
    } else {
      l_alpha.pause();
    }
   }
  }
  /**
   * 
   * @param e MouseWheelEvent
   */
  public void mouseWheelMoved(MouseWheelEvent e) {
   /* zooms in/out, depending on wheel operation */
   boolean l_inverted = true;

   // Example: with the step inverted to -0.1, a rotation of -2 gives 0.9 × 0.9 = 0.81 and the
   // model shrinks. A rotation of +1 gives 1.1 and it grows. A rotation of 0 leaves the zoom at 1.
   double l_zoom = 1.0;
   double l_step = 0.1;
   int l_amount = e.getWheelRotation();
   boolean l_increase = (l_amount < 0);

   l_amount = Math.abs(l_amount);

   if (l_inverted) {
    l_step = -l_step;
   } 

   for (int i = 0; i < l_amount; i++) {
    l_zoom *= 1.0 + ((l_increase) ? l_step : -l_step);
   } 

   // The zoom compounds on the stored scale, and updateFOV applies the result at once.
   scaleFactor *= l_zoom;
   updateFOV();
  }
 }
}
