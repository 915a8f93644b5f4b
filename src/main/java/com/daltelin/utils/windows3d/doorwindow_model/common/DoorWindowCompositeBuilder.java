/*
 * Builds a complete 3D door or window assembly: each grid frame's own construction is built by the
 * wrapped generic builder, then the parent builder adds its parts, and this class adds the
 * surrounding housing, interior casing, stool and apron, and exterior brickmould. The builder's
 * shared parameters flow to the generic builder and the construction before any frame is built.
 * prepareContainer sizes the composite from its rough opening before those parts are built. The
 * trim methods all size themselves through getCasingSize. One Insets2D collects the casing overlap
 * as interior trim and then stool/apron are built, and is stored on the composite before
 * validation.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.BlindsBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.WindowBlind;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds.HorizontalBlindConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.DoubleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SingleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SlidingWindowConstruction;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.ComplexConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * A builder of composite components for windows and doors.
 */
public class DoorWindowCompositeBuilder extends ComplexConstructionBuilder {

    /**
     * Bit flags for how far exterior trim overlays the rough-opening insets; callers test
     * OVERLAY_NORMAL with a mask, while getCasingSize compares its argument to OVERLAY_NONE
     * directly.
     */
    protected static final int OVERLAY_NONE = 0x0;
    protected static final int OVERLAY_FULL = 0x1;
    protected static final int OVERLAY_NORMAL = 0x2;

    /**
     * Builds each frame's own construction; build hands it the shared parameters before the frame
     * loop runs.
     */
    private ComplexConstructionBuilder genericBuilder;
    /**
     * Supplies the housing, casing, stool and apron solids used by the create methods.
     */
    private final DoorWindowCommonPartFactory commonPartFactory;
    private final FrameFactory frameFactory;

    public DoorWindowCompositeBuilder(ComplexConstructionBuilder genericBuilder, 
            DoorWindowCommonPartFactory commonPartFactory,
            FrameFactory frameFactory) {
        // The part factory is taken from the wrapped builder, so this builder and the per-frame
        // builds share it.
        super(genericBuilder.getPartFactory());
        this.genericBuilder = genericBuilder;
        this.commonPartFactory = commonPartFactory;
        this.frameFactory = frameFactory;
    }

    public FrameFactory getFrameFactory() {
        return frameFactory;
    }

    @Override
    protected DoorWindowComposite createContainer(Construction construction, 
            ConstructionParameters parameters) {
        return new DoorWindowComposite(frameFactory);        
    }

