package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds.HorizontalBlindConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds.HorizontalBlindPartFactory;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.ComplexConstructionBuilder;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionPartFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;

import java.awt.geom.Dimension2D;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Implementation of <code>ComplexConstructionBuilder</code> 
 * used for building blinds of any type.
 * 
 */
public class BlindsBuilder extends ComplexConstructionBuilder
{
	/**
	 * Map of registered builders.
	 */
	private final static HashMap<String, BlindsBuilder> builders;
	
	
	/**
	 * Default error message, displayed when no builders found 
	 * for given construction.
	 */
	private final static String ERR_NO_BUILDER = "No builder found for '{0}' construction.";
	
	
	/**
	 * Default error message, displayed when construction 
	 * is of wrong type.
	 */
	private final static String ERR_WRONG_CONSTRUCTION = "Wrong construction type.";
	
	
	/**
	 * Default error message, displayed when supplied container 
	 * is of wrong type.
	 */
	private final static String ERR_WRONG_CONTAINER = "Wrong container type. Expected {0}.";
	
	
	/**
	 * The registry is filled once, at class load, with only the horizontal builder. Other types
	 * have to be added through registerBuilder.
	 */
	static
	{
		builders = new HashMap<String, BlindsBuilder>();
		
		builders.put(HorizontalBlindConstruction.CONSTRUCTION_TYPE_NAME, 
				new BlindsBuilder(new HorizontalBlindPartFactory()));
	}

	/**
	 * Returns builder registered for given construction type.
	 * 
	 * @param	construction	
	 * 			blind's construction name
	 * 
	 * @return
	 * 			specific builder instance
	 */
	public static BlindsBuilder getInstance(String construction)
	{
		// Returns null for a type that has no registered builder.
		BlindsBuilder l_builder = builders.get(construction);
		
		return l_builder;
	}
	
	/**
	 * Registers builder for given construction's type.
	 * 
	 * @param	construction
	 * 			construction's type
	 * @param	builder
	 * 			builder instance
	 */
	public static void registerBuilder(String construction, BlindsBuilder builder)
	{
		// Registering the same type again replaces the earlier builder. Neither this method nor
		// getInstance locks the map.
		builders.put(construction, builder);
	}


	/**
	 * Creates container for blinds.
	 * 
	 * @param	construction
	 * 			blind's construction
	 * @param	parameters
	 * 			construction parameters
	 * 
	 * @return
	 * 			created container
	 * 
	 * @see WindowBlind
	 */
	protected Container3D createContainer(Construction construction, ConstructionParameters parameters) 
	{
		Container3D l_container = new WindowBlind();
		l_container.setLayout(construction.getLayout());
	
		return l_container;
	}


	/**
	 * Builds blinds that are attached to frame.
	 * 
	 * @param	construction	
	 * 			blinds' construction
	 * @param	frame	
	 * 			frame object
	 * @param	container
	 * 			container that will be used to build blinds.
	 * 			If not specified, blind will create default 
	 * 			container
	 * @param	params
	 * 			construction parameters
	 * 
	 * @return
	 * 			created container that represents blinds
	 * 
	 * @see WindowBlind
	 * @throws	RuntimeException
	 * 			if construction is of wrong type, no builder is registered 
	 * 			for it, or if custom container is specified, but of wrong type
	 */
	public static Container3D createBlinds(Construction construction, Frame2D frame, Container3D container, ConstructionParameters params)
	{
		// The lookup happens first, but a non-blind construction is rejected before the null
		// check. So ERR_WRONG_CONSTRUCTION takes precedence over ERR_NO_BUILDER.
		BlindsBuilder l_builder = getInstance(construction.getType());
		
		if ( !(construction instanceof AbstractBlindConstruction) )
		{
			throw new RuntimeException(ERR_WRONG_CONSTRUCTION);
		}
		
		AbstractBlindConstruction l_construction = (AbstractBlindConstruction)construction;
		
		if ( l_builder != null )
		{
			// Size and thickness come from the construction, so a container supplied by the caller
			// is resized as well.
			Dimension2D l_size = l_construction.getBlindSize(frame, params);
			double l_thickness = l_construction.getBlindThickness(params);
			
			// A container supplied by the caller bypasses createContainer, so it does not get the
			// construction's layout from here. It still has to be a WindowBlind.
			Container3D l_container = container != null ? container : l_builder.createContainer(l_construction, params);
			
			if ( l_container instanceof WindowBlind )
			{
				// Dimensions and frame are set before build because HorizontalBlindLayout reads
				// the frame width from the container.
				l_container.setDimensions(l_size.getWidth(), l_size.getHeight(), l_thickness);
				((WindowBlind)l_container).setFrame(frame);
				
				// The builder keeps the caller's params. build receives a separate set that
				// extractConstructionParameters derives fresh from the frame.
				l_builder.setParameters(params);
				l_builder.build(construction, l_container, 
						l_construction.extractConstructionParameters(frame));
			}
			else
			{
				// The message names the expected WindowBlind class.
				throw new RuntimeException(MessageFormat.format(
						ERR_WRONG_CONTAINER, WindowBlind.class));
			}
			
			return l_container;
		}
		else
		{
			// The message shows the construction's toString(), not its type name.
			throw new RuntimeException(MessageFormat.format(
					ERR_NO_BUILDER, construction));	
		}
	}

	/**
	 * Constructor.
	 *
	 * @param	factory
	 * 			component factory that will be used for constructing blinds
	 */
	public BlindsBuilder(ConstructionPartFactory factory) 
	{
		super(factory);
	}
}
