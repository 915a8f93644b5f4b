package com.daltelin.utils.windows3d.example;

import com.daltelin.utils.windows3d.designer.model.AbstractWindowDesignModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowParameters;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.GridFrameConstructionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.BasicSlatWidthProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidthProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.BasicFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.DefaultGrillePatternProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrillePatternProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOptionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.BasicWindowConstructionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowInstallationOptionsProvider;
import com.daltelin.utils.windows3d.example.providers.BasicGlassMaterialProvider;
import com.daltelin.utils.windows3d.example.providers.DemoApronProfileProvider;
import com.daltelin.utils.windows3d.example.providers.DemoBrickmouldProfileProvider;
import com.daltelin.utils.windows3d.example.providers.DemoCasingProfileProvider;
import com.daltelin.utils.windows3d.example.providers.DemoGrilleProfileProvider;
import com.daltelin.utils.windows3d.example.providers.DemoHardwareFinishProvider;
import com.daltelin.utils.windows3d.example.providers.DemoHardwareProvider;
import com.daltelin.utils.windows3d.example.providers.DemoMaterialProvider;
import com.daltelin.utils.windows3d.example.providers.DemoStoolProfileProvider;
import com.daltelin.utils.windows3d.example.providers.DemoWindowConstructionProvider;
import com.daltelin.utils.windows3d.example.providers.DemoWindowProfileProvider;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

/**
 * Demo design model that wires the example providers into the designer. Each getter returns the
 * same instance, created once per model.
 */
