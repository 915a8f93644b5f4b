/*
 * Turns text-serialized window, door and wall-opening specifications into designs and Java 3D
 * scene nodes, and opens a modal Swing dialog for editing the window design. A window string holds
 * two sections, "construction" and "options"; a ConstructionParametersFormat built from the window
 * model parses and writes it. serialize and deserialize move that string to and from the shared
 * designer, while produce3D, produceSimpleDoor3D and buildCasing3D each build a node. The door
 * producers build a DoorWindowComposite twice, first to learn its rough opening and then sized and
 * with parameters, and set AbstractJ3DWrapper's static appearance override and the shared
 * delegate's wireframe hint before each render pass. The wall thickness field goes into the
 * designer each time a dialog opens and into the parameters each time a model is built.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.gpedit.gpt.GeneralPathToolkit;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.Platform;
import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.model.AbstractDoorDesignModel;
import com.daltelin.utils.windows3d.designer.model.AbstractDoorwindowDesignModel;
import com.daltelin.utils.windows3d.designer.model.AbstractWindowDesignModel;
import com.daltelin.utils.windows3d.designer.ui.DesignerPanel;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultIconBackgroundFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable.AbstractCasingProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.GenericDoorPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.SimpleDoorBuilder;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.construction.serialization.ConstructionParametersFormat;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.J3DExtrude;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;

/**
 * Keeps one window designer, its builder and one 3D delegate for the life of the instance; the
 * door model is read only by produceSimpleDoor3D and setConstructionParameter, and the
 * wall-opening model only by buildCasing3D.
 */
public class DoorWindowToolkit {
    /**
     * Template used by produceSimpleDoor3D: one rectangular frame named DOOR_OPENING, 1.0 wide by
     * 2.0 high, filling a single 1 by 1 grid cell, with the casing enabled; caller overrides are
     * merged into this text by overrideModelDefinition before it is parsed.
     */
    public static final String DEFAULT_DOOR_MODEL = 
        "construction={" +
            "display_name=\"door\";" +
            "frames={" +
                "item0={" +
                "height=2.0;" +
                "width=1.0;" +
                "name=\"DOOR_OPENING\";" +
                "constraints={" +
                    "height=1;" +
                    "width=1;" +
                    "y=0;x=0;" +
                "};" +
                "parameters=;" +
                "shape=\"frame_shape.rectangular\";" +
                "construction=\"construction.door.image_based\";" +
                "};" +
            "};" +
            "name=\"door.fake3d\";" +
            "type=\"construction.door_window_composite\";" +
        "};"+
        "options={" +
           "casing.enable=true;" +
           "casing_profile=\"profile.resizable.slab\";" +
           "casing.material=\"material.texture.oak\";" +
        "};";
    
    /**
     * Same layout as the door template but named wall_opening and using the symmetrical slab
     * casing profile; buildCasing3D restores only its options section, so the frame entry is
     * parsed there but never built.
     */
    public static final String DEFAULT_WALLOPENING_MODEL = 
        "construction={" +
            "display_name=\"wall_opening\";" +
            "frames={" +
                "item0={" +
                "height=2.0;" +
                "width=1.0;" +
                "name=\"WALLOPENING\";" +
                "constraints={" +
                    "height=1;" +
                    "width=1;" +
                    "y=0;x=0;" +
                "};" +
                "parameters=;" +
                "shape=\"frame_shape.rectangular\";" +
                "construction=\"construction.door.image_based\";" +
                "};" +
            "};" +
            "name=\"wall_opening\";" +
            "type=\"construction.door_window_composite\";" +
        "};"+
        "options={" +
           "casing.enable=true;" +
           "casing_profile=\"profile.casing.symmetrical.slab\";" +
           "casing.material=\"material.texture.oak\";" +
        "};";
    
    /**
     * Top-level keys of every serialized string: the frame layout sits under construction and the
     * designer options under options.
     */
    public static final String PARAM_CONSTRUCTION = "construction";
    public static final String PARAM_OPTIONS = "options";
    
    /**
     * Initial wall thickness until setWallThickness is called; it is written into built parameters
     * as wall_thickness, given to casing profiles and used as the depth of the door image plane.
     */
    private static final double DEFAULT_WALL_THICKNESS = 0.1;
    /**
     * Flatness handed to J3DExtrude together with the inverted casing profile in buildCasing3D.
     */
    private static final double DEFAULT_FLATNESS = 0.0015875;
    
    /**
     * Passed to the WindowDesigner constructor and not changed anywhere in this class.
     */
    private static final boolean ENABLE_SERIALIZE_FEATURE = false;
    
    private final AbstractWindowDesignModel windowModel;
    private final AbstractDoorDesignModel doorModel;
    /**
     * Model behind buildCasing3D; it never reaches the designer.
     */
    private final WallOpeningDesignModel wallcutModel;
    
