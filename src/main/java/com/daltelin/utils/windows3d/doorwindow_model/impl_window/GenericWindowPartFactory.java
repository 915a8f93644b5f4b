/*
 * Builds the 3D parts of a window from a part code. create first reads the shared settings from
 * the construction parameters: frame shape, glass thickness, spacing and pane count, frame and
 * grille profiles, grille type and materials. It then picks a builder by a case-insensitive match
 * on the code: the frame, a sash or picture glazing, a bay, box or bow head board, seat board or
 * side filler, or blinds. Any other code goes to the superclass, and its Object3D is wrapped in a
 * Component3D. The frame profile is read before the dispatch for every code, so frame_profile must
 * resolve for every part.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.BlindsBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.RectangularFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bay_window.BayWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bow_window.BowWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.box_window.BoxWindowConstruction;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.Object3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.GeneralPathHelper;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.text.MessageFormat;

/**
 * Besides the window-specific codes handled here, the part codes of the common door/window factory
 * are served through the superclass fallback in create.
 */
public class GenericWindowPartFactory extends DoorWindowCommonPartFactory implements
		WindowParts {
	/**
	 * Passed to setName by the constructor, so every instance carries this factory name.
	 */
	private static final String FACTORY_NAME = "factory.generic_windows"; //$NON-NLS-1$
	/** not affine compatible reduce, if we have not affine frame  */
	private static final float NOT_AFFINE_REDUCE = 0.75f;
	/**
	 * MessageFormat template; the filler builders fill slot {0} with the part id they could not
	 * match.
	 */
	private static final String MSG_WRONG_PART = "Wrong part: {0}"; //$NON-NLS-1$

	public GenericWindowPartFactory() {
		setName(FACTORY_NAME);
	}

	@Override
	public Component3D create(String factoryCode, Construction construction,
			ConstructionParameters params) {
		// component stays null unless a window-specific branch builds it; object is set only by
		// the superclass fallback, and the two are merged at the end.
		Component3D component = null;
		double width = 0d;
		double height = 0d;
                Object3D object = null;
	
		AbstractGrillePattern grillePattern = null;
		GlassMaterial glassMaterial = null;
		CustomMaterial interiorMaterial = null;
		Profile2D profile = null;
		Profile2D grilleProfile = null;
	
		// Without parameters the width and height stay 0, so every size-derived part below would
		// start from 0.
		if (params != null) {
			width = params.getWidth();
			height = params.getHeight();
		}
	
		Object o = getParameter(
				"frame2d.property.shape", params); //$NON-NLS-1$
		// Falls back to a plain rectangle when no shape parameter is set; this default is used
		// only for the frame branch, because createSash reads the shape parameter again itself.
		FrameShape frameShape = (o != null) ? (FrameShape) o
				: new RectangularFrameShape();
	
		// Both glass values are cast to Double and unboxed with no null check, so glass.thickness
		// and glass.spacing must always resolve to a Double.
		double glassThickness = ((Double) getParameter(
				"glass.thickness", params)).doubleValue(); //$NON-NLS-1$
		double glassSpacing = ((Double) getParameter(
				"glass.spacing", params)).doubleValue(); //$NON-NLS-1$
		GlazingOption gopt = (GlazingOption) getParameter(
				"glass.options", params); //$NON-NLS-1$
		// With no glazing option, the glass is built as a single pane.
		int glassCount = (gopt != null) ? gopt.getPaneCount() : 1;
	
		profile = (Profile2D) getParameter("frame_profile", //$NON-NLS-1$
				params);
		grillePattern = (AbstractGrillePattern) getParameter("grille_pattern", //$NON-NLS-1$
				params);
		grilleProfile = (Profile2D) getParameter("grille.profile", params); //$NON-NLS-1$
		// grilleType.getType() is called in every sash and picture branch, so grille.type must be
		// set for those codes even when there is no grille pattern.
		GrilleType grilleType = (GrilleType) getParameter("grille.type", //$NON-NLS-1$
				params);
	
		glassMaterial = (GlassMaterial) getParameter(
				"glass.material", params); //$NON-NLS-1$
	
		interiorMaterial = (CustomMaterial) getParameter(
				"interior.material", params); //$NON-NLS-1$
	
		// Both overlaps come from the profile's height. With a 60-unit profile, sashOverlay is 30
		// and profileOverlay is 45.
		double sashOverlay = profile.getBounds2D().getHeight() / 2.0;
		double profileOverlay = profile.getBounds2D().getHeight() * 3.0 / 4.0;
	
		// The construction is cast to AbstractWindowConstruction. The frame shape is passed only
		// when that construction accepts it; otherwise null is passed and createFrame builds
		// without an outline shape.
		if (factoryCode.equalsIgnoreCase("window.frame")) { //$NON-NLS-1$
			component = createFrame(width, height,
					((AbstractWindowConstruction) construction)
							.isCompatible(frameShape) ? frameShape : null,
					profile, interiorMaterial);
		} else if (factoryCode.equalsIgnoreCase("window.sash.casement")) { //$NON-NLS-1$
			// A casement sash shrinks by profileOverlay in each direction so that it sits inside
			// the frame. For example, a 1000 x 1200 opening with a 60-unit profile gives a 955 x
			// 1155 sash.
			component = createSash(width - profileOverlay, height
					- profileOverlay, false, params, profile, interiorMaterial,
					grilleType.getType(), grillePattern, grilleProfile,
					glassMaterial, glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.casement"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.swinging")) { //$NON-NLS-1$
			component = createSash(width - profileOverlay, height
					- profileOverlay, false, params, profile, interiorMaterial,
					grilleType.getType(), grillePattern, grilleProfile,
					glassMaterial, glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.swinging"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.inner")) { //$NON-NLS-1$
			// Inner sash of a vertically split window: half the height plus sashOverlay, so the
			// two sashes overlap at the meeting rail. For example, a height of 1200 with a 60
			// profile gives 630. fixed=true forces a rectangular outline.
			component = createSash(width, (height / 2.0) + sashOverlay, true,
					params, profile, interiorMaterial, grilleType.getType(),
					grillePattern, grilleProfile, glassMaterial,
					glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.inner"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.outer")) { //$NON-NLS-1$
			// The outer sash has the same size as the inner one but is not fixed, so it takes its
			// outline from the frame shape parameter.
			component = createSash(width, (height / 2.0) + sashOverlay, false,
					params, profile, interiorMaterial, grilleType.getType(),
					grillePattern, grilleProfile, glassMaterial,
					glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.outer"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.picture")) { //$NON-NLS-1$
			// Picture glazing fills the whole opening with no overlap reduction.
			component = createSash(width, height, false, params, profile,
					interiorMaterial, grilleType.getType(), grillePattern,
					grilleProfile, glassMaterial, glassThickness, glassCount,
					glassSpacing);
			component.setName("window.picture"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.fixed")) { //$NON-NLS-1$
			// Horizontally split sash: half the width plus sashOverlay. For example, a width of
			// 1000 with a 60 profile gives 530. It is fixed, so it is always rectangular.
			component = createSash((width / 2) + sashOverlay, height, true,
					params, profile, interiorMaterial, grilleType.getType(),
					grillePattern, grilleProfile, glassMaterial,
					glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.fixed"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.sliding")) { //$NON-NLS-1$
			// The sliding sash uses the same half-width-plus-overlap size and rectangular outline
			// as the fixed one beside it.
			component = createSash((width / 2) + sashOverlay, height, true,
					params, profile, interiorMaterial, grilleType.getType(),
					grillePattern, grilleProfile, glassMaterial,
					glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.sliding"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.tilt_turn")) { //$NON-NLS-1$
			component = createSash(width - profileOverlay, height
					- profileOverlay, false, params, profile, interiorMaterial,
					grilleType.getType(), grillePattern, grilleProfile,
					glassMaterial, glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.tilt_turn"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.sash.tilt_turn")) { //$NON-NLS-1$
			component = createSash(width - profileOverlay, height
					- profileOverlay, false, params, profile, interiorMaterial,
					grilleType.getType(), grillePattern, grilleProfile,
					glassMaterial, glassThickness, glassCount, glassSpacing);
			component.setName("window.sash.tilt_turn"); //$NON-NLS-1$
		} else if (factoryCode.equalsIgnoreCase("window.bay.head_board")) { //$NON-NLS-1$
			component = createBayHeadBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.bay.seat_board")) { //$NON-NLS-1$
			component = createBaySeatBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.bay.filler.inside.left")) { //$NON-NLS-1$
			component = createBayFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.bay.filler.outside.left")) { //$NON-NLS-1$
			component = createBayFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.bay.filler.inside.right")) { //$NON-NLS-1$
			component = createBayFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.bay.filler.outside.right")) { //$NON-NLS-1$
			component = createBayFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.box.head_board")) { //$NON-NLS-1$
			component = createBoxHeadBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.box.seat_board")) { //$NON-NLS-1$
			component = createBoxSeatBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.box.filler.inside.left")) { //$NON-NLS-1$
			component = createBoxFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.box.filler.outside.left")) { //$NON-NLS-1$
			component = createBoxFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.box.filler.inside.right")) { //$NON-NLS-1$
			component = createBoxFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.box.filler.outside.right")) { //$NON-NLS-1$
			component = createBoxFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.bow.head_board")) { //$NON-NLS-1$
			component = createBowHeadBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.bow.seat_board")) { //$NON-NLS-1$
			component = createBowSeatBoard(construction, params);
		} else if (factoryCode.equalsIgnoreCase("window.bow.filler.inside.left")) { //$NON-NLS-1$
			component = createBowFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.bow.filler.inside.right")) { //$NON-NLS-1$
			component = createBowFlankerFiller(construction, params, factoryCode);
		} else if (factoryCode.equalsIgnoreCase("window.blind")) { //$NON-NLS-1$
			component = createBlind(construction, params);
		} 
                else {
			// Unknown codes are delegated to the common door/window factory, whose result may be
			// null.
			object = super.create(factoryCode, construction, params);
		}
	
		// A superclass Object3D is wrapped only when no window-specific branch produced a
		// component. If neither produced anything, null is returned.
		if ((component == null) && (object != null)) {
			component = new Component3D(object);
		}
		
		return (component);
	}
        
	/**
	 * Extrudes the profile around the outline into one frame solid and wraps it in its own
	 * container. A null frameShape passes a null outline to Bar3D.createFrame. The container is
	 * validated and then packed, so it takes the solid's size before it is named.
	 */
	protected Component3D createFrame(double width, double height,
			FrameShape frameShape, Profile2D profile, MaterialWrapper material) {
		Container3D frame = new Container3D();
                
                Solid frameComponent = Bar3D.createFrame(width, height,
				(frameShape != null) ? frameShape.getShape(width, height)
						: null, profile, true);
                
		frameComponent.setMaterial(material);
		frame.add(new Component3D(frameComponent));
		frame.validate();
		frame.pack();
		frame.setName("window.frame"); //$NON-NLS-1$
		return frame;
	}

	/**
	 * Assembles a sash: a frame solid from the profile, then a centred glazing container. That
	 * container holds the glass, optional grilles and, for rectangle-framed shapes, a glass inset.
	 * Every part gets the frame material except the glass, which gets the glass material.
	 */
	protected Component3D createSash(double width, double height,
			boolean fixed, ConstructionParameters params, Profile2D profile,
			MaterialWrapper material, int grilleType,
			AbstractGrillePattern grillePattern, Profile2D grilleProfile,
			GlassMaterial gmaterial, double glassThickness, int glassCount,
			double glassSpacing) {
		Solid grilleDepth = null;
		Solid grilleCenter = null;
               
		// A fixed sash always uses a fresh rectangle. Otherwise the shape parameter is read again,
		// and it must be present because setSize is called on it next.
		FrameShape frameShape = (fixed) ? new RectangularFrameShape()
				: (FrameShape) getParameter(
						"frame2d.property.shape", params); //$NON-NLS-1$

		// The shape is resized first, so that the no-argument getShape() and the rectangle checks
		// below reflect this sash's size rather than the full opening.
		frameShape.setSize(width, height);
                
                // Rectangular shapes pass a null outline and let Bar3D build a plain rectangular
                // frame.
                Solid frame = Bar3D.createFrame(width, height, frameShape
				.isRectangular() ? null : frameShape.getShape(), profile, true);
                
		frame.setMaterial(material);

		// The container is sized from the frame solid, so the frame sets the sash's outer
		// dimensions.
		Container3D sash = new Container3D(frame.getWidth(),
				frame.getHeight(), frame.getDepth());
                
		sash.add(new Component3D(frame));

		// glass size
		double reduce = (2 * (profile.getBounds2D().getHeight() - (glassThickness / 2)))
				* ((fixed || frameShape.hasRectangleFrame()) ? 1f
						: NOT_AFFINE_REDUCE);

		// The glass is smaller than the sash by twice (profile height - half the glass thickness),
		// scaled by 0.75 for a non-fixed sash whose shape lacks a rectangle frame. For example, a
		// 60 profile and 4 mm glass give 2 x (60 - 2) = 116, or 87 when non-rectangular. The same
		// reduced size is used for the grilles and the inset.
		Solid glass = createGlass(frameShape, width - reduce, height - reduce,
				glassThickness, glassCount, glassSpacing);
		glass.setMaterial(gmaterial);

		// Grilles are built only when a pattern is given. The depth grille is built every time; a
		// second, centred grille is added only for grille type 2.
		if (grillePattern != null) {
			grilleDepth = createGrille(frameShape, width - reduce, height
					- reduce, grillePattern, grilleProfile, false);
			if (grilleDepth != null) {
				grilleDepth.setMaterial(material);
			}
			if (grilleType == 2) {
				grilleCenter = createGrille(frameShape, width - reduce, height
						- reduce, grillePattern, grilleProfile, true);
				if (grilleCenter != null) {
					grilleCenter.setMaterial(material);
				}
			}
		}

		// When no depth grille was produced, grille type 0 is passed, so the glazing is built
		// without grilles even if a type was requested.
		Container3D glassContainer = createGlazing(glass,
				(grilleDepth != null) ? grilleType : 0, grilleDepth, grilleCenter);

		// Only shapes with a rectangle frame get a glass inset, sized to the reduced glass area
		// and the glazing depth and aligned to the top of the container.
		if (frameShape.hasRectangleFrame()) {
			Solid glassInset = createGlassInset(frameShape, width - reduce,
					height - reduce, glassContainer.getDepth());
			glassInset.setMaterial(material);

			glassContainer.add(new Component3D(glassInset), new Alignment3D(
					Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_TOP,
					Alignment3D.ALIGN_CENTER_Z));
		}
		// The glazing is centred in the sash, so the glass reduction is split evenly over both
		// sides.
		sash.add(glassContainer, Alignment3D.CENTERED);
		sash.validate();
                
		return sash;
	}

	/**
	 * The head board is extruded to jamb_thickness from the bay construction's head board outline.
	 */
	protected Component3D createBayHeadBoard(Construction construction,
			ConstructionParameters params) {
		BayWindowConstruction c = (BayWindowConstruction) construction;

		double height = ((Double) getParameter("jamb_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getHeadBoardShape();

		Solid headboard = createBayBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * The seat board uses the same construction as the head board, but is extruded to
	 * sill_thickness from the seat board outline.
	 */
	protected Component3D createBaySeatBoard(Construction construction,
			ConstructionParameters params) {
		BayWindowConstruction c = (BayWindowConstruction) construction;

		double height = ((Double) getParameter("sill_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getSeatBoardShape();

		Solid headboard = createBayBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * Flips the outline vertically, passes it through GeneralPathHelper.createInverse, and
	 * extrudes it by the given height with Bar3D.create. The result gets the interior material.
	 */
	protected Solid createBayBoard(Shape shape, ConstructionParameters params,
			double height) {
		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		Solid board = new Solid(Bar3D.create(shape, 2, height));
		board.setMaterial(material);

		return board;
	}

	/**
	 * Builds one of the four bay side fillers. Its outline comes from the bay construction, and
	 * its extrusion length is the rough opening height less the top and bottom insets.
	 */
	protected Component3D createBayFlankerFiller(Construction construction,
			ConstructionParameters params, String partId) {
		BayWindowConstruction c = (BayWindowConstruction) construction;
		Shape shape;

		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		Solid filler = null;

		Dimension2D rough_opening = (Dimension2D) getParameter(
				"rough_opening", params); //$NON-NLS-1$
		Insets2D roInsets = (Insets2D) getParameter(
				"rough_opening.insets", params); //$NON-NLS-1$
		Profile2D profile = (Profile2D) getParameter(
				"frame_profile", params); //$NON-NLS-1$
		// The profile width is used only by the inside fillers; the outside filler outlines ignore
		// it.
		double profileWidth = profile.getBounds2D().getWidth();

		// side: 1 = left, 2 = right
		if (partId
				.equalsIgnoreCase("window.bay.filler.inside.left")) { //$NON-NLS-1$
			shape = c.createFlankerInsideFillerShape(profileWidth, 1);
		} else if (partId
				.equalsIgnoreCase("window.bay.filler.outside.left")) { //$NON-NLS-1$
			shape = c.createFlankerOutsideFillerShape(1);
		} else if (partId
				.equalsIgnoreCase("window.bay.filler.inside.right")) { //$NON-NLS-1$
			shape = c.createFlankerInsideFillerShape(profileWidth, 2);

		} else if (partId
				.equalsIgnoreCase("window.bay.filler.outside.right")) { //$NON-NLS-1$
			shape = c.createFlankerOutsideFillerShape(2);
		} else {
			// Any part id other than the four bay filler codes is rejected, with the id in the
			// message.
			throw new IllegalArgumentException(MessageFormat.format(
					MSG_WRONG_PART, new Object[] { partId }));
		}

		// The flip and createInverse steps match the ones in createBayBoard, so fillers and boards
		// share one orientation.
		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		// For example, a 1500 rough opening height with top and bottom insets of 20 and 30 gives a
		// filler 1450 long.
		double width = rough_opening.getHeight()
				- (roInsets.top + roInsets.bottom);

		filler = new Solid(Bar3D.create(shape, 2, width));
		filler.setMaterial(material);

		return new Component3D(filler);
	}

	/**
	 * Same scheme as the bay head board, using the box construction's outline.
	 */
	protected Component3D createBoxHeadBoard(Construction construction,
			ConstructionParameters params) {
		BoxWindowConstruction c = (BoxWindowConstruction) construction;

		double height = ((Double) getParameter("jamb_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getHeadBoardShape();

		Solid headboard = createBoxBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * Box seat board, extruded to sill_thickness.
	 */
	protected Component3D createBoxSeatBoard(Construction construction,
			ConstructionParameters params) {
		BoxWindowConstruction c = (BoxWindowConstruction) construction;

		double height = ((Double) getParameter("sill_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getSeatBoardShape();

		Solid headboard = createBoxBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * Matches createBayBoard step for step: vertical flip, createInverse, extrusion, interior
	 * material.
	 */
	protected Solid createBoxBoard(Shape shape, ConstructionParameters params,
			double height) {
		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		Solid board = new Solid(Bar3D.create(shape, 2, height));
		board.setMaterial(material);

		return board;
	}

	/**
	 * Box side fillers. Unlike the bay version, the outside filler outlines also take the profile
	 * width.
	 */
	protected Component3D createBoxFlankerFiller(Construction construction,
			ConstructionParameters params, String partId) {
		BoxWindowConstruction c = (BoxWindowConstruction) construction;
		Shape shape;

		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		Solid filler = null;

		Dimension2D rough_opening = (Dimension2D) getParameter(
				"rough_opening", params); //$NON-NLS-1$
		Insets2D roInsets = (Insets2D) getParameter(
				"rough_opening.insets", params); //$NON-NLS-1$
		Profile2D profile = (Profile2D) getParameter(
				"frame_profile", params); //$NON-NLS-1$
		double profileWidth = profile.getBounds2D().getWidth();

		// side: 1 = left, 2 = right
		if (partId.equalsIgnoreCase("window.box.filler.inside.left")) { //$NON-NLS-1$
			shape = c.createInsideFillerShape(profileWidth, 1);
		} else if (partId.equalsIgnoreCase("window.box.filler.outside.left")) { //$NON-NLS-1$
			shape = c.createOutsideFillerShape(profileWidth, 1);
		} else if (partId.equalsIgnoreCase("window.box.filler.inside.right")) { //$NON-NLS-1$
			shape = c.createInsideFillerShape(profileWidth, 2);

		} else if (partId.equalsIgnoreCase("window.box.filler.outside.right")) { //$NON-NLS-1$
			shape = c.createOutsideFillerShape(profileWidth, 2);
		} else {
			// Part ids outside the four box filler codes raise IllegalArgumentException.
			throw new IllegalArgumentException(MessageFormat.format(
					MSG_WRONG_PART, new Object[] { partId }));
		}

		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		// The filler length is the rough opening height minus the top and bottom insets, as for
		// the bay fillers.
		double width = rough_opening.getHeight()
				- (roInsets.top + roInsets.bottom);

		filler = new Solid(Bar3D.create(shape, 2, width));
		filler.setMaterial(material);

		return new Component3D(filler);
	}

	/**
	 * Same scheme as the bay head board, using the bow construction's outline.
	 */
	protected Component3D createBowHeadBoard(Construction construction,
			ConstructionParameters params) {
		BowWindowConstruction c = (BowWindowConstruction) construction;

		double height = ((Double) getParameter("jamb_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getHeadBoardShape();

		Solid headboard = createBowBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * Bow seat board, extruded to sill_thickness.
	 */
	protected Component3D createBowSeatBoard(Construction construction,
			ConstructionParameters params) {
		BowWindowConstruction c = (BowWindowConstruction) construction;

		double height = ((Double) getParameter("sill_thickness", //$NON-NLS-1$
				params)).doubleValue();

		Shape shape = c.getSeatBoardShape();

		Solid headboard = createBowBoard(shape, params, height);

		return new Component3D(headboard);
	}

	/**
	 * Matches createBayBoard step for step: vertical flip, createInverse, extrusion, interior
	 * material.
	 */
	protected Solid createBowBoard(Shape shape, ConstructionParameters params,
			double height) {
		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		Solid board = new Solid(Bar3D.create(shape, 2, height));
		board.setMaterial(material);

		return board;
	}

	/**
	 * The bow window has only inside fillers. Any other id, including the outside filler codes,
	 * raises IllegalArgumentException.
	 */
	protected Component3D createBowFlankerFiller(Construction construction,
			ConstructionParameters params, String partId) {
		BowWindowConstruction c = (BowWindowConstruction) construction;
		Shape shape;

		MaterialWrapper material = (MaterialWrapper) getParameter(
				"interior.material", params); //$NON-NLS-1$
		Solid filler = null;

		Dimension2D rough_opening = (Dimension2D) getParameter(
				"rough_opening", params); //$NON-NLS-1$
		Insets2D roInsets = (Insets2D) getParameter(
				"rough_opening.insets", params); //$NON-NLS-1$
		Profile2D profile = (Profile2D) getParameter(
				"frame_profile", params); //$NON-NLS-1$
		double profileWidth = profile.getBounds2D().getWidth();

		// side: 1 = left, 2 = right
		if (partId.equalsIgnoreCase("window.bow.filler.inside.left")) { //$NON-NLS-1$
			shape = c.createInsideFillerShape(profileWidth, 1);
		} else if (partId.equalsIgnoreCase("window.bow.filler.inside.right")) { //$NON-NLS-1$
			shape = c.createInsideFillerShape(profileWidth, 2);

		} else {
			throw new IllegalArgumentException(MessageFormat.format(
					MSG_WRONG_PART, new Object[] { partId }));
		}

		// The flip and createInverse steps are the same as for the bay and box fillers.
		shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(
				shape);
		shape = GeneralPathHelper.createInverse(shape);

		// The length comes from the rough opening height less the top and bottom insets.
		double width = rough_opening.getHeight()
				- (roInsets.top + roInsets.bottom);

		filler = new Solid(Bar3D.create(shape, 2, width));
		filler.setMaterial(material);

		return new Component3D(filler);
	}

	/**
	 * The blinds builder is chosen by the construction's type. It is given the construction and
	 * parameters, with null as its second argument.
	 */
	protected Component3D createBlind(Construction construction,
			ConstructionParameters params) {
		BlindsBuilder builder = BlindsBuilder
				.getInstance(construction.getType());
		Component3D blinds = builder.build(construction, null, params);
		return blinds;
	}

}
