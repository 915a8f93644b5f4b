/*
 * Maps each feature under its fully qualified runtime class name, so Application.getFeature can
 * find it by class.
 */
package com.daltelin.utils.app_skeleton;

import java.util.HashMap;

public class ProductFeatures extends HashMap<String, ProductFeature> 
{
    public ProductFeatures()
    {
        super();
    }
    
    public void add(ProductFeature f)
    {
        // A second feature of the same class replaces the first.
        this.put(f.getClass().getName(), f);        
    }
    
    public ProductFeature[] getFeatures()
    {
        ProductFeature[] l_features = null;

        // Order follows HashMap iteration, not insertion order.
        l_features = new ProductFeature[values().size()];
        l_features = (ProductFeature[]) values().toArray(l_features);
        
        return l_features;
    }
}
