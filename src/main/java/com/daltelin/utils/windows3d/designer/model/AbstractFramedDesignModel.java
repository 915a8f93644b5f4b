/*
 * Base design model that names a model, turns construction parameters into a storable form and
 * back, and rebuilds a construction from stored parameters. Parameters registered with a provider
 * are saved as entry codes by serializeParameters and turned back into provider entries by
 * restoreParameters; other keys pass through the replaceParameter hook, which subclasses override.
 * restoreConstruction reads the "type" parameter and asks the subclass's createConstruction for a
 * matching instance before applying the parameters.
 */
package com.daltelin.utils.windows3d.designer.model;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;
import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractFramedDesignModel
{
    private String name, displayName;
    /**
     * Parameter name to the provider that resolves its stored code; it also supplies the default
     * value for that parameter.
     */
    private final HashMap<String, AbstractProvider<?>> providers;
    /**
     * Parameter names left out by serializeParameters.
     */
    private final ArrayList<String> ignoreList;

    protected AbstractFramedDesignModel(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;

        providers = new HashMap<>();
        ignoreList = new ArrayList<>();
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public abstract ConstructionParameters createParameters();

    protected void registerParameterProvider(String name, AbstractProvider<?> provider)
    {
        // Registering the same name again replaces the earlier provider.
        providers.put(name, provider);
    }

    protected void setNotSerializeParameterList(String[] paramList)
    {
        // Replaces the whole list rather than adding to it; a null array throws
        // NullPointerException in the loop.
        ignoreList.clear();
        
        for(String p: paramList)
        {
            ignoreList.add(p);
        }
    }

    public ConstructionParameters getDefaultParameters()
    {
        ConstructionParameters l_params = createParameters();

        Set<Map.Entry<String, AbstractProvider<?>>> l_entries = providers.entrySet();
        for(Map.Entry<String, AbstractProvider<?>> entry: l_entries)
        {
            // Only keys with a registered provider receive defaults; e.g. with providers for "a"
            // and "b", just those two keys are put on top of whatever createParameters holds.
            l_params.put(entry.getKey(), entry.getValue().getDefaultEntry());
        }

        return l_params;
    }

    public ConstructionParameters serializeParameters(ConstructionParameters params)
    {
        Set<Map.Entry<String, Object>> l_entries = params.entrySet();
        // Values are collected in params.prototype() rather than in params, so the input map is
        // not modified by this loop.
        ConstructionParameters l_filtered = params.prototype();

        for(Map.Entry<String, Object> entry: l_entries)
        {
            String l_key = entry.getKey();
            Object l_value = entry.getValue();

            // filter ignoring parameters
            if(ignoreList.contains(l_key))
            {
                continue;
            }

            // replace any provider entry with string code of the entry
            if(l_value instanceof com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry)
            {
                // E.g. a ProviderEntry value is stored as its entryCode() string; other values,
                // including plain numbers, are kept as they are.
                l_value = ((ProviderEntry)l_value).entryCode();
            }

            l_filtered.put(l_key, l_value);
        }

        return l_filtered;
    }

    public Construction restoreConstruction(ConstructionParameters params)
    {
        // The "type" parameter is absolutely required
        String l_type = (String)params.get("type");

        if(l_type == null)
        {
            throw new RuntimeException("Construction type isn't specified in the parameter list.");
        }

        Construction l_construction = createConstruction(l_type);

        if(l_construction == null)
        {
            throw new RuntimeException("createConstruction() method should be implemented in the subclass for construction \"" + l_type + "\".");
        }

        // The full parameter list, type included, becomes the construction's specification.
        l_construction.setSpecification(params);

        return l_construction;
    }

    public abstract DoorWindowFrameShapeProvider getFrameShapeProvider();
    public abstract ConstructionProvider<FramedUnitConstruction> getFramedUnitConstructionProvider();

    protected abstract Construction createConstruction(String type);

    public ConstructionParameters restoreParameters(ConstructionParameters params)
    {
        Set<Map.Entry<String, Object>> l_entries = params.entrySet();

        for(Map.Entry<String, Object> entry: l_entries)
        {
            String l_key = entry.getKey();
            Object l_value = entry.getValue();

            // does parameter requires entry replacement?
            if(providers.containsKey(l_key))
            {
                // Registered keys must hold a String code here, since the value is cast before
                // getEntry resolves it.
                l_value = providers.get(l_key).getEntry((String)l_value);
            }
            else
            {
                l_value = replaceParameter(l_key, l_value);
            }

            // Writes the replaced value back through the entry, so params itself is changed and
            // returned rather than copied.
            entry.setValue(l_value);
        }

        return params;
    }

    protected Object replaceParameter(String key, Object value)
    {
        // Default leaves unregistered values unchanged.
        return value;
    }
}
