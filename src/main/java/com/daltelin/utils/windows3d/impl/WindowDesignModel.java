/*
 * Assembles the window design model. The constructor creates most option providers itself and
 * takes the six profile providers from its caller. It then registers eleven providers with the
 * superclass under parameter keys such as frame_profile or glass.material. The getters return
 * these same instances, so callers share the objects the model registered. getDefaultParameters
 * extends the superclass defaults with wall, jamb, sill and glass sizes, enable flags, and glazing
 * and grille choices. It reads the blinds entries from the providers' current defaults, so it
 * depends on the constructor having assigned those providers first.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.designer.model.AbstractWindowDesignModel;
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
import com.daltelin.utils.windows3d.example.providers.DemoWindowConstructionProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultHardwareFinishProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultMaterialProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultWindowHardwareProvider;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

public class WindowDesignModel extends AbstractWindowDesignModel
{
    /**
     * Parameter keys handed to setNotSerializeParameterList at the end of the constructor.
     * wall_thickness is among them even though getDefaultParameters gives it a default value.
     */
    private final static String ignoreParameters[] = {
            "frames",
            "wall_thickness",
            "blinds.coverage",
            "blinds.position"
    };

    private final InstallationOptionProvider installationOptionProvider;
    /**
     * Returned by getFrameConstructionProvider and used by the designer's layout and default
     * construction. It is a separate object from windowConstructionProvider below.
     */
    private final GridFrameConstructionProvider frameConstructionProvider;
    /**
     * Returned by getFramedUnitConstructionProvider, not by getFrameConstructionProvider. It is
     * not registered under any parameter key.
     */
    private final ConstructionProvider<FramedUnitConstruction> windowConstructionProvider;
    private final DoorWindowFrameShapeProvider frameShapeProvider;
    private final GrillePatternProvider grillePatternProvider;
    /**
     * Supplied by the constructor's caller rather than created here, and each is registered under
     * its own key: windowProfileProvider as frame_profile, grilleProfileProvider as
     * grille.profile, brickmouldProfileProvider as brickmould.profile.
     */
    private final CustomProfileProvider grilleProfileProvider, windowProfileProvider, casingProfileProvider,
        brickmouldProfileProvider, apronProfileProvider, stoolProfileProvider;
    private final HardwareProvider hardwareProvider;
    private final GlassMaterialProvider glassMaterialProvider;
    /**
     * Three separate DefaultMaterialProvider objects built with the same arguments. The
     * constructor sets an explicit default entry only on the blinds instance.
     */
    private final DefaultMaterialProvider interiorMaterialProvider, exteriorMaterialProvider, blindsMaterialProvider;
    private final SlatWidthProvider slatWidthProvider;

    public WindowDesignModel(String imagePath, String modelPath,
                             CustomProfileProvider grilleProfiles,
                             CustomProfileProvider windowProfiles,
                             CustomProfileProvider casingProfiles,
                             CustomProfileProvider brickmouldProfiles,
                             CustomProfileProvider apronProfiles,
                             CustomProfileProvider stoolProfiles)
    {
        // Providers owned by the model are created first. Every field must be assigned before the
        // registerParameterProvider calls below, which pass the field values. A registration moved
        // above its assignment would pass null.
        installationOptionProvider = new WindowInstallationOptionsProvider();

        frameConstructionProvider = new DemoWindowConstructionProvider();
        windowConstructionProvider = new BasicWindowConstructionProvider();
        frameShapeProvider = new BasicFrameShapeProvider();
        grillePatternProvider = new DefaultGrillePatternProvider();

        windowProfileProvider = windowProfiles;
        grilleProfileProvider = grilleProfiles;
        casingProfileProvider = casingProfiles;
        brickmouldProfileProvider = brickmouldProfiles;
        apronProfileProvider = apronProfiles;
        stoolProfileProvider = stoolProfiles;

        glassMaterialProvider = new BasicGlassMaterialProvider();
        interiorMaterialProvider = new DefaultMaterialProvider(imagePath, true, true);
        exteriorMaterialProvider = new DefaultMaterialProvider(imagePath, true, true);
        blindsMaterialProvider = new DefaultMaterialProvider(imagePath, true, true);
        // Only the blinds provider gets an explicit default entry. getDefaultParameters later
        // copies this provider's default entry into blinds.material.
        blindsMaterialProvider.setDefaultEntry("material.paint.white");
        slatWidthProvider = new BasicSlatWidthProvider();
        // The finish provider built here is registered below through
        // hardwareProvider.getFinishProvider(). This assignment therefore has to come before the
        // hardware.finish registration, or that call would throw a NullPointerException.
        hardwareProvider = new DefaultWindowHardwareProvider(modelPath, new DefaultHardwareFinishProvider(imagePath));

        // Window profiles are registered under frame_profile, not under a key containing the word
        // window.
        registerParameterProvider("frame_profile", windowProfileProvider);
        registerParameterProvider("casing_profile", casingProfileProvider);
        registerParameterProvider("stool_profile", stoolProfileProvider);
        registerParameterProvider("apron_profile", apronProfileProvider);
        registerParameterProvider("brickmould.profile", brickmouldProfileProvider);
        registerParameterProvider("interior.material", interiorMaterialProvider);
        registerParameterProvider("exterior.material", exteriorMaterialProvider);
        registerParameterProvider("glass.material", glassMaterialProvider);
        registerParameterProvider("blinds.material", blindsMaterialProvider);
        // Registers the finish provider owned by the hardware provider, not the hardware provider
        // itself.
        registerParameterProvider("hardware.finish", hardwareProvider.getFinishProvider());
        registerParameterProvider("grille.profile", grilleProfileProvider);
        // Called last, after all registrations, with the ignoreParameters array declared above.
        setNotSerializeParameterList(ignoreParameters);
    }

    /**
     * Method returns a Provider that handle installation options.
     *
     * @return {@link InstallationOptionProvider}
     */
    public InstallationOptionProvider getInstallationOptionProvider()
    {
        return installationOptionProvider;
    }

    /**
     * Construction provider responsible for giving access to the properties
     * of available framing constructions.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.GridFrameConstructionProvider}
     */
    public GridFrameConstructionProvider getFrameConstructionProvider()
    {
        return frameConstructionProvider;
    }

    /**
     * Construction provider responsible for giving access to construction parameters.
     *
     * @return {@link ConstructionProvider}
     */
    public ConstructionProvider<FramedUnitConstruction> getFramedUnitConstructionProvider()
    {
        return windowConstructionProvider;
    }

    /**
     * Grille patterns provider responsible for giving access to grille patterns
     * properties.
     *
     * @return {@link GrillePatternProvider}
     */
    public GrillePatternProvider getGrillePatternProvider()
    {
        return grillePatternProvider;
    }

    /**
     * Frame shape provider responsible for giving access to frame shapes properties
     * and shape creation.
     *
     * @return {@link DoorWindowFrameShapeProvider}
     */
    public DoorWindowFrameShapeProvider getFrameShapeProvider()
    {
        return frameShapeProvider;
    }

    /**
     * Grille profile provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getGrilleProfileProvider()
    {
        return grilleProfileProvider;
    }

    /**
     * Window frame profile provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getWindowProfileProvider()
    {
        // The same instance is registered in the constructor under frame_profile.
        return windowProfileProvider;
    }

    /**
     * Window casing profile provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getCasingProfileProvider()
    {
        return casingProfileProvider;
    }

    /**
     * Brickmould profile provider
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getBrickmouldProfileProvider()
    {
        return brickmouldProfileProvider;
    }

    /**
     * Apron profile provider
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getApronProfileProvider()
    {
        return apronProfileProvider;
    }

    /**
     * Stool profile provider
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider}
     */
    public CustomProfileProvider getStoolProfileProvider()
    {
        return stoolProfileProvider;
    }

    /**
     * Interior material provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider}
     */
    public CustomMaterialProvider getInteriorMaterialProvider()
    {
        return interiorMaterialProvider;
    }

    /**
     * Exterior material provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider}
     */
    public CustomMaterialProvider getExteriorMaterialProvider()
    {
        return exteriorMaterialProvider;
    }

    /**
     * Method returns a {@link CustomMaterialProvider} instance that handles blinds materials.
     *
     * @return {@link CustomMaterialProvider}
     */
    public CustomMaterialProvider getBlindsMaterialProvider()
    {
        // Returns the instance whose default entry the constructor set. getDefaultParameters reads
        // its current default for blinds.material.
        return blindsMaterialProvider;
    }

    /**
     * Hardware provider.
     *
     * @return {@link com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareProvider}
     */
    public HardwareProvider getHardwareProvider()
    {
        // The constructor registers this provider's getFinishProvider() result under
        // hardware.finish.
        return hardwareProvider;
    }

    /**
     * Method returning a {@link GlassMaterialProvider} instance allowing to manage glass
     * materials.
     *
     * @return {@link GlassMaterialProvider}
     */
    public GlassMaterialProvider getGlassMaterialProvider()
    {
        return glassMaterialProvider;
    }

    /**
     * Method returns a {@link SlatWidthProvider} instance, which handles available
     * blinds slat widths.
     *
     * @return {@link SlatWidthProvider}
     */
    public SlatWidthProvider getBlindsSlatWidthProvider()
    {
        // getDefaultParameters reads this provider's current default entry for blinds.slat.width.
        return slatWidthProvider;
    }

    @Override
    public ConstructionParameters getDefaultParameters()
    {
        // Plain numbers with no unit stated in this code, stored as Double values under the keys
        // below. Being local, they affect only the parameters this method builds.
        final double DEFAULT_WALL_THICKNESS = 0.100d;
        final double DEFAULT_JAMB_THICKNESS = 0.020d;
        final double DEFAULT_SILL_THICKNESS = 0.020d;
        final double DEFAULT_GLASS_SPACING = 0.018d;
        final double DEFAULT_GLASS_THICKNESS = 0.004d;

        // Starts from the superclass defaults. The entries below are put into that same object,
        // which is then returned.
        ConstructionParameters l_parameters = super.getDefaultParameters();
        l_parameters.put("wall_thickness", new Double(DEFAULT_WALL_THICKNESS));
        l_parameters.put("jamb_thickness", new Double(DEFAULT_JAMB_THICKNESS));
        l_parameters.put("sill_thickness", new Double(DEFAULT_SILL_THICKNESS));
        // Stool and apron share one flag, stool_appron.enable, which starts off, while casing and
        // brickmould start on.
        l_parameters.put("stool_appron.enable", new Boolean(false));
        l_parameters.put("casing.enable", new Boolean(true));
        l_parameters.put("brickmould.enable", new Boolean(true));

        l_parameters.put("glass.thickness", new Double(DEFAULT_GLASS_THICKNESS));
        l_parameters.put("glass.spacing", new Double(DEFAULT_GLASS_SPACING));
        // Single glazing is the default even though glass.spacing is also given a value above.
        l_parameters.put("glass.options", GlazingOption.SINGLE_GLAZED);
        l_parameters.put("grille.type", GrilleType.GRILLE_INSIDE);
        l_parameters.put("hardware.enable", new Boolean(true));
        l_parameters.put("blinds.enable", new Boolean(false));
        // Both blinds values are read from the providers at call time, so a later change to either
        // provider's default entry shows up in parameters built after it. With only the
        // constructor's setting, blinds.material takes the entry set by
        // setDefaultEntry("material.paint.white").
        l_parameters.put("blinds.slat.width", slatWidthProvider.getDefaultEntry());
        l_parameters.put("blinds.material", blindsMaterialProvider.getDefaultEntry());

        return l_parameters;
    }
}
