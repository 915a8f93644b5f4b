/*
 * Holds the fixed identity of one designer feature: a key name, a label, a description and an
 * image, all set once in the constructor. Each subclass supplies the editor component for its
 * feature, and can load its image through the static helper even inside its super(...) call.
 */
package com.daltelin.utils.windows3d.designer;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.resources.DoorWindowResources;

import java.awt.Image;

public abstract class AbstractDesignerFeature
{
    private final String name, displayName, description;
    private final Image image;

    protected AbstractDesignerFeature(String name, String l_displayName, String description, Image image)
    {
        this.name = name;
        this.displayName = l_displayName;
        this.description = description;
        this.image = image;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public Image getImage()
    {
        return image;
    }

    public abstract AbstractFeatureEditor createEditor();

    protected static Image readImage(String imageName)
    {
        return DoorWindowResources.readImage(imageName);
    }

}
