/*
 * Describes one optional product capability. It holds a display name, an internal name and an
 * on/off flag, all fixed at construction. It also holds an id and description that only subclasses
 * can set, plus an arbitrary attached object. Subclasses decide what isConfigured means.
 */
package com.daltelin.utils.app_skeleton;

public abstract class ProductFeature
{
    /**
     * Stays 0 until a subclass calls setId.
     */
    private long id = 0L;
    private String name, internalName;
    private String description;
    private boolean enabled;
    
    /**
     * Held and returned as is; nothing here interprets it.
     */
    private Object featuredObject;

    protected ProductFeature(String name, String internalName, boolean enabled)
    {
        this.name = name;
        this.internalName = internalName;
        this.enabled = enabled;
        
        description = null;
        featuredObject = null;
    }

    public long getId()
    {
        return id;
    }
    
    protected void setId(long identifier)
    {
        id = identifier;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getInternalName()
    {
        return internalName;
    } 
    
    public String getDescription()
    {
        return description;
    }
    
    protected void setDescription(String text)
    {
        description = text;
    }
    
    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }
    
    public boolean isEnabled()
    {
        return enabled;
    }
    
    public abstract boolean isConfigured();
    
    public void setFeaturedObject(Object object)
    {
        featuredObject = object;
    }
    
    public Object getFeaturedObject()
    {
        return featuredObject;
    }
}
