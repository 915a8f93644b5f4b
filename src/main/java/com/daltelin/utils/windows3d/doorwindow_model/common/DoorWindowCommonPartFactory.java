package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.AbstractConstructionPartFactory;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.GeneralPathHelper;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * Factory of commonly used 3d components.
 * 
 */
public class DoorWindowCommonPartFactory extends AbstractConstructionPartFactory
    implements DoorWindowCommonParts
{
  /**
   * Factory name.
   */
  private static final String FACTORY_NAME = "factory.doorwindow_common_part";

  public DoorWindowCommonPartFactory() {
    super(FACTORY_NAME);
  }

  @Override
  public Component3D create(String code, Construction product, ConstructionParameters parameters) {
    return null;
  }

  /**
   * Adds depth information to the specified solids.
   *
   * @param glass an instance of {@link Solid} for glass pane
   * @param grilleType constant for grille
   * @param grille grille solid; can be null
   * @param grille2 another grille solid; can be null
   * @return container for {@code glass} and {@code grille}
   * @see #createGrille(FrameShape, double, double, AbstractGrillePattern, Shape, boolean)
   */
  protected Container3D createGlazing(Solid glass, int grilleType, Solid grille, Solid grille2) {
    // Depth offsets below are each grille's depth divided by 100. For example, a grille 0.02 deep
    // gets an offset of 0.0002.
    final double GAP = 100.;
    // Define depth range for available components; grille type 3 takes no depth
    double grilleDepth = grille != null && grilleType != 3 ? grille.getDepth() : 0.;
    double grilleOffset = grilleDepth / GAP;
    // Depth for grille2 is reserved in the container and in front of the glass whenever grille2 is
    // given, even though it is only added for type 2.
    double grille2Depth = grille2 != null ? grille2.getDepth() : 0.;
    double grille2Offset = grille2Depth / GAP;

    // Create container that covers the whole sash
    Container3D l_container = new Container3D(glass.getWidth(), glass.getHeight(),
        glass.getDepth() + grilleDepth + grille2Depth);

    // Arrange components one by one, starting from glass pane
    Component3D l_glassComponent = new Component3D(glass);
    // The glass starts at grille2's depth, so that grille2 can fill the space in front of it.
    l_glassComponent.setLocation(new Point3D(0., 0., grille2Depth)); // start after grille2
    l_container.add(l_glassComponent);

    // Arrange grille(s)
    if (grille != null) {
      Component3D l_grilleComponent = new Component3D(grille);
      // Grille types other than 1, 2 and 3 add no grille component, but the grille's depth still
      // counts toward the container for any type other than 3.
      switch (grilleType) {
      case 1:
      case 2:
        // Muntins are pushed in opposite directions
        l_container.add(l_grilleComponent, new Alignment3D(
            Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y,
            new Alignment3D.Constraint(Form3D.Face.FRONT, Form3D.Face.FRONT, grilleOffset)));
        // The two grilles are aligned to opposite faces: the first to the front with a positive
        // offset, the second to the back with a negative one.
        if (grilleType == 2) {
          // additional grille is used only with grille type 2
          l_container.add(new Component3D(grille2), new Alignment3D(
              Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y,
              new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -grille2Offset)));
        }
        break;
      case 3:
        l_container.add(l_grilleComponent, Alignment3D.CENTERED);
        break;
      default: break;
      }
    }

    // Validate once, after every component and its alignment has been added.
    l_container.validate();
    return l_container;
  }

  /**
   * Builds one pane as the frame outline extruded by paneThickness, with smooth wireframe
   * rendering.
   */
  protected GeometryPrimitive createGlassPane(
      FrameShape frameShape, double paneWidth, double paneHeight, double paneThickness)
  {
    GeometryPrimitive l_pane = Bar3D.create(
        frameShape.getShape(paneWidth, paneHeight), 3, paneThickness);
    l_pane.setProperty("rendering_hints_3d.smooth_wireframe", Boolean.TRUE);
    return l_pane;
  }

  /**
   * Same as a pane, but uses the frame's inset outline and returns it wrapped in a Solid.
   */
  protected Solid createGlassInset(
      FrameShape frameShape, double paneWidth, double paneHeight, double insetThickness)
  {
    GeometryPrimitive l_inset = Bar3D.create(
        frameShape.getInset(paneWidth, paneHeight), 3, insetThickness);
    l_inset.setProperty("rendering_hints_3d.smooth_wireframe", Boolean.TRUE);
    return new Solid(l_inset);
  }

  protected Solid createGlass(FrameShape frameShape,
      double paneWidth, double paneHeight, double paneThickness,
      int panes, double innerSpace)
  {
    // Total depth is the panes plus the gaps between them. For example, 2 panes of 4 with 12
    // between give 20. Zero or negative pane counts give depth 0 and no panes.
    Solid l_glass = new Solid(paneWidth, paneHeight,
        panes > 0 ? (panes * paneThickness + (panes - 1) * innerSpace) : 0.);
    for (int i = 0; i < panes; ++i) {
      GeometryPrimitive l_pane =
          createGlassPane(frameShape, paneWidth, paneHeight, paneThickness);
      // Pane i starts at i * (thickness + space), so in the example above the second pane sits at
      // 16.
      l_glass.add(l_pane, new Point3D(0., 0., i * (paneThickness + innerSpace)));
    }
    return l_glass;
  }

  /**
   * Creates grille solid.
   *
   * @param frameShape shape of the pane
   * @param paneWidth
   * @param paneHeight
   * @param grillePattern
   * @param profile grille cross section shape
   * @param verticalBiased {@code true} to turn the grille profile upside down
   * @return grille solid, or {@code null} if the pattern produces no muntins
   */
  protected Solid createGrille(
      FrameShape frameShape, double paneWidth, double paneHeight,
      AbstractGrillePattern grillePattern,
      Shape profile, boolean verticalBiased)
  {
    // Normalize profile
    Shape l_profile = verticalBiased ?
        AffineTransform.getQuadrantRotateInstance(2).createTransformedShape(profile) : profile;
    // Horizontal muntins use the profile turned a quarter turn the other way.
    Shape l_profile2 = AffineTransform.getQuadrantRotateInstance(-1).createTransformedShape(l_profile);

    // Overlap every muntin to others (half of profile width)
    double l_overlap = l_profile.getBounds2D().getWidth() * .5;

    // The grille depth is the profile height, taken after the optional upside-down turn.
    Solid l_grille = new Solid(paneWidth, paneHeight, l_profile.getBounds2D().getHeight());
    // Add muntins, one by one
    Collection<Muntin> l_muntins =
        grillePattern.produceMuntins(frameShape, new Rectangle2D.Double(0., 0., paneWidth, paneHeight));
    // Only a null result gives null. An empty collection still returns an empty grille solid.
    if (l_muntins == null) {
      return null;
    }
    for (Muntin m : l_muntins) {
      // Every muntin shape must be a Line2D, or this cast throws.
      Line2D l_line = (Line2D)m.getShape();
      // A line counts as horizontal only if its ends differ in y by less than 0.001. Any sloped
      // line is built as vertical.
      boolean l_horizontal = Math.abs(l_line.getY1() - l_line.getY2()) < 0.001;
      // Shift back by half the profile width across the muntin, so the bar is centred on its line.
      // With a profile 0.02 wide, a vertical line at x=0.5 starts at 0.49. The length is not
      // extended.
      double x = Math.min(l_line.getX1(), l_line.getX2()) + (l_horizontal ? 0 : -l_overlap);
      double y = Math.min(l_line.getY1(), l_line.getY2()) + (l_horizontal ? -l_overlap : 0);
      double length = l_line.getP1().distance(l_line.getP2());
      GeometryPrimitive
          l_muntin = Bar3D.create(l_horizontal ? l_profile2 : l_profile,
          l_horizontal ? 1 : 2,
          length);
      l_grille.add(l_muntin, new Point3D(x, y, 0.));
    }

    return l_grille;
  }

  protected Solid createHousing(FrameShape frameShape,
      double width, double height, double housingDepth,
      double housingWidth)
  {
    // The rectangular path is used when frameShape is null or rectangular.
    Shape l_profile = Bar3D.createRectProfile(housingDepth, housingWidth);
    // Used to produce two jambs
    Shape l_profile2 = AffineTransform.getQuadrantRotateInstance(1).createTransformedShape(l_profile); // rotated 1/4

    Solid l_housing;
    if ((frameShape != null) && !frameShape.isRectangular()) {
      // Complex framing
      l_housing = Bar3D.createFrame(width, height, frameShape.getShape(width, height),
          l_profile, true);
    } else {
      // Rectilinear (normal) framing
      l_housing = new Solid(width, height, housingDepth);
      GeometryPrimitive l_part;
      Alignment3D l_alignment;

      // Rectangular framing of required width and height.

      // Add horizontal jamb
      l_part = Bar3D.create(l_profile, 1, width);
      // The head and sill span the full width, and both jambs span the full height, so the corners
      // are covered by both parts.
      l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_TOP,
          Alignment3D.ALIGN_FRONT);
      l_housing.add(l_part, l_alignment);

      // Add jambs, left and right
      l_part = Bar3D.create(l_profile2, 2, height);
      l_alignment = new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_BOTTOM,
          Alignment3D.ALIGN_FRONT);
      l_housing.add(l_part, l_alignment);

      l_part = Bar3D.create(l_profile2, 2, height);
      l_alignment = new Alignment3D(Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_BOTTOM,
          Alignment3D.ALIGN_FRONT);
      l_housing.add(l_part, l_alignment);

      // Add sill
      l_part = Bar3D.create(l_profile, 1, width);
      l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BOTTOM,
          Alignment3D.ALIGN_FRONT);
      l_housing.add(l_part, l_alignment);
    }

    return l_housing;
  }

  /**
   * Creates casing frame.
   *
   * @param baseProfile casing cross section shape
   * @param inward {@code false} to mirror the profile
   * @param bottomTrim {@code true} to add the bottom part of the frame
   * @return casing solid
   */
  protected Solid createCasing(
      FrameShape frameShape, double width, double height,
      Shape baseProfile, boolean inward,
      boolean bottomTrim)
  {
    // The casing profile is first turned a quarter turn.
    Shape l_profile = AffineTransform.getQuadrantRotateInstance(1).createTransformedShape(baseProfile);
    // Mirroring reverses the winding of the outline, so it is inverted back afterwards.
    if (!inward) {
      // Flip horizontally (mirror, right to left) and reverse polygon orientation
      l_profile = AffineTransform.getScaleInstance(-1.0, 1.0).createTransformedShape(l_profile);
      l_profile = GeneralPathHelper.createInverse(l_profile);
    }

    // Create casing
    Solid l_casing = Bar3D.createFrame(width, height,
        (frameShape != null) && !frameShape.isRectangular() ? frameShape.getShape(width, height) : null,
        l_profile, bottomTrim);

    return l_casing;
  }

  protected Solid createApron(double apronWidth, Shape apronProfile) {
    // Create single solid apron
    Solid l_apron = new Solid(Bar3D.create(apronProfile, 1, apronWidth));

    return l_apron;
  }

  /**
   * Creates stool options.
   *
   * @param stoolWidth stool width
   * @param depth stool filler depth
   * @param fillerWidth stool filler width
   * @param stoolProfile base stool profile
   * @param filler {@code true} to add the filler
   * @return stool geometry
   */
  protected Solid createStool(
      double stoolWidth, double depth, double fillerWidth,
      Shape stoolProfile, boolean filler)
  {
    // Create mandatory part out of basic profiles
    Solid l_stool = new Solid(Bar3D.create(stoolProfile, 1, stoolWidth));
    // Create filler. The part has always rectangular cross-section
    if (filler) {
      // The filler takes its height from the stool profile bounds. It is bottom-aligned and placed
      // behind the stool's back face.
      Rectangle2D l_rect = stoolProfile.getBounds2D();
      Shape l_fillerProfile = Bar3D.createRectProfile(depth, l_rect.getHeight());
      GeometryPrimitive l_filler = Bar3D.create(l_fillerProfile, 1, fillerWidth);
      l_stool.add(l_filler, new Alignment3D(
          Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BOTTOM, Alignment3D.ALIGN_BEHIND_BACK));
    }

    return l_stool;
  }
}