    @Override
    public DoorWindowComposite build(Construction construction,
            Container3D container, ConstructionParameters parameters) {

        ConstructionParameters l_options = getParameters();
        Insets2D l_casingInsets = new Insets2D();

        // A caller-supplied container must already be a DoorWindowComposite, or this cast throws
        // ClassCastException.
        DoorWindowComposite l_container = (DoorWindowComposite)
                (container != null ? 
                    container : createContainer(construction, parameters));

        // The frame array stored under "frames" is filled from the collection at this point,
        // before updateFramesDefinition runs on the same collection.
        Collection<Frame2D> l_frames = l_container.getFrames();
        Frame2D[] l_frameArray = new Frame2D[l_frames.size()];
        l_frameArray = l_frames.toArray(l_frameArray);
        l_options.put("frames", l_frameArray);

        // The generic builder and the construction must see the same option set before any frame
        // is built or the composite is prepared, because both read it.
        genericBuilder.setParameters(l_options);
        ((GridFrameConstruction) construction).updateFramesDefinition(l_frames);

        construction.setParameters(l_options);
        // Sizing the composite from its rough opening and insets comes before the frames and trim
        // are built, since those read the wall thickness, insets and rough opening set here.
        prepareContainer(l_container, construction, parameters);

        // Each frame gets its own dimension parameters and a fresh container (null), and the built
        // part is added under the frame's name.
        for (Frame2D l_frame: l_frames) {
            ConstructionParameters l_params = createFrameParameters(l_frame, l_options);
            Container3D l_part = genericBuilder.build(l_frame.getConstruction(), null, l_params);
            
            // Apply window blinds
            decorateFrame(l_part, l_frame, parameters);

            l_container.add(l_frame.getName(), l_part);
        }

        // The parent builder gets a copy of the parameters extended with the rough opening and its
        // insets, leaving the caller's parameters unchanged.
        ConstructionParameters l_params = extendParameters(l_container, parameters);
        super.build(construction, l_container, l_params);

        if (isHousingEnabled(parameters)) {
            Component3D l_component = createHousing(l_container, construction, parameters);
            if (l_component != null) {
                l_container.add("housing", l_component);
            }
        }

        // Interior trim runs before the stool/apron step on purpose: getCasingSize fills
        // l_casingInsets here, and createStoolApron then overwrites its bottom with the apron
        // height.
        if (isCasingEnabled(parameters)) {
            Component3D l_component = createInteriorTrim(l_container, construction, 
                parameters, l_casingInsets);
            if (l_component != null) {
                Alignment3D l_alignment = getInteriorTrimAlignment(l_container, 
                        construction, parameters);
                l_container.add(l_component, l_alignment);
            }
        }

        if (isStoolAppronEnabled(parameters)) {
            Component3D l_component = createStoolApron(l_container, construction, 
                parameters, l_casingInsets);
            if (l_component != null) {
                l_container.add(l_component, new Alignment3D
                        (Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BELOW_BOTTOM, 
                            Alignment3D.ALIGN_BEFORE_FRONT));
            }
        }

        // Brickmould needs both the enable switch and options other than OVERLAY_NONE taken from
        // the construction, which must therefore be a DoorWindowCompositeConstruction.
        if (isBrickmouldEnabled(parameters)) {
            int l_brickmouldOptions = ((DoorWindowCompositeConstruction) construction).getBrickmouldOptions();
            if (l_brickmouldOptions != OVERLAY_NONE) {
                Component3D l_component = createExteriorTrim(l_container, construction, parameters, 
                        l_brickmouldOptions);
                if (l_component != null) {
                    Alignment3D l_alignment = getExteriorTrimAlignment(l_container, construction, 
                            parameters, l_brickmouldOptions);
                    l_container.add(l_component, l_alignment);
                }
            }
        }

        l_container.setCasingInsets(l_casingInsets);
        l_container.validate();

        return l_container;
    }

    /**
     * Copies the caller's parameters so that adding the rough-opening size and insets does not
     * alter the original set.
     */
    protected ConstructionParameters extendParameters(DoorWindowComposite container,
            ConstructionParameters params) {
        ConstructionParameters l_params = new ConstructionParameters(params);

        l_params.put("rough_opening", container.getRoughOpening());
        l_params.put("rough_opening.insets", container.getInsets());
        return l_params;
    }

    /**
     * Frame width and height come from the frame and depth from "wall_thickness", which must be
     * present because the cast value is unboxed. Every frame property is then copied over the
     * dimension instance, so a property with the same key replaces it.
     */
    protected ConstructionParameters createFrameParameters(Frame2D frame, ConstructionParameters options) {
        String[] l_properties = frame.listProperties();
        double l_width = frame.getWidth();
        double l_height = frame.getHeight();
        double l_depth = (Double) options.get("wall_thickness");
        ConstructionParameters l_params = ConstructionParameters.createDimensionInstance(
                l_width, l_height, l_depth);

        for (String l_name: l_properties) {
            l_params.put(l_name, frame.getProperty(l_name));        
        }

        return l_params;
    }

    /**
     * Missing jamb or sill thickness counts as zero, and both are forced to zero without housing,
     * so the rough opening then has no insets. The sill thickness goes in the third insets
     * position and the jamb thickness in the other three. The composite is then sized to its rough
     * opening and wall thickness and its alignment box refreshed.
     */
    protected void prepareContainer(DoorWindowComposite container,
            Construction construction, ConstructionParameters parameters) {
        double l_wallThickness = (Double) getParameter("wall_thickness", parameters);
        Double l_value = (Double) getParameter("jamb_thickness", parameters);
        double l_jambThickness = l_value != null ? l_value.doubleValue() : 0.0;
        l_value = (Double) getParameter("sill_thickness", parameters);
        double l_sillThickness = l_value != null ? l_value.doubleValue() : 0.0;

        if (! isHousingEnabled(parameters)) {
            l_jambThickness = 0.0;
            l_sillThickness = 0.0;
        }

        container.setWallThickness(l_wallThickness);
        container.setInsets(l_jambThickness, l_jambThickness, l_sillThickness,
            l_jambThickness);

        Dimension2D l_roSize = container.getRoughOpening();
        container.setDimensions(l_roSize.getWidth(), l_roSize.getHeight(),
            container.getWallThickness());
        container.updateAlignmentBox();
    }

