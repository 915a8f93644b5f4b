package com.daltelin.utils.windows3d.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.example.DemoWindowDesignModel;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.TransformGroup;

import org.junit.Test;

/**
 * What a host does with the toolkit: keep a design as text, restore it, and turn the text into a
 * Java 3D node.
 */
public class DoorWindowToolkitTest
{
    @Test
    public void serializeDeserializeAndProduce3D()
    {
        DemoWindowDesignModel l_model = new DemoWindowDesignModel();
        DoorWindowToolkit l_toolkit = new DoorWindowToolkit(l_model, null, null, null);
        AbstractFramedDesigner l_designer = l_toolkit.getDesigner();
        l_designer.setConstruction((GridFrameConstruction) l_model.getFrameConstructionProvider()
                .getEntry("windows.layout.combination.2u1t").clone(), false);
        String l_text = l_toolkit.serialize();

        DoorWindowToolkit l_other = new DoorWindowToolkit(new DemoWindowDesignModel(), null, null, null);
        l_other.deserialize(l_text);
        assertEquals("windows.layout.combination.2u1t", l_other.getDesigner().getConstruction().getName());
        assertEquals(3, l_other.getDesigner().getDesign().getFrames().size());
        Object[] l_frames = l_designer.getDesign().getFrames().toArray();
        Object[] l_restored = l_other.getDesigner().getDesign().getFrames().toArray();
        for (int i = 0; i < l_frames.length; i++)
            assertEquals(((Frame2D) l_frames[i]).getConstruction().getName(),
                    ((Frame2D) l_restored[i]).getConstruction().getName());

        TransformGroup l_solid = (TransformGroup) l_toolkit.produce3D(l_text, false);
        TransformGroup l_wireframe = (TransformGroup) l_toolkit.produce3D(l_text, true);
        assertEquals(1, l_solid.numChildren());
        assertEquals(2, l_wireframe.numChildren());
        assertTrue(((BoundingSphere) l_solid.getBounds()).getRadius() > 0.5);
    }
}