    /**
     * Shared by both design dialogs, serialize, deserialize and serializeDesign; the constructor
     * casts its builder to DoorWindowCompositeBuilder, so WindowDesigner has to return that type.
     */
    private final AbstractFramedDesigner designer;
    /**
     * Read only while a dialog is being built, so for the reused dialog a logo set after the first
     * design(String, JPanel, Runnable) call never appears.
     */
    private JComponent designerLogo;
    private final DoorWindowCompositeBuilder builder;
    /**
     * Taken from the designer's builder and used for every composite built from a window string.
     */
    private FrameFactory frameFactory;
    /**
     * Built from windowModel.createParameters(); besides window strings it also parses and writes
     * the strings handled by setConstructionParameter and getConstructionParameter.
     */
    private final Format format;
    /**
     * The constructor's default is stored here but only setNumberFormat forwards a format to the
     * designer.
     */
    private NumberFormat numberFormat;
    
    /**
     * Shared by the dialogs and every producer, so its j3d.wireframe hint carries over between
     * calls; each user sets the hint before rendering.
     */
    private final J3DComponentDelegate glDelegate;
    
    private double wallThickness;
    
    /**
     * Built once and reused by every wireframe pass: black flat-shaded lines of width 2 for
     * outlines, drawn over a plain white fill.
     */
    private final Appearance wireframeOutlineAppearance;
    private final Appearance wireframeFillerAppearance;
    
    private final AbstractAction selectBackgroundAction;
    /**
     * May be null and can be replaced at any time; the designer only holds
     * addSunlightActionWrapper, which forwards to whatever this field holds at the moment of each
     * call.
     */
    private AbstractAction addSunlightAction;
    private AbstractAction addSunlightActionWrapper;
    
    /**
     * Created by the first design(String, JPanel, Runnable) call and afterwards only hidden and
     * shown again, so its panel, buttons and listeners persist.
     */
    private JDialog designerWindow = null;
    /**
     * Set by the reused dialog's Ok button, cleared before each showing and read after the modal
     * setVisible call returns.
     */
    private boolean approved;
    
    public DoorWindowToolkit(AbstractWindowDesignModel windowModel, AbstractDoorDesignModel doorModel, 
            WallOpeningDesignModel doorwayModel, AbstractAction selectBackgroundAction) {
        this.windowModel = windowModel;
        this.doorModel = doorModel;
        wallcutModel = doorwayModel;
        this.selectBackgroundAction = selectBackgroundAction;
        addSunlightAction = null;
        addSunlightActionWrapper = new AddSunlightActionWrapper();
        
        // setFactory is a static call, so each new toolkit resets the icon background factory for
        // every designer in the program.
        AbstractIconBackgroundFactory.setFactory(new DefaultIconBackgroundFactory());
        numberFormat = NumberFormat.getNumberInstance();
        // Only the window model feeds the designer; door and wall-opening models never reach it.
        designer = new WindowDesigner(this.windowModel, selectBackgroundAction, addSunlightActionWrapper, 
                ENABLE_SERIALIZE_FEATURE);
        designerLogo = null;
        format = new ConstructionParametersFormat(windowModel.createParameters());
        glDelegate = new J3DComponentDelegate();
            // special handling of 3d models - install custom delegate
            glDelegate.registerDelegate(Link3D.class, new External3DModelDelegate());
        // produce3D, deserializeDesign and serializeDesign build with this same builder, so their
        // setParameters and build calls change state the designer also uses.
        builder = (DoorWindowCompositeBuilder)designer.getBuilder();
        frameFactory = builder.getFrameFactory();
        wallThickness = DEFAULT_WALL_THICKNESS;
        wireframeOutlineAppearance = createWireframeOutlineAppearance();
        wireframeFillerAppearance = createWireframeFillerAppearance();
    }
    
    /**
     * getNumberFormat returns the value stored here, not one read back from the designer.
     */
    public void setNumberFormat(NumberFormat format) {
        numberFormat = format;
        designer.setNumberFormat(format);
    }
    
    public NumberFormat getNumberFormat() {
        return numberFormat;
    }
    
    public AbstractDoorDesignModel getDoorDesignModel() {
        return doorModel;
    }
    
    public WallOpeningDesignModel getWallOpeningDesignModel() {
        return wallcutModel;
    }
    
    public AbstractFramedDesigner getDesigner() {
        return designer;
    }
    
    public AbstractAction getSelectBackgroundAction() {
        return selectBackgroundAction;
    }
    
    /**
     * No re-registration with the designer is needed: the wrapper picks up the new action on its
     * next call.
     */
    public void setAddSunlightAction(AbstractAction action) {
        addSunlightAction = action;
    }
    
    public AbstractAction getAddSunlightAction() {
        return addSunlightAction;
    }
    