    /**
     * Switch defaults: housing, casing and brickmould are on unless turned off; stool/apron and
     * blinds are off unless turned on.
     */
    protected boolean isHousingEnabled(ConstructionParameters parameters) {
        return getBooleanParameter("housing.enable", parameters, true);
    }

    protected boolean isCasingEnabled(ConstructionParameters parameters) {
        return getBooleanParameter("casing.enable", parameters, true);
    }

    protected boolean isStoolAppronEnabled(ConstructionParameters parameters) {
        return getBooleanParameter("stool_appron.enable", parameters, false);
    }

    protected boolean isBrickmouldEnabled(ConstructionParameters parameters) {
        return getBooleanParameter("brickmould.enable", parameters, true);
    }

    protected boolean isBlindsEnabled(ConstructionParameters parameters) {
        return getBooleanParameter("blinds.enable", parameters, false);
    }

    /**
     * Housing spans the rough opening at wall depth with walls of "jamb_thickness", which must be
     * set because it is unboxed directly. The composite grid shape is scaled to the rough-opening
     * size.
     */
    protected Component3D createHousing(DoorWindowComposite model, Construction construction,
            ConstructionParameters parameters) {
        Dimension2D l_ro = model.getRoughOpening();
        MaterialWrapper l_material = (MaterialWrapper) getParameter("interior.material", parameters);
        double l_jambThickness = (Double) getParameter("jamb_thickness", parameters);

        Solid l_solid = commonPartFactory.createHousing(getCompositeShape(model, 
                                l_ro.getWidth(), l_ro.getHeight()),
                                l_ro.getWidth(), l_ro.getHeight(), model.getWallThickness(),
                                l_jambThickness);
        l_solid.setMaterial(l_material);

        Component3D l_component = new Component3D(l_solid);
        l_component.setName("housing");

        return l_component;
    }

    /**
     * Material falls back from "casing.material" to "interior.material". The casing is a full
     * frame only when a bottom rail is wanted and no stool/apron is built. Returns null when no
     * casing profile is set, and then l_casingInsets stays unfilled.
     */
    protected Component3D createInteriorTrim(DoorWindowComposite model, Construction construction,
                ConstructionParameters parameters, Insets2D insets) {
        MaterialWrapper l_material = (MaterialWrapper) getParameter("casing.material", parameters);
        if (l_material == null) {
            l_material = (MaterialWrapper) getParameter("interior.material", parameters);
        }
        boolean l_bottomRail = getBooleanParameter("casing.bottom_rail", parameters, true);
        // This reads the stool key through isStoolAppronEnabled, so it matches the switch used
        // by build.
        boolean l_stoolAppron = isStoolAppronEnabled(parameters);
        boolean l_fullFrame = l_bottomRail && ! l_stoolAppron;
        CustomProfile l_profile = getCasingProfileOverride(parameters);

        if (l_profile == null) {
            return null;
        }

        CustomProfile l_stoolProfile = (CustomProfile) getParameter("stool_profile", parameters);

        Dimension2D l_casingSize = getCasingSize(model.getRoughOpening(), model.getInsets(),
                l_profile, l_fullFrame, OVERLAY_FULL, insets);

        // Without a full frame the bottom rail is left off, so the solid is shortened by the
        // profile width plus, with a stool, the stool profile height. Example: casing profile 3.5
        // wide and stool profile 1.0 high give a reduction of 4.5.
        double l_heightReduce = l_fullFrame ? 0.0 :
            l_profile.getBounds2D().getWidth() + (l_stoolAppron ? l_stoolProfile.getBounds2D().getHeight() : 0.0);

        Solid l_casing = commonPartFactory.createCasing(getCompositeShape(model, l_casingSize.getWidth(),
                l_casingSize.getHeight()), l_casingSize.getWidth(), 
                l_casingSize.getHeight() - l_heightReduce, l_profile, false,
                l_fullFrame);
        l_casing.setMaterial(l_material);

        Component3D l_component = new Component3D(l_casing);
        l_component.setName("casing");

        // Create wrapper container
        Container3D l_container = new Container3D(l_casing.getWidth(), 
                l_casing.getHeight(), l_casing.getDepth());
        l_container.add(l_component);

        return l_container;
    }