public class DemoWindowDesignModel
   extends AbstractWindowDesignModel
{
   /**
    * Passed to setNotSerializeParameterList in the constructor. "wall_thickness" is listed even
    * though getDefaultParameters gives it a default.
    */
   private static final String[] ignoreParameters = {"frames", "wall_thickness"};

   /**
    * Field initialisers run before the constructor body, so these are already set when
    * registration starts.
    */
   private final InstallationOptionProvider  installationOptionProvider = new WindowInstallationOptionsProvider();
   private final GridFrameConstructionProvider frameConstructionProvider = new DemoWindowConstructionProvider();

   private final ConstructionProvider<FramedUnitConstruction> windowConstructionProvider;
   private final DoorWindowFrameShapeProvider frameShapeProvider   = new BasicFrameShapeProvider();

   private final GrillePatternProvider         grillePatternProvider;
   private final CustomProfileProvider         grilleProfileProvider;
   private final CustomProfileProvider         windowProfileProvider;
   private final CustomProfileProvider         casingProfileProvider;
   private final CustomProfileProvider         brickmouldProfileProvider;
   private final CustomProfileProvider         apronProfileProvider;
   private final CustomProfileProvider         stoolProfileProvider;

   private final HardwareProvider              hardwareProvider;
   private final GlassMaterialProvider         glassMaterialProvider;
   private final CustomMaterialProvider        interiorMaterialProvider;
   private final CustomMaterialProvider        exteriorMaterialProvider;
   private final CustomMaterialProvider        blindsMaterialProvider;
   private final SlatWidthProvider             slatWidthProvider;

   public DemoWindowDesignModel()
   {
      // The final providers are assigned exactly once here.
      windowConstructionProvider    = new BasicWindowConstructionProvider();
      grillePatternProvider         = new DefaultGrillePatternProvider();

      windowProfileProvider         = new DemoWindowProfileProvider();
      grilleProfileProvider         = new DemoGrilleProfileProvider();
      casingProfileProvider         = new DemoCasingProfileProvider();
      brickmouldProfileProvider     = new DemoBrickmouldProfileProvider();
      apronProfileProvider          = new DemoApronProfileProvider();
      stoolProfileProvider          = new DemoStoolProfileProvider();

      glassMaterialProvider         = new BasicGlassMaterialProvider();
      // Three separate instances, so the interior, exterior and blinds materials never share a
      // provider object.
      interiorMaterialProvider      = new DemoMaterialProvider();
      exteriorMaterialProvider      = new DemoMaterialProvider();
      blindsMaterialProvider        = new DemoMaterialProvider();

      slatWidthProvider             = new BasicSlatWidthProvider();
      // The finish provider belongs to the hardware provider. It is registered below through
      // getFinishProvider so "hardware.finish" uses that same instance.
      hardwareProvider              = new DemoHardwareProvider(new DemoHardwareFinishProvider());

      // Keys mix underscore and dot forms and are kept exactly as written. The slat width and
      // grille pattern providers are not registered here and are reached through their getters.
      registerParameterProvider("frame_profile", windowProfileProvider);
      registerParameterProvider("casing_profile", casingProfileProvider);
      registerParameterProvider("stool_profile", stoolProfileProvider);
      registerParameterProvider("apron_profile", apronProfileProvider);
      registerParameterProvider("brickmould.profile", brickmouldProfileProvider);
      registerParameterProvider("interior.material", interiorMaterialProvider);
      registerParameterProvider("exterior.material", exteriorMaterialProvider);

      registerParameterProvider("glass.material",  glassMaterialProvider);
      registerParameterProvider("blinds.material", blindsMaterialProvider);
      registerParameterProvider("hardware.finish", hardwareProvider.getFinishProvider());

      registerParameterProvider("grille.profile", grilleProfileProvider);

      // Must come after the array is initialised; the static field is ready before any constructor
      // runs.
      setNotSerializeParameterList(ignoreParameters);
   }

   /**
    * Return frame construction registry used to build
    * the model of a frame type appropriate to the selected design.
    * @return internal registry of frame construction.
    */
   public GridFrameConstructionProvider getFrameConstructionProvider()
   {
      return frameConstructionProvider;
   }

   /**
    * Return framed-unit construction registry used to build
    * the model of a framed-unit type appropriate to the selected design.
    * @return internal registry of framed-unit construction.
    */
   public ConstructionProvider<FramedUnitConstruction> getFramedUnitConstructionProvider()
   {
      return windowConstructionProvider;
   }

   /**
    * Return appropriate internal grille pattern provider that returns grille pattern
    * for a given unit, grille type and grille style.
    * @return grille pattern provider registry.
    */
   public GrillePatternProvider getGrillePatternProvider()
   {
      return grillePatternProvider;
   }

   /**
    * Return shape provider appropriate to the selected design. The
    * frameShape manipulators assist the client in selecting a frameShape
    * for a facet.
    * @return assistant that collaborates in choosing the shape of the facet's frame.
    */
   public DoorWindowFrameShapeProvider getFrameShapeProvider()
   {
      return frameShapeProvider;
   }

   /**
    * Return profile provider appropriate to this type of design used by grilles.
    * @return custom profile provider associated to this design for grilles.
    */
   public CustomProfileProvider getGrilleProfileProvider()
   {
      return grilleProfileProvider;
   }

   /**
    * Return profile provider appropriate to the selected design.
    * @return assistant that collaborates in choosing the profile set of the facet's frame.
    */
   public CustomProfileProvider getWindowProfileProvider()
   {
      return windowProfileProvider;
   }
   /**
    * Return casing profile provider.
    * @return custom profile provider associated to this design for casing.
    */
   public CustomProfileProvider getCasingProfileProvider()
   {
      return casingProfileProvider;
   }

   /**
    * Return custom brickmould profile provider.
    * @return custom profile provider associated to this design for brickmould.
    */
   public CustomProfileProvider getBrickmouldProfileProvider()
   {
      return brickmouldProfileProvider;
   }

   /**
    * Return custom apron profile provider.
    * @return custom profile provider associated to this design for apron.
    */
   public CustomProfileProvider getApronProfileProvider()
   {
      return apronProfileProvider;
   }

   /**
    * Return custom stool profile provider.
    * @return custom profile provider associated to this design for stool.
    */
   public CustomProfileProvider getStoolProfileProvider()
   {
      return stoolProfileProvider;
   }

   /**
    * Return shape material provider appropriate to the selected design.
    * @return assistant that collaborates in choosing interior material of the facet's frame.
    */
   public CustomMaterialProvider getInteriorMaterialProvider()
   {
      return interiorMaterialProvider;
   }

   /**
    * Return shape material provider appropriate to the selected design.
    * @return assistant that collaborates in choosing exterior material of the facet's frame.
    */
   public CustomMaterialProvider getExteriorMaterialProvider()
   {
      return exteriorMaterialProvider;
   }

   /**
    * Return blinds material provider appropriate to the selected design.
    * @return assistant that collaborates in choosing blinds material of the facet's unit.
    */
   public CustomMaterialProvider getBlindsMaterialProvider()
   {
      return blindsMaterialProvider;
   }

   /**
    * Return blinds slat width provider appropriate to the selected design.
    * @return assistant that collaborates in choosing slat width of the facet's unit.
    */
   public SlatWidthProvider getBlindsSlatWidthProvider()
   {
      return slatWidthProvider;
   }

   /**
    * Return hardware provider appropriate to the selected design.
    * @return assistant that collaborates in choosing hardwares of the facet's frame.
    */
   public HardwareProvider getHardwareProvider()
   {
      return hardwareProvider;
   }

   /**
    * Return glass material provider appropriate to the selected design.
    * @return assistant that collaborates in choosing glass material of the facet's frame.
    */
   public GlassMaterialProvider getGlassMaterialProvider()
   {
      return glassMaterialProvider;
   }

   /**
    * Return installation options provider class for this design
    * @return installation options provider appropriate to the selected design.
    */
   public InstallationOptionProvider getInstallationOptionProvider()
   {
      return installationOptionProvider;
   }

   /**
    * Return the default set of construction parameters.
    * @return the default set of parameters for a newly created facet that is defined by this model.
    */
   public ConstructionParameters getDefaultParameters()
   {
      // Every length below is in the same unit. For example, the wall at 0.200 is ten times the
      // jamb at 0.020, and 0.004 glass with 0.018 spacing spans 0.026 for two panes.
      final double DEFAULT_GLASS_THICKNESS  = 0.004;
      final double DEFAULT_GLASS_SPACING    = 0.018;
      final double DEFAULT_JAMB_THICKNESS   = 0.020;
      final double DEFAULT_SILL_THICKNESS   = 0.020;
      final double DEFAULT_WALL_THICKNESS   = 0.200;

      // Starts from the base defaults; each put below adds a key or replaces the base value for
      // that key.
      ConstructionParameters l_parameters = super.getDefaultParameters();

      l_parameters.put("wall_thickness", new Double(DEFAULT_WALL_THICKNESS));
      l_parameters.put("jamb_thickness", new Double(DEFAULT_JAMB_THICKNESS));
      l_parameters.put("sill_thickness",    new Double(DEFAULT_SILL_THICKNESS));
      // The key is spelled as it stands and has to match exactly wherever it is read.
      l_parameters.put("stool_appron.enable", new Boolean(true));
      l_parameters.put("brickmould.enable", new Boolean(true));

      l_parameters.put("glass.thickness",   new Double(DEFAULT_GLASS_THICKNESS));
      l_parameters.put("glass.spacing",     new Double(DEFAULT_GLASS_SPACING));
      // Glass spacing is set even though the default glazing is single.
      l_parameters.put("glass.options",     GlazingOption.SINGLE_GLAZED);
      l_parameters.put("grille.type",       GrilleType.GRILLE_INSIDE);
      // New facets start without hardware.
      l_parameters.put("hardware.enable",   new Boolean(false));

      return l_parameters;
   }

   /**
    * Create and return a new instance of Paramaters class of this model.
    * @return new instance of Paramaters class of this model.
    */
   public ConstructionParameters createParameters()
   {
      // A new parameters object is returned on each call.
      return new DoorWindowParameters();
   }
}