    /**
     * Takes effect at the next design call or model build; nothing already built changes.
     */
    public void setWallThickness(double thickness) {
        wallThickness = thickness;
    }
    
    public double getWallThickness() {
        return wallThickness;
    }
    
    /**
     * Loads a string written by serialize into the designer; on a parse error the stack trace is
     * printed and the designer is left as it was.
     */
    public void deserialize(String paramStr) {
        ConstructionParameters source;
        try {
            source = (ConstructionParameters)format.parseObject(paramStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Construction construction = windowModel.restoreConstruction((ConstructionParameters)source.get(PARAM_CONSTRUCTION));
        ConstructionParameters parameters = windowModel.restoreParameters((ConstructionParameters)source.get(PARAM_OPTIONS));
        // The construction section has to restore to a GridFrameConstruction or this cast fails;
        // construction is set before the parameters.
        designer.setConstruction((GridFrameConstruction)construction, true);
        designer.setParameters(parameters);
    }
    
    @SuppressWarnings("unchecked")
    public String serialize() {
    	// Fills a prototype of the window parameter set with the current construction's
    	// specification and stores it with the serialized options under the two top-level keys,
    	// giving a string deserialize and produce3D accept.
    	ConstructionParameters params = windowModel.createParameters();
    	ConstructionParameters constructionSpec = (ConstructionParameters)params.prototype();
    	// getSpecification writes into constructionSpec instead of returning a new object, which
    	// is why the prototype is made first.
    	designer.getDesign().getConstruction().getSpecification(constructionSpec);
    	params.put(PARAM_CONSTRUCTION, constructionSpec);
    	params.put(PARAM_OPTIONS, windowModel.serializeParameters(designer.getParameters()));
        return format.format(params);
    }
    public void setDesignerLogoComponent(JComponent component) {
        designerLogo = component;
    }
    
    /**
     * @deprecated use #design(String, JPanel, Runnable)
     */
    @Deprecated
    public void design(Window parent, boolean hideParent, final Runnable approve) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // An AtomicBoolean lets the anonymous Ok listener set a flag that this method reads after
        // the modal dialog closes.
        final AtomicBoolean approvedFlag = new AtomicBoolean(false);
        // parent must be a JDialog or JFrame, as any other Window fails this cast; a null parent
        // passes here but fails at getX below.
        final JDialog window = new JDialog(parent instanceof JDialog ? (JDialog)parent : (JFrame)parent);
        designer.setWallThickness(wallThickness);
        
        final DesignerPanel designerPanel = new DesignerPanel(designer, glDelegate);
        designerPanel.setApplyEnabled(false);
        
        JPanel buttons = new JPanel(new BorderLayout());
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                designerPanel.applyChanges();
            }
        });
        JButton okButton = new JButton("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Changes are applied before the flag is set and the dialog is disposed, so
                // approve runs against the applied design.
                designerPanel.applyChanges();
                approvedFlag.set(true);
                window.dispose();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Disposes without applying; the flag stays false, so approve is not run.
                window.dispose();
            }
        });
        // Ok takes Cancel's preferred size so both buttons match.
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        panel.add(okButton);
        panel.add(cancelButton);
        buttons.add(panel, BorderLayout.SOUTH);

        // Being modal, setVisible(true) below blocks until the dialog is disposed, which is why
        // the flag check after it sees the user's choice.
        window.setModal(true);
        window.setTitle(designer.getDisplayName());
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        window.setLayout(new BorderLayout());
        window.add(designerPanel, BorderLayout.CENTER);
        window.add(buttons, BorderLayout.SOUTH);
        if(designerLogo != null) {
            window.add(designerLogo, BorderLayout.NORTH);
        }
        window.pack();
        if(hideParent) {
            parent.setVisible(false);
        }
        window.setLocationRelativeTo(parent);
        // Replaces the relative placement with centering on the parent's bounds: a parent at x 100
        // and 800 wide with a 400-wide dialog gives x = 100 + (800 - 400) / 2 = 300.
        window.setLocation(parent.getX() + (parent.getWidth() - window.getWidth()) / 2, parent.getY() + (parent.getHeight() - window.getHeight()) / 2);
        window.setVisible(true);
        if(approvedFlag.get() && approve != null) {
             approve.run();
        }
        // The parent is shown again whichever button closed the dialog.
        if(hideParent) {
            parent.setVisible(true);
        }
    }
    
    /**
     * @param parent parent panel to prompt Designer window
     */
    public void design(String sku, JPanel parent, final Runnable approve) {
        // Each showing pushes the current wall thickness and clears the wireframe hint and static
        // appearance override, which the 3D producers leave in their outline state.
        designer.setWallThickness(wallThickness);
        glDelegate.setRenderingHint("j3d.wireframe", false);
        AbstractJ3DWrapper.setAppearanceOverride(null);
        
        // The dialog is built on the first call only; later calls reuse it.
        if(designerWindow == null) {
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            final JDialog window = new JDialog();
            // Preferred size is 1000 by 750 when Platform.WINDOWS is true, otherwise 1000 by 700.
            if(Platform.WINDOWS) {
                window.setPreferredSize(new Dimension(1000, 750));
            }
            else {
                window.setPreferredSize(new Dimension(1000, 700));
            }
            
            // This placement is overridden after pack by centering on the screen; parent is not
            // used again.
            window.setLocationRelativeTo(parent);
    
            final DesignerPanel designerPanel = new DesignerPanel(designer, glDelegate);
            designerPanel.setApplyEnabled(false);
            
            JPanel buttons = new JPanel(new BorderLayout());
            JButton applyButton = new JButton("Apply");
            applyButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    designerPanel.applyChanges();
                }
            });
            JButton okButton = new JButton("Ok");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    designerPanel.applyChanges();
                    approved = true;
                    // Hiding instead of disposing keeps the dialog for reuse; with HIDE_ON_CLOSE
                    // the window's close box acts like Cancel, leaving approved false.
                    window.setVisible(false);
                }
            });
            JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    window.setVisible(false);
                }
            });
            okButton.setPreferredSize(cancelButton.getPreferredSize());
            panel.add(okButton);
            panel.add(cancelButton);
            buttons.add(panel, BorderLayout.SOUTH);
    
            window.setModal(true);
            window.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            window.setLayout(new BorderLayout());
            window.add(designerPanel, BorderLayout.CENTER);
            window.add(buttons, BorderLayout.SOUTH);
            if(designerLogo != null) {
                window.add(designerLogo, BorderLayout.NORTH);
            }
            window.pack();
            
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers on the screen: a 1920 by 1080 screen and a 1000 by 750 dialog give the
            // location (460, 165).
            window.setLocation(dim.width / 2 - window.getSize().width / 2, dim.height / 2 - window.getSize().height / 2);
            
            designerWindow = window;
        }
        // Title is the localized productinfo.title text followed by the sku, refreshed on every
        // call because the dialog is reused.
        designerWindow.setTitle(LCStrings.instance().get("productinfo.title") + " " + sku);
        // Selects the designer's default feature in the reused panel, found among the content
        // pane's children where it was added at creation.
        getDesignerPanel(designerWindow).setFeature(designer.getDefaultFeature().getName());
        designer.update();
        // Reset before showing so an Ok from an earlier session does not trigger approve.
        approved = false;
        designerWindow.setVisible(true);
        if(approved && approve != null) {
            approve.run();
        }
    }

    /**
     * Returns the first DesignerPanel among the content pane's direct children, or null; nested
     * containers are not searched.
     */
    private DesignerPanel getDesignerPanel(JDialog container)
    {
    	for (Component c : container.getContentPane().getComponents())
    	{
    		if (c instanceof DesignerPanel)
    			return (DesignerPanel)c;
    		
    	}
    	
    	return null;
    }
    
    /**
     * Parses a window string, restores construction and options, builds once without parameters to
     * get the rough opening, sizes the interior to it, rebuilds with parameters and renders;
     * returns null when the string does not parse.
     */
    public Node produce3D(String paramStr, boolean wireframe) {
        TransformGroup transformGroup = new TransformGroup();
        ConstructionParameters sourceParams;
        final boolean includeCasing = true;
        try {
            sourceParams = (ConstructionParameters)format.parseObject(paramStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        GridFrameConstruction construction = (GridFrameConstruction)windowModel.restoreConstruction((ConstructionParameters)sourceParams.get(PARAM_CONSTRUCTION));
        ConstructionParameters parameters = windowModel.restoreParameters((ConstructionParameters)sourceParams.get(PARAM_OPTIONS));
        // Overwrites any stored wall_thickness so the build uses this toolkit's value.
        parameters.put("wall_thickness", new Double(wallThickness));
        DoorWindowComposite design = new DoorWindowComposite(frameFactory);
        design.setConstruction(construction, true);
        builder.setParameters(parameters);
        // This first pass gets null parameters and serves only to compute the rough opening.
        builder.build(construction, design, null);
        Dimension2D roughSize = design.getRoughOpening();
        // setInteriorSize returns the size it actually used, which replaces roughSize before being
        // copied into the parameters.
        roughSize = design.setInteriorSize(roughSize.getWidth(), roughSize.getHeight());
        parameters.setSize(roughSize.getWidth(), roughSize.getHeight());
        // The first pass's parts are cleared so the second build does not add to them.
        design.removeAll();
        builder.build(construction, design, parameters);
        // Fill pass with the wireframe hint off: in wireframe mode solid geometry uses the white
        // filler, otherwise the override is cleared so the real materials show.
        AbstractJ3DWrapper.setAppearanceOverride(wireframe ? wireframeFillerAppearance : null);
        glDelegate.setRenderingHint("j3d.wireframe", false);
        
            AbstractJ3DWrapper wrapper = glDelegate.produce3D(design);
            transformGroup.addChild(wrapper.unwrap());
            
            // Outline pass renders the same design again as black lines over the fill; both
            // results go into one group, and the override and hint are left in outline state.
            if(wireframe) {
                AbstractJ3DWrapper.setAppearanceOverride(wireframeOutlineAppearance);
                glDelegate.setRenderingHint("j3d.wireframe", true);
                wrapper = glDelegate.produce3D(design);
                transformGroup.addChild(wrapper.unwrap());
            }
    
        // Shifts the whole group by the left and bottom casing insets, e.g. insets of 0.07 and
        // 0.05 move it by (0.07, 0.05, 0).
        Insets2D insets = design.getCasingInsets();
        Transform3D transform = new Transform3D();
        transform.setTranslation(new Vector3d(insets.left, insets.bottom, 0.0));
        transformGroup.setTransform(transform);
        return transformGroup;
    }
    
    /**
     * @param paramStr additional parameters to override default door model values
     * @param size image size and hence door size
     * @param appearance appearance of door image
     * 
     * @return Node
     */
    public Node produceSimpleDoor3D(String paramStr, Dimension2D size, boolean wireframe, Appearance appearance)
    {
      ConstructionParameters overrideParams = null;
      TransformGroup transformGroup = new TransformGroup();
      final boolean includeCasing = true;
      String model = DEFAULT_DOOR_MODEL;
      
      // A new frame factory and builder are made for each call from the door model, so the
      // designer's shared builder is not touched.
      FrameFactory doorFrameFactory = new DoorWindowFrameFactory(doorModel.getFramedUnitConstructionProvider(), 
              doorModel.getFrameShapeProvider(), null, null);
      
      Format modelFormat = new ConstructionParametersFormat(doorModel.createParameters());
      DoorWindowCompositeBuilder doorBuilder = new DoorWindowCompositeBuilder(
              new SimpleDoorBuilder(new GenericDoorPartFactory()),
              new DoorWindowCommonPartFactory(), doorFrameFactory);
      // An unparsable override is printed and ignored, leaving the default door template.
      if(paramStr != null && !paramStr.isEmpty())
      {// override model parameters with externally provided values of those, if any
        try {
            overrideParams = (ConstructionParameters)modelFormat.parseObject(paramStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(overrideParams != null)
        {
          // Each override key is written into the template text through setConstructionParameter.
          model = overrideModelDefinition(model, overrideParams);
        }
      }

      ConstructionParameters sourceParams;     
      try {
          sourceParams = (ConstructionParameters)modelFormat.parseObject(model);
      } catch (ParseException e) {
          e.printStackTrace();
          return null;
      }

      
      GridFrameConstruction construction = (GridFrameConstruction)doorModel.restoreConstruction((ConstructionParameters)sourceParams.get(PARAM_CONSTRUCTION));
      ConstructionParameters parameters = doorModel.restoreParameters((ConstructionParameters)sourceParams.get(PARAM_OPTIONS));
      
      parameters.put("wall_thickness", new Double(wallThickness));
      DoorWindowComposite design = new DoorWindowComposite(doorFrameFactory);
      design.setConstruction(construction, true);
      // Unlike produce3D, the rough opening starts from the given image size before the first
      // build.
      design.setRoughOpening(size.getWidth(), size.getHeight());
      // The builder holds the door model's defaults while the restored options go to build, so
      // here the first pass already gets parameters.
      doorBuilder.setParameters(doorModel.getDefaultParameters());
      doorBuilder.build(construction, design, parameters);
      Dimension2D roughSize = design.getRoughOpening();
      roughSize = design.setInteriorSize(roughSize.getWidth(), roughSize.getHeight());
      parameters.setSize(roughSize.getWidth(), roughSize.getHeight());
      design.removeAll();
      doorBuilder.build(construction, design, parameters);
      AbstractJ3DWrapper.setAppearanceOverride(wireframe ? wireframeFillerAppearance : null);
      glDelegate.setRenderingHint("j3d.wireframe", false);
      
      AbstractJ3DWrapper wrapper = glDelegate.produce3D(design);
      transformGroup.addChild(wrapper.unwrap());
      
      if(wireframe)
      {
        AbstractJ3DWrapper.setAppearanceOverride(wireframeOutlineAppearance);
        glDelegate.setRenderingHint("j3d.wireframe", true);
        wrapper = glDelegate.produce3D(design);
        transformGroup.addChild(wrapper.unwrap());
      }
  
      Insets2D insets = design.getCasingInsets();
      Transform3D transform = new Transform3D();
      transform.setTranslation(new Vector3d(insets.left, insets.bottom, 0.0));
      transformGroup.setTransform(transform);

      // The image plane is added after the transform is set, so it shares the casing-inset shift
      // with the door geometry; its extent is the given size less the insets.
      Node doorImage = createDoorImage3D(size.getWidth(), size.getHeight(), design.getCasingInsets(), appearance);
      transformGroup.addChild(doorImage);
      return transformGroup;
    }

    /**
     * Creates 3D representation of product image used in fake 3d mode. This image is added to topmost Z plane
     * of door construction, that being parallel to initially produced 2d frame shape
     * 
     * @param width image and door width
     * @param height image and door height
     * @param insets number of world space units of door insets, calculated by DoorWindowComposite
     * @return 3D representation of image
     */
    protected Node createDoorImage3D(double width, double height, Insets2D insets, Appearance appearance)
    {
      Shape3D shape = new Shape3D();
      Point3f[] frame = new Point3f[4];
      TexCoord2f[] texCoords = new TexCoord2f[4];
      // A new int array holds 0, so texture unit 0 reads coordinate set 0.
      int [] texCoordSetMap =  new int[1];
      
      // image plane is placed at wall thickness depth
      float expose = (float) this.wallThickness;
      

      // Six vertices make two triangles covering the rectangle, with one set of 2D texture
      // coordinates.
      TriangleArray geometry = new TriangleArray(6, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2, 1, texCoordSetMap);
      
      // quad of vertices
      float x1 = 0f, y1 = 0f;
      // The quad spans the size less the insets: width 1.0 with left and right insets of 0.1 each
      // gives x2 = 0.8.
      float x2 = (float)(width - (insets.left + insets.right));
      float y2 = (float)(height - (insets.top + insets.bottom));
      
      // Corners run counter-clockwise from the origin: 0 bottom-left, 1 bottom-right, 2 top-right,
      // 3 top-left.
      frame[2] = new Point3f(x2, y2, expose);
      frame[1] = new Point3f(x2, y1, expose);
      frame[0] = new Point3f(x1, y1, expose);
      frame[3] = new Point3f(x1, y2, expose);
      
      // set triangles in corresponding order
      geometry.setCoordinate( 0, frame[0]);
      // Triangles 0-2-3 and 0-1-2 both wind counter-clockwise seen from +Z, so their front faces
      // point toward +Z.
      geometry.setCoordinate( 1, frame[2]);
      geometry.setCoordinate( 2, frame[3]);
      geometry.setCoordinate( 3, frame[0]);
      geometry.setCoordinate( 4, frame[1]);
      geometry.setCoordinate( 5, frame[2]);

      // set texture coords in corresponding order
      texCoords[0] = new TexCoord2f(0, 0);        
      // Texture corners match the vertex corners so the image stretches over the quad unflipped,
      // e.g. the top-right vertex 2 gets (1, 1).
      texCoords[1] = new TexCoord2f(1, 0);
      texCoords[2] = new TexCoord2f(1, 1);
      texCoords[3] = new TexCoord2f(0, 1);
      
      geometry.setTextureCoordinate(0, 0, texCoords[0]);
      geometry.setTextureCoordinate(0, 1, texCoords[2]);
      geometry.setTextureCoordinate(0, 2, texCoords[3]);
      geometry.setTextureCoordinate(0, 3, texCoords[0]);
      geometry.setTextureCoordinate(0, 4, texCoords[1]);
      geometry.setTextureCoordinate(0, 5, texCoords[2]);

      shape.addGeometry(geometry);
      shape.setAppearance(appearance);
 
      return shape;
    }

    /**
     * Makes casing 3D node by extruding the casing profile along the provided cutplane shape.
     *  
     * @param paramStr parameters overriding the default wall opening model
     * @param cutplaneShape shape the casing profile is extruded along
     * @param wireframe whether to produce wireframe filler and outline instead of the casing material
     * @param appearance unused
     * @return casing node, empty if casing is disabled, or null if the model cannot be parsed
     */
    public Node buildCasing3D(String paramStr, Shape cutplaneShape, boolean wireframe, Appearance appearance) {
        ConstructionParameters parameterOverride = null;
        TransformGroup transformGroup = new TransformGroup();
        String model = DEFAULT_WALLOPENING_MODEL;
        
        // This local format shadows the field and parses against the wall-opening model's
        // parameter set.
        Format format = new ConstructionParametersFormat(wallcutModel.createParameters());
        
        if(paramStr == null || paramStr.isEmpty())
        {// no model overriding
          
        } else 
        {
          try {
            parameterOverride = (ConstructionParameters)format.parseObject(paramStr);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          if(parameterOverride != null)
          {
            // An unparsable override is printed and ignored, leaving the default wall-opening
            // template.
            model = overrideModelDefinition(model, parameterOverride);
          }
        }
        
        ConstructionParameters definition;
        try {
          definition = (ConstructionParameters)format.parseObject(model);
        } catch (ParseException e) {
          e.printStackTrace();
          return null;
        }
        
        ConstructionParameters parameters = wallcutModel.restoreParameters((ConstructionParameters)definition.get(PARAM_OPTIONS));
        // casing.enable must be present as a Boolean after restoring; the template sets it true,
        // and false returns the empty, untransformed group.
        boolean casingEnabled = (Boolean)parameters.get("casing.enable");
        if(!casingEnabled) // we have no requirement to draw in case of disable
        {
          return transformGroup;
        }
        
        CustomMaterial casingMaterial = (CustomMaterial)parameters.get("casing.material");
        CustomProfile casingProfile = (CustomProfile)parameters.get("casing_profile");
        Number casingWidth = (Number)parameters.get("casing_profile.width_override");
        // The casing_profile value must be an AbstractCasingProfile or this cast fails.
        AbstractCasingProfile profile = (AbstractCasingProfile)casingProfile;
        // Bounds are read before the wall thickness is set and before cloning; only the clone is
        // resized.
        Rectangle2D profileSize = profile.getBounds2D();
        
        profile.setWallThickness(wallThickness);
        profile = (AbstractCasingProfile)profile.clone();
        // Width comes from casing_profile.width_override when present, e.g. 0.09, otherwise from
        // the profile's own bounds; the height is always kept.
        profile.resize(casingWidth != null ? casingWidth.doubleValue() : profileSize.getWidth(), 
            profileSize.getHeight());
        
        // The inverse of the profile's outline is what is swept along the cutplane shape.
        J3DExtrude extrude = new J3DExtrude(GeneralPathToolkit.createInverse(profile), DEFAULT_FLATNESS);
        extrude.setTextureParams(1f, 1);
        Shape3D shape3D = extrude.extrude(cutplaneShape, false);
        // Solid pass uses the casing material's Appearance, or the white filler in wireframe mode;
        // the same extruder then produces the outline pass.
        shape3D.setAppearance(wireframe ? wireframeFillerAppearance : casingMaterial.unwrap(Appearance.class));
        transformGroup.addChild(shape3D);
          
        if(wireframe) {
            extrude.setWireframe(true);
            shape3D = extrude.extrude(cutplaneShape, false);
            shape3D.setAppearance(wireframeOutlineAppearance);
            transformGroup.addChild(shape3D);
        }
        
        Transform3D transform = new Transform3D();
        
        // Pushes the casing back along Z by its thickness, e.g. a thickness of 0.02 places it at z
        // = -0.02.
        transform.setTranslation(new Vector3d(0.0, 0.0, -profile.getCasingThickness()));
        
        transformGroup.setTransform(transform);
        
        return transformGroup;
    }
    
    /**
     * Applies each key of params to the model text in turn, so the string is parsed and formatted
     * once per key; if a step returns null, the next step starts from a new door-model parameter
     * set.
     */
    public String overrideModelDefinition(String paramStr, ConstructionParameters params)
    {
      Set<String> keys = params.keySet();
      String result = paramStr;
      for (String k : keys)
      {
        result = setConstructionParameter(result, k, params.get(k)); 
      }
      return result;
    }
    
    /**
     * Returns defaultParameters with any override keys merged in; a null, empty or unparsable
     * override returns the defaults as given, and overrides are parsed against the given model's
     * parameter set.
     */
    public String createModelDefinition(AbstractDoorwindowDesignModel model, String defaultParameters, String paramOverride)
    {
      ConstructionParameters overrideParams = null;
      
      String definition = defaultParameters;
      
      Format format = new ConstructionParametersFormat(model.createParameters());
      
      if(paramOverride == null || paramOverride.isEmpty())
      {// no model overriding
        
      } else 
      {
        try {
          overrideParams = (ConstructionParameters)format.parseObject(paramOverride);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        if(overrideParams != null)
        {
          definition = overrideModelDefinition(definition, overrideParams);
        }
      }
      
      return definition;
    }
    
    /**
     * Does only produce3D's first pass: builds the composite once with null parameters, with no
     * sizing or rendering; returns null when the string does not parse.
     */
    public DoorWindowComposite deserializeDesign(String paramStr) {
        ConstructionParameters sourceParams;
        try {
            sourceParams = (ConstructionParameters)format.parseObject(paramStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        
        GridFrameConstruction construction = (GridFrameConstruction)windowModel.restoreConstruction((ConstructionParameters)sourceParams.get(PARAM_CONSTRUCTION));
        ConstructionParameters parameters = windowModel.restoreParameters((ConstructionParameters)sourceParams.get(PARAM_OPTIONS));
        parameters.put("wall_thickness", new Double(wallThickness));
        DoorWindowComposite design = new DoorWindowComposite(frameFactory);
        design.setConstruction(construction, true);
        // Sets the shared builder's parameters, which the designer also uses.
        builder.setParameters(parameters);
        builder.build(construction, design, null);
        
        return design;
    }

    @SuppressWarnings("unchecked")
    public String serializeDesign(DoorWindowComposite design, boolean rebuild) {
        ConstructionParameters params = windowModel.createParameters();
        ConstructionParameters constructionSpec = (ConstructionParameters)params.prototype();
        if(rebuild) {
            // With rebuild the design is rebuilt first, using whatever parameters the shared
            // builder holds.
            builder.build(design.getConstruction(), design, null);
        }
        design.getConstruction().getSpecification(constructionSpec);
        params.put(PARAM_CONSTRUCTION, constructionSpec);
        params.put(PARAM_OPTIONS, windowModel.serializeParameters(designer.getParameters()));
        return format.format(params);
    }

    
    /**
     * A 90 degree rotation about X, which turns the +Y axis into +Z.
     */
    public Transform3D getTransform() {
        Transform3D transform = new Transform3D();
        transform.rotX(Math.toRadians(90));
        return transform;
    }
    
    private static Appearance createWireframeOutlineAppearance() {
        final Appearance appearance = new Appearance();
        ColoringAttributes coloring = new ColoringAttributes();
        coloring.setColor(new Color3f(Color.black));
        coloring.setShadeModel(ColoringAttributes.SHADE_FLAT);
        appearance.setColoringAttributes(coloring);
        LineAttributes lineAttributes = new LineAttributes();
        lineAttributes.setLineWidth(2f);
        appearance.setLineAttributes(lineAttributes);
        return appearance;
    }
    
    private static Appearance createWireframeFillerAppearance() {
        final Appearance appearance = new Appearance();
        ColoringAttributes coloring = new ColoringAttributes();
        coloring.setColor(new Color3f(Color.white));
        coloring.setShadeModel(ColoringAttributes.SHADE_FLAT);
        appearance.setColoringAttributes(coloring);
        return appearance;
    }

    /**
     * This method sets value of particular property Door model construction.
     * 
     * @param paramStr currently set model parameters
     * @param key property/parameter name to be modified
     * @param value property/parameter value to set as 
     * @return modified parameters as string
     */
    public String setConstructionParameter(String paramStr, String key, Object value)
    {
      // Parses with the window format, sets the key and formats the result; a null or empty string
      // starts from a new door-model parameter set, and a parse error returns null.
      ConstructionParameters params;
      if(paramStr == null || paramStr.isEmpty())
      {
        params = doorModel.createParameters();
      } else 
      {
        try {
          params = (ConstructionParameters)format.parseObject(paramStr);
        } catch (ParseException e) {
          e.printStackTrace();
          return null;
        }
      }
      
      params.putParameter(key, value);
      
      return format.format(params);
    }

    /**
     * This method gets value of particular property Door model construction.
     * 
     * @param paramStr currently set model parameters string
     * @param key property/parameter name to be gotten
     * @return value property/parameter value as generic object
     */
    public Object getConstructionParameter(String paramStr, String key)
    {
      // Returns null for null or empty input and on a parse error, so a null result does not tell
      // these apart from a null value.
      ConstructionParameters params;
      if(paramStr == null || paramStr.isEmpty())
      {
        return null;
      } else 
      {
        try {
          params = (ConstructionParameters)format.parseObject(paramStr);
        } catch (ParseException e) {
          e.printStackTrace();
          return null;
        }
      }
      
      
      return params.getParameter(key);
    }
    /**
     * Stands in for addSunlightAction inside the designer: each call goes to the current action
     * when one is set and to AbstractAction's own storage otherwise; values put while no action is
     * set stay in the wrapper and are not copied to a later action.
     */
    private class AddSunlightActionWrapper extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // With no action set, performing the action does nothing.
            if(addSunlightAction != null) {
                addSunlightAction.actionPerformed(e);
            }
        }
        
        @Override
        public void putValue(String key, Object newValue) {
            if(addSunlightAction != null) {
                addSunlightAction.putValue(key, newValue);
            }
            else {
                super.putValue(key, newValue);
            }
        }
        
        @Override
        public Object getValue(String key) {
            if(addSunlightAction != null) {
                return addSunlightAction.getValue(key);
            }
            else {
                return super.getValue(key);
            }
        }
        
        @Override
        public Object[] getKeys() {
            if(addSunlightAction != null) {
                return addSunlightAction.getKeys();
            }
            else {
                return super.getKeys();
            }
        }
    }
}