    /**
     * Uses the composite's grid outline as the generic shape and stretches it to the requested
     * size, so housing and trims follow the opening outline at their own dimensions.
     */
    protected FrameShape getCompositeShape(DoorWindowComposite model, double width, double height) {
        FrameShape l_containerShape = new FrameShape();
        Shape l_shape = model.getGridShape();
        l_containerShape.setGenericShape(l_shape);
        l_containerShape.setSize(width, height);
        return l_containerShape;
    }

    /**
     * The casing size is computed as a full frame with full overlay and no insets output, so this
     * call leaves the casing insets alone. "jamb_thickness" must be set whenever housing is on,
     * and "stool_profile", "apron_profile" and "frame_profile" are read without null checks.
     */
    protected Component3D createStoolApron(DoorWindowComposite model, Construction construction, 
        ConstructionParameters parameters, Insets2D insets) {
        Dimension2D l_ro = model.getRoughOpening();
        MaterialWrapper l_material = (MaterialWrapper) getParameter("interior.material", parameters);
        CustomProfile l_profile = getCasingProfileOverride(parameters);
        CustomProfile l_stoolProfile = (CustomProfile) getParameter("stool_profile", parameters);
        CustomProfile l_apronProfile = (CustomProfile) getParameter("apron_profile", parameters);
        CustomProfile l_windowProfile = (CustomProfile) getParameter("frame_profile", parameters);

        double l_jambThickness = isHousingEnabled(parameters) ?
            ((Double) getParameter("jamb_thickness", parameters)).doubleValue() :
            0.0;

        Dimension2D l_casingSize = getCasingSize(model.getRoughOpening(), model.getInsets(),
                l_profile, true, OVERLAY_FULL, null);

        // Stool depth runs from the wall middle up to half the frame profile width. Example: wall
        // 6.0 and frame profile 3.0 wide give 3.0 - 1.5 = 1.5.
        double l_depth2 = model.getWallThickness() / 2.0 - l_windowProfile.getBounds2D().getWidth() / 2.0;
        // The stool overhangs each casing side by its profile height: a casing 41.5 wide with a
        // stool profile 1.0 high gives a stool 43.5 long.
        double l_overhang = l_stoolProfile.getBounds2D().getHeight();
        Solid l_stool = commonPartFactory.createStool(
                l_casingSize.getWidth() + l_overhang * 2.0,
                l_depth2,
                l_ro.getWidth() - l_jambThickness * 2.0,
                l_stoolProfile, false);
        l_stool.setMaterial(l_material);

        Solid l_apron = commonPartFactory.createApron(l_casingSize.getWidth(), l_apronProfile);
        l_apron.setMaterial(l_material);

        Container3D l_container = new Container3D(l_stool.getWidth(), l_stool.getHeight(),
            l_stool.getDepth());
        l_container.add(new Component3D(l_stool));
        // The apron hangs below the stool, centred across it and aligned to its back face.
        l_container.add(new Component3D(l_apron), new Alignment3D
            (Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BELOW_BOTTOM, Alignment3D.ALIGN_BACK));

        // Records the apron height as the bottom casing inset, replacing the zero that
        // getCasingSize left there when the casing was not a full frame.
        if (insets != null) {
            insets.bottom = l_apron != null ? 
                l_apronProfile.getBounds2D().getHeight() : 0.0;
        }
        return l_container;
    }

    /**
     * Interior trim is centred across the composite, in front of it, with its top offset from the
     * composite top by the casing profile width; it expects the casing profile to be set.
     */
    protected Alignment3D getInteriorTrimAlignment(DoorWindowComposite model,
                Construction construction, ConstructionParameters parameters) {
        CustomProfile l_profile = getCasingProfileOverride(parameters);
        double l_profileLength = l_profile.getBounds2D().getWidth();
        Alignment3D.Constraint l_constraint = new Alignment3D.Constraint
                (Form3D.Face.TOP, Form3D.Face.TOP, l_profileLength);
        Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, l_constraint,
            Alignment3D.ALIGN_BEFORE_FRONT);

