/*
 * Displays a Java 3D branch group inside a Swing panel, spinning about the y axis over a gradient
 * background. The constructor creates a Canvas3D and a SimpleUniverse. The first setModel call,
 * through update3D, builds the background, lights and a transform chain under root and attaches
 * root to the universe; later calls only swap the model under the innermost transform group.
 * updateFOV turns the model's bounds centre and scaleFactor into that group's transform, so the
 * model stays centred at any scale. The inner mouse listener pauses or resumes the spin on a left
 * click and changes scaleFactor from the wheel.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.test_package;

import com.daltelin.utils.windows3d.designer.ui.resources.DoorWindowResources;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Light;
import javax.media.j3d.Node;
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

public class J3DPreviewPanel extends JPanel
{

	//=====================================================================================================================================//
	//                                                   CLASS CONSTANTS                                                                  //
	//=====================================================================================================================================//

	private static final float	   DEFAULT_SCALE			= 0.1f;

	/**
	 * Read twice, to request antialiasing in the graphics template and to enable it on the view,
	 * so both settings stay in step.
	 */
	private static final boolean   ENABLE_AA				= true;

	/**
	 * Serves as the bottom colour of the gradient background and as the background's fill colour.
	 */
	private static final Color	   DEFAULT_BACKGROUND		= new Color(0x6495ED);

	private static final Dimension DEFAULT_IMAGE_SIZE		= new Dimension(512, 512);

	// background image types
	private static final int	   BK_IMAGE_GRADIENT		= 1;

	private static final int	   BK_IMAGE_DOOR			= 2;

	private static final int	   BK_IMAGE_WINDOW			= 3;

	//=====================================================================================================================================//
	//                                                   PRIVATE FIELDS                                                                   //
	//=====================================================================================================================================//

	private DefaultChangeListener  defaultChangeListener	= new DefaultChangeListener();

	/**
	 * A single instance serves both as the canvas's mouse listener and as this panel's wheel
	 * listener.
	 */
	private DefaultMouseListener   defaultMouseListener		= new DefaultMouseListener();

	private final Canvas3D		   canvas3D;

	/**
	 * Released and set to null in finalize.
	 */
	private SimpleUniverse		   universe;

	private Background			   background;

	/**
	 * The background, lights and rotation chain are added to root before it goes live, and root is
	 * attached to the universe once, on the first update3D.
	 */
	private final BranchGroup	   root;

	/**
	 * May be null, in which case updateFOV leaves the view transform unchanged.
	 */
	private BranchGroup			   model;

	/**
	 * Stays null until the first update3D, which uses that as its signal to build the scene;
	 * afterwards it refers to viewHub.
	 */
	private Group				   scene					= null;

	/**
	 * The innermost transform group, which holds the model; its transform and children are
	 * writable so they can change while the graph is live.
	 */
	private TransformGroup		   viewHub;

	/**
	 * Null until createScene runs, which is why mouseClicked checks it.
	 */
	private RotationInterpolator   rotateHub;

	/**
	 * Starts at 0.1 and is multiplied by each wheel zoom factor, with no lower or upper limit.
	 */
	private float				   scaleFactor				= DEFAULT_SCALE;

	//=====================================================================================================================================//
	//                                                   CONSTRUCTOR                                                                      //
	//=====================================================================================================================================//

	/**
	 * Class default constructor
	 */
	public J3DPreviewPanel()
	{
		super();

		// initial state
		setLayout(new BorderLayout());
		root = new BranchGroup();

		// request configuration
		System.setProperty("j3d.rend", "ogl");
		final GraphicsConfigTemplate3D l_template = new GraphicsConfigTemplate3D();
		// PREFERRED asks for antialiasing without rejecting configurations that lack it.
		l_template.setSceneAntialiasing(ENABLE_AA ? GraphicsConfigTemplate3D.PREFERRED : GraphicsConfigTemplate3D.UNNECESSARY);

		// get graphics configuration
		final GraphicsConfiguration l_config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getBestConfiguration(l_template);

		// create canvas
		canvas3D = new Canvas3D(l_config);

		// create universe
		universe = new SimpleUniverse(canvas3D);
		// Moves the viewer back along +z so the area around the origin is in view.
		universe.getViewingPlatform().setNominalViewingTransform();
		canvas3D.getView().setSceneAntialiasingEnable(ENABLE_AA);

		// add canvas 3d to this panel
		add("Center", canvas3D);

		// add mouse listener to canvas 3d
		canvas3D.addMouseListener(defaultMouseListener);

		// add mouse wheel listener
		addMouseWheelListener(defaultMouseListener);
	}

	//=====================================================================================================================================//
	//                                                                                                                                     //
	//                                                   UTILITY METHODS                                                                   //
	//                                                                                                                                     //
	//=====================================================================================================================================//

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// The null check and reset keep cleanup from running twice on the same universe.
		if (universe != null)
		{
			universe.cleanup();
			universe = null;
		}
		super.finalize();
	}

	public void setModel(final BranchGroup node)
	{
		// Bounds-read capability lets updateFOV call getBounds once the model is live, and it can
		// be set only while the node is not live, so it is set before update3D attaches the model.
		if (node != null && !node.getCapability(Node.ALLOW_BOUNDS_READ))
			node.setCapability(Node.ALLOW_BOUNDS_READ);
		model = node;
		update3D();
	}

	/**
	 * On the first call the scene is built under root before addBranchGraph, because root has no
	 * child-extend capability and cannot take new children once it is live.
	 */
	protected void update3D()
	{
		if (scene == null)
		{
			// initializing scene
			scene = createScene(root);
			universe.addBranchGraph(root);
		}

		// add model
		canvas3D.stopRenderer();
		scene.removeAllChildren();
		scene.addChild(model);
		updateFOV();
		canvas3D.startRenderer();
	}

	protected Group createScene(final BranchGroup p_root)
	{
		// add background
		background = createBackground();
		if (background != null)
			p_root.addChild(background);

		// add lights
		Light l_ambientLight = new AmbientLight(true, new Color3f(0.75f, 0.75f, 0.75f));
		// The point light sits at (-5,10,10). Its attenuation (0.5,0,0) is constant only, so its
		// intensity is scaled by 1/0.5 = 2 at any distance.
		Light l_accentLight = new PointLight(true, new Color3f(0.5f, 0.5f, 0.5f), new Point3f(-5, 10, 10), new Point3f(0.5f, 0.0f, 0.0f));
		l_ambientLight.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000.0));
		l_ambientLight.addScope(p_root);
		l_accentLight.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000.0));
		l_accentLight.addScope(p_root);
		p_root.addChild(l_ambientLight);
		p_root.addChild(l_accentLight);

		// create rotation animator
		final Transform3D rotate = new Transform3D();
		// The chain runs root, objRotate (identity), objSpin (driven by the interpolator), then
		// viewHub holding the model, so the spin is applied outside viewHub's centring and
		// scaling.
		final TransformGroup objRotate = new TransformGroup(rotate);
		final TransformGroup objSpin = new TransformGroup();
		objSpin.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		p_root.addChild(objRotate);
		objRotate.addChild(objSpin);
		final Transform3D yAxis = new Transform3D();
		// A loop count of -1 repeats forever with a 10000 ms rising phase, so objSpin turns once
		// every 10 seconds.
		final Alpha l_alpha = new Alpha(-1, 10000);
		// With an identity axis transform the rotation is about the y axis, from 0 to 2π.
		rotateHub = new RotationInterpolator(l_alpha, objSpin, yAxis, 0.0f, (float)Math.PI * 2.0f);

		// A default BoundingSphere has radius 1 at the origin, and the interpolator runs only
		// while the view's activation region intersects it.
		final BoundingSphere bounds = new BoundingSphere();
		rotateHub.setSchedulingBounds(bounds);
		objSpin.addChild(rotateHub);

		// create transformation group
		viewHub = new TransformGroup();
		viewHub.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		viewHub.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		viewHub.setCapability(Group.ALLOW_CHILDREN_WRITE);
		objSpin.addChild(viewHub);

		// The returned group becomes scene and receives the model in update3D.
		return viewHub;
	}

	protected Background createBackground()
	{
		// create background
		Background l_bk = new Background();
		Image l_image = null;
		final Dimension l_imageSize = DEFAULT_IMAGE_SIZE;

		final int l_imageType = BK_IMAGE_GRADIENT;

		// create bounds
		BoundingSphere myBounds = new BoundingSphere(new Point3d(), 1000);

		// set app bounds
		l_bk.setApplicationBounds(myBounds);

		switch (l_imageType)
		{
			case BK_IMAGE_GRADIENT:
			{
				BufferedImage l_bi = new BufferedImage(l_imageSize.width, l_imageSize.height, BufferedImage.TYPE_INT_RGB);
				Graphics2D l_gr = l_bi.createGraphics();
				// The gradient runs from white at the top to DEFAULT_BACKGROUND at the bottom of
				// the 512 by 512 image.
				GradientPaint l_gp = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, l_imageSize.height, DEFAULT_BACKGROUND);
				l_gr.setPaint(l_gp);
				l_gr.fill(new Rectangle2D.Double(0.0, 0.0, l_imageSize.width, l_imageSize.height));
				l_image = l_bi;
				break;
			}
			case BK_IMAGE_DOOR:
				l_image = DoorWindowResources.readImage("bk_doors.jpg");
				break;
			case BK_IMAGE_WINDOW:
				l_image = DoorWindowResources.readImage("bk_windows.jpg");
				break;
		}

		// create loader
		TextureLoader l_textureLoader = new TextureLoader(l_image, this);

		// get image component
		ImageComponent2D l_imageComponent = l_textureLoader.getImage();

		// set image
		l_bk.setImage(l_imageComponent);
		l_bk.setImageScaleMode(2);
		// This colour shows wherever the image does not cover the canvas.
		l_bk.setColor(new Color3f(DEFAULT_BACKGROUND));

		// return background
		return l_bk;
	}

	/**
	 * The model's bounds centre (cx, cy, cz) is mapped to (0, -0.25, s·cz). For centre (10, 5,
	 * 0.5) and s = 0.1, the translation is (-1.0, -0.75, 0) and the centre lands at (0, -0.25,
	 * 0.05).
	 */
	protected void updateFOV()
	{
		final Transform3D l_tx = new Transform3D();

		// get model bounds
		if (model == null)
			return;

		final Point3d l_cp = getCP(model.getBounds());

		double dx = -l_cp.getX() * scaleFactor, dy = -l_cp.getY() * scaleFactor - 0.25;

		l_tx.setTranslation(new Vector3d(dx, dy, 0));
		// setScale keeps the translation set above, so the resulting transform maps p to s·p + t.
		l_tx.setScale(scaleFactor);

		viewHub.setTransform(l_tx);
	}

	/**
	 * Returns the centre of box or sphere bounds and null for any other Bounds type. For example,
	 * lower (0,0,0) and upper (20,10,1) give (10, 5, 0.5).
	 */
	protected Point3d getCP(final Bounds bounds)
	{
		Point3d l_cp;

		if (bounds instanceof BoundingBox)
		{
			Point3d l_lp = new Point3d();
			Point3d l_up = new Point3d();
			((BoundingBox)bounds).getLower(l_lp);
			((BoundingBox)bounds).getUpper(l_up);
			l_cp = new Point3d((l_lp.x + l_up.x) / 2.0, (l_lp.y + l_up.y) / 2.0, (l_lp.z + l_up.z) / 2.0);
		}
		else if (bounds instanceof BoundingSphere)
		{
			l_cp = new Point3d();
			((BoundingSphere)bounds).getCenter(l_cp);
		}
		else
			l_cp = null;

		return l_cp;
	}

	//=====================================================================================================================================//
	//                                                                                                                                     //
	//                                                   INNER CLASSES                                                                     //
	//                                                                                                                                     //
	//=====================================================================================================================================//

	private class DefaultChangeListener implements ChangeListener
	{
		/**
		 * {@inheritDoc}
		 * 
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(final ChangeEvent e)
		{
			update3D();
		}

	}

	private class DefaultMouseListener extends MouseAdapter
	{
		/**
		 * {@inheritDoc}
		 * 
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseClicked(final MouseEvent e)
		{
			// Clicks before the scene exists are ignored.
			if (rotateHub == null)
				return;
			final int l_btn = e.getButton();
			final Alpha l_alpha = rotateHub.getAlpha();
			// Only the left button toggles the spin between paused and running; other buttons do
			// nothing.
			if (l_btn == MouseEvent.BUTTON1)
				if (l_alpha.isPaused())
					l_alpha.resume();
				else
					l_alpha.pause();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see java.awt.event.MouseAdapter#mouseWheelMoved(java.awt.event.MouseWheelEvent)
		 */
		@Override
		public void mouseWheelMoved(final MouseWheelEvent e)
		{
			// Inversion negates the step, so rotating the wheel away from the user (negative
			// rotation) shrinks the model.
			final boolean l_inverted = true;

			// default zoom value
			double l_zoom = 1.0;

			// evaluated scale step
			double l_step = 0.1;

			// get wheel rotation
			int l_amount = e.getWheelRotation();

			// get direction
			final boolean l_increase = l_amount < 0;

			// normalize rotation value
			l_amount = Math.abs(l_amount);

			// detect invert rotation
			if (l_inverted)
				l_step = -l_step;

			// Each notch multiplies by 0.9 when the rotation is negative and by 1.1 when it is
			// positive. Rotation -2 gives 0.81, so scaleFactor goes from 0.1 to 0.081; one notch
			// each way gives 0.99 rather than exactly 1.
			for (int i = 0; i < l_amount; i++)
				l_zoom *= 1.0 + (l_increase ? l_step : -l_step);

			// update scale factor
			scaleFactor *= l_zoom;

			// Recomputes the transform so the model stays centred at its new scale.
			updateFOV();
		}
	}

}