        return l_alignment;
    }

    /**
     * Returns null when no casing profile is set. A width override works on a clone: a resizable
     * profile is resized to the new width at its old height, and otherwise it is scaled along x
     * only. Example: width 3.5 with override 2.5 scales x by about 0.714.
     */
    protected CustomProfile getCasingProfileOverride(ConstructionParameters parameters) {
        CustomProfile l_profile = (CustomProfile) getParameter("casing_profile", parameters);

        if (l_profile == null) {
            return null;
        }

        Number l_override = (Number) getParameter("casing_profile.width_override", parameters);
        if (l_override != null) {
            Rectangle2D l_bounds = l_profile.getBounds2D();
            l_profile = (CustomProfile) l_profile.clone();
            if (l_profile.isResizable()) {
                l_profile.resize(l_override.doubleValue(), l_bounds.getHeight());
            } else {
                l_profile.transform(AffineTransform.getScaleInstance(
                        l_override.doubleValue() / l_bounds.getWidth(), 1.0));
            }
        }

        return l_profile;
    }

    /**
     * Unlike the casing version this always clones, and "brickmould.profile" must be set or the
     * clone call throws. The override must be a Double here, since it is cast and unboxed.
     */
    protected CustomProfile getBrickmouldProfileOverride(ConstructionParameters parameters) {
        CustomProfile l_profile = (CustomProfile) ((CustomProfile)
                getParameter("brickmould.profile", parameters)).clone();
        Double l_override = (Double) getParameter("brickmould.profile.width_override", parameters);
        if (l_override != null) {
            Rectangle2D l_bounds = l_profile.getBounds2D();
            if (l_profile.isResizable()) {
                l_profile.resize(l_override, l_bounds.getHeight());
            } else {
                l_profile.transform(AffineTransform.getScaleInstance(
                        l_override / l_bounds.getWidth(), 1.0));
            }
        }

        return l_profile;
    }

    /**
     * Material falls back from "exterior.material" to "casing.material". With the OVERLAY_NORMAL
     * bit set the size is computed with OVERLAY_NONE, so the trim keeps the rough-opening insets
     * in its height. Without a bottom rail the solid is shortened by one profile width.
     */
    protected Component3D createExteriorTrim(DoorWindowComposite model,
            Construction construction, ConstructionParameters parameters, int options) {
        MaterialWrapper l_material = (MaterialWrapper) getParameter("exterior.material", parameters);
        if (l_material == null) {
            l_material = (MaterialWrapper) getParameter("casing.material", parameters);
        }
        boolean l_bottomRail = getBooleanParameter("brickmould.bottom_rail", parameters, true);

        CustomProfile l_profile = getBrickmouldProfileOverride(parameters);
        double l_heightReduce = (l_bottomRail ? 0.0 : l_profile.getBounds2D().getWidth());

        Dimension2D l_casingSize = getCasingSize(model.getRoughOpening(), model.getInsets(),
                l_profile, l_bottomRail, (options & OVERLAY_NORMAL) == OVERLAY_NORMAL ?
                    OVERLAY_NONE : OVERLAY_FULL, null);

        Solid l_brickmould = commonPartFactory.createCasing(getCompositeShape(model,
                l_casingSize.getWidth(), l_casingSize.getHeight()), 
                l_casingSize.getWidth(), l_casingSize.getHeight() - l_heightReduce, 
                l_profile, true, l_bottomRail);
        l_brickmould.setMaterial(l_material);

        Component3D l_component = new Component3D(l_brickmould);
        l_component.setName("brickmould");

        return l_component;
    }

    /**
     * Brickmould sits behind the composite's back face, centred across it. Its top is offset from
     * the composite top by the profile width, plus the top inset when the OVERLAY_NORMAL bit is
     * set.
     */
    protected Alignment3D getExteriorTrimAlignment(DoorWindowComposite model,
            Construction construction, ConstructionParameters parameters, int options) {
        Insets2D l_insets = model.getInsets();
        CustomProfile l_profile = getBrickmouldProfileOverride(parameters);
        double l_profileLength = l_profile.getBounds2D().getWidth();
        double l_overlay = (options & OVERLAY_NORMAL) == OVERLAY_NORMAL ?
            l_insets.top : 0.0;

        Alignment3D.Constraint l_constraint = new Alignment3D.Constraint
                (Form3D.Face.TOP, Form3D.Face.TOP, l_profileLength + l_overlay);
        Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, l_constraint,
            Alignment3D.ALIGN_BEHIND_BACK);

        return l_alignment;
    }

    /**
     * Width adds one profile width per side and removes the side insets. Height does the same with
     * the top inset, and the bottom inset only with a bottom rail. With OVERLAY_NONE those
     * vertical insets are added back. Example: opening 36x48, profile 3.5, left/right/top 0.75,
     * bottom 1.5, bottom rail: 41.5 x 52.75, or 41.5 x 55.0 with OVERLAY_NONE.
     */
    protected Dimension2D getCasingSize(Dimension2D roughOpening, 
            Insets2D rigidInsets, Shape profile, boolean bottomRail,
            int verticalOverlay, Insets2D casingInsets) {
        double l_profileLength = profile.getBounds2D().getWidth();
        double l_width = roughOpening.getWidth() + l_profileLength * 2.0 -
                    (rigidInsets.left + rigidInsets.right);
        double l_height = roughOpening.getHeight() + l_profileLength * 2.0 -
                    (rigidInsets.top + (bottomRail ? rigidInsets.bottom : 0.0));

        if (verticalOverlay == OVERLAY_NONE) {
            l_height += rigidInsets.top + (bottomRail ? rigidInsets.bottom : 0.0);
        }

        // When given, casingInsets receives how far the trim reaches past each inset edge. In the
        // example above the left, right and top values are 2.75 and the bottom is 2.0, or 0.0
        // without a bottom rail.
        if (casingInsets != null) {
            casingInsets.left = l_profileLength - rigidInsets.left;
            casingInsets.right = l_profileLength - rigidInsets.right;
            casingInsets.top = l_profileLength - rigidInsets.top;
            casingInsets.bottom = bottomRail ? l_profileLength - rigidInsets.bottom : 0.0;
        }

        return new Dimension2D_Double(l_width, l_height);
    }

    /**
     * The caller's modifications are merged over a copy of the builder parameters, and the copy is
     * cleared afterwards. A blind is added only when blinds are enabled and the horizontal blind
     * construction accepts the frame.
     */
    protected void decorateFrame(Container3D container, Frame2D frame, 
            ConstructionParameters modifications) {
        HorizontalBlindConstruction l_construction = new HorizontalBlindConstruction("dummy");
        ConstructionParameters l_params = new ConstructionParameters(getParameters());
        Construction l_frameConstruction = frame.getConstruction();
 
        l_params.merge(modifications);
        if (isBlindsEnabled(l_params)) {
            if (l_construction.isCompatible(frame)) {
                // The blind is built from a copy of the frame carrying the "frame_profile"
                // profile, so the source frame keeps its own profile.
                Frame2D l_frame = new DoorWindowFrame(frame.getBounds2D());
                l_frame.copyProperties(frame);
                Profile2D l_profile = (Profile2D) getParameter("frame_profile", l_params);
                l_frame.setProfile(l_profile);
                WindowBlind l_blind = (WindowBlind) BlindsBuilder.createBlinds(l_construction, 
                    l_frame, null, l_params);

                // For sliding, single-hung and double-hung constructions the blind is offset by
                // half the frame profile width, which needs "frame_profile" to be set. Every other
                // construction gets no offset.
                double l_offset = (l_frameConstruction instanceof SlidingWindowConstruction) ||
                        (l_frameConstruction instanceof SingleHungWindowConstruction) ||
                        (l_frameConstruction instanceof DoubleHungWindowConstruction) ?
                            l_profile.getBounds2D().getWidth() / 2.0 : 0.0;

                Alignment3D l_alignment = l_construction.getBlindAlignment(frame, l_blind, 
                    l_offset);

                container.add(l_blind, l_alignment);
            }
        }
        l_params.clear();
    }

    /**
     * A mutable Dimension2D holding double-precision width and height.
     */
    protected static class Dimension2D_Double extends Dimension2D {

        private double width;
        private double height;

        public Dimension2D_Double(double width, double height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        /**
         * Overrides the abstract setter, so callers can resize a result in place.
         */
        @Override
        public void setSize(double width, double height) {
            this.width = width;
            this.height = height;
        }
        
    }

}
