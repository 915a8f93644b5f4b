/*
 * Tests the path a host takes through DoorWindowToolkit. A helper builds a toolkit over a demo
 * model and installs the "2u1t" grid construction. Tests then edit frames and parameters,
 * serialize the design to text, restore that text into a second toolkit and build Java 3D nodes
 * from it. Other tests check that arched transoms leave the grid shape as one subpath, that
 * turning hardware on leaves the bounding box unchanged, and that an external model is fitted to
 * its link's box. Each test builds its own model, so nothing is shared between tests.
 */
package com.daltelin.utils.windows3d.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrame;
import com.daltelin.utils.windows3d.example.DemoWindowDesignModel;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;
import com.sun.j3d.utils.geometry.Box;

import java.awt.geom.PathIterator;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * What a host does with the toolkit: keep a design as text, restore it, and turn the text into a
 * Java 3D node.
 */
public class DoorWindowToolkitTest
{
    /**
     * Key of the construction in the model's frame construction provider; the restored designer
     * must report this same name.
     */
    private static final String LAYOUT = "windows.layout.combination.2u1t";

    private static DoorWindowToolkit toolkit(DemoWindowDesignModel model)
    {
        // The three other constructor arguments are passed as null throughout these tests.
        DoorWindowToolkit l_toolkit = new DoorWindowToolkit(model, null, null, null);
        // The designer is given the result of clone() on the provider entry, not the entry object
        // itself.
        l_toolkit.getDesigner().setConstruction((GridFrameConstruction) model.getFrameConstructionProvider()
                .getEntry(LAYOUT).clone(), false);
        return l_toolkit;
    }

    @Test
    public void serializeDeserializeAndProduce3D()
    {
        DemoWindowDesignModel l_model = new DemoWindowDesignModel();
        DoorWindowToolkit l_toolkit = toolkit(l_model);
        AbstractFramedDesigner l_designer = l_toolkit.getDesigner();
        GridFrameContainer l_design = l_designer.getDesign();
        // f3 gets an arch head and f1 a colonial grille, so the restored copy is checked for both
        // a changed shape and a changed grille.
        l_design.getFrame("f3").setFrameShape(l_model.getFrameShapeProvider().getEntry("frame_shape.full_arch_head"));
        ((DoorWindowFrame) l_design.getFrame("f1")).setGrillePattern(
                l_model.getGrillePatternProvider().getEntry("grille.pattern.colonial"));
        l_designer.setParameter("blinds.enable", Boolean.TRUE);
        l_designer.setParameter("blinds.material", l_model.getBlindsMaterialProvider().getDefaultEntry());
        // The same text is used both for the restore and for the 3D output below.
        String l_text = l_toolkit.serialize();

        // A fresh model and toolkit, so the design can only reach the copy through the text.
        DoorWindowToolkit l_other = new DoorWindowToolkit(new DemoWindowDesignModel(), null, null, null);
        l_other.deserialize(l_text);
        GridFrameContainer l_copy = l_other.getDesigner().getDesign();
        assertEquals(LAYOUT, l_other.getDesigner().getConstruction().getName());
        assertEquals(Boolean.TRUE, l_other.getDesigner().getParameters().get("blinds.enable"));
        assertEquals(3, l_copy.getFrames().size());
        // Frames are matched by name, so each frame of the original must exist under the same name
        // in the copy.
        for (Frame2D l_frame : l_design.getFrames())
        {
            Frame2D l_restored = l_copy.getFrame(l_frame.getName());
            assertEquals(l_frame.getConstruction().getName(), l_restored.getConstruction().getName());
            assertEquals(l_frame.getFrameShape().getName(), l_restored.getFrameShape().getName());
        }
        assertEquals("grille.pattern.colonial", ((DoorWindowFrame) l_copy.getFrame("f1")).getGrillePattern().getName());

        // Built from the text on the first toolkit: the solid node is expected to hold one child
        // and the wireframe node two.
        TransformGroup l_solid = (TransformGroup) l_toolkit.produce3D(l_text, false);
        TransformGroup l_wireframe = (TransformGroup) l_toolkit.produce3D(l_text, true);
        assertEquals(1, l_solid.numChildren());
        assertEquals(2, l_wireframe.numChildren());
        assertTrue(((BoundingSphere) l_solid.getBounds()).getRadius() > 0.5);
    }

    /** The brickmould follows the grid shape, so an arched transom must leave it one closed outline. */
    @Test
    public void archedTransomsJoinTheUnitsInOneOutline()
    {
        for (String l_shape : new String[] { "frame_shape.elliptical", "frame_shape.springline" })
        {
            DemoWindowDesignModel l_model = new DemoWindowDesignModel();
            GridFrameContainer l_design = toolkit(l_model).getDesigner().getDesign();
            l_design.getFrame("f3").setFrameShape(l_model.getFrameShapeProvider().getEntry(l_shape));
            int l_subpaths = 0;
            // Each SEG_MOVETO starts a new subpath, so a count of exactly one means the outline is
            // a single piece. currentSegment needs a six-slot buffer for the coordinates of the
            // segment.
            for (PathIterator i = l_design.getGridShape().getPathIterator(null); !i.isDone(); i.next())
                if (i.currentSegment(new double[6]) == PathIterator.SEG_MOVETO)
                    l_subpaths++;
            assertEquals(l_shape, 1, l_subpaths);
        }
    }

    /** The demo's hardware models can't be loaded here; the frames and trim must stay in place. */
    @Test
    public void unloadableHardwareLeavesThePartsInPlace()
    {
        DoorWindowToolkit l_toolkit = toolkit(new DemoWindowDesignModel());
        // The two texts differ only in hardware.enable.
        l_toolkit.getDesigner().setParameter("hardware.enable", Boolean.FALSE);
        String l_without = l_toolkit.serialize();
        l_toolkit.getDesigner().setParameter("hardware.enable", Boolean.TRUE);
        String l_with = l_toolkit.serialize();

        // Both corners must match within 1e-9, so hardware that fails to load may neither move nor
        // grow the bounds.
        Point3d[] l_expected = corners(l_toolkit, l_without);
        Point3d[] l_actual = corners(l_toolkit, l_with);
        assertTrue(l_expected[0] + " " + l_actual[0], l_expected[0].epsilonEquals(l_actual[0], 1e-9));
        assertTrue(l_expected[1] + " " + l_actual[1], l_expected[1].epsilonEquals(l_actual[1], 1e-9));
    }

    private static Point3d[] corners(DoorWindowToolkit toolkit, String text)
    {
        // The node's bounds are turned into a box so that its two corners can be read.
        BoundingBox l_box = new BoundingBox(toolkit.produce3D(text, false).getBounds());
        Point3d l_lower = new Point3d();
        Point3d l_upper = new Point3d();
        l_box.getLower(l_lower);
        l_box.getUpper(l_upper);
        return new Point3d[] { l_lower, l_upper };
    }

    /** A linked model away from the origin is scaled and moved to fill the link's box exactly. */
    @Test
    public void linkedModelFillsItsBox()
    {
        // A block from (2, 2, 2) to (3, 4, 5)
        TransformGroup l_place = new TransformGroup();
        Transform3D l_at = new Transform3D();
        l_at.setTranslation(new Vector3d(2.5, 3.0, 3.5));
        l_place.setTransform(l_at);
        // Box takes half-extents, so centred at (2.5, 3, 3.5) it spans 2.5 ± 0.5, 3 ± 1 and 3.5 ±
        // 1.5.
        l_place.addChild(new Box(0.5f, 1.0f, 1.5f, null));
        final SceneBase l_scene = new SceneBase();
        l_scene.setSceneGroup(new BranchGroup());
        l_scene.getSceneGroup().addChild(l_place);
        // getScene is overridden to hand back the in-memory scene for any reference.
        External3DModelDelegate l_delegate = new External3DModelDelegate()
        {
            @Override
            protected Scene getScene(String reference)
            {
                return l_scene;
            }
        };

        // Fitting the 1 x 2 x 3 block into a 0.5 x 1.0 x 3.0 box needs scales 0.5, 0.5 and 1, plus
        // a move that takes (2, 2, 2) to the origin.
        TransformGroup l_model = (TransformGroup) l_delegate.produce3D(
                new Link3D(new Dimension3D(0.5, 1.0, 3.0), "block.3ds")).unwrap();
        Transform3D l_tx = new Transform3D();
        l_model.getTransform(l_tx);
        Point3d l_lower = new Point3d(2, 2, 2);
        Point3d l_upper = new Point3d(3, 4, 5);
        // The block's own corners are pushed through the produced transform; they must land on the
        // box's corners.
        l_tx.transform(l_lower);
        l_tx.transform(l_upper);
        assertTrue(l_lower.toString(), l_lower.epsilonEquals(new Point3d(0, 0, 0), 1e-6));
        assertTrue(l_upper.toString(), l_upper.epsilonEquals(new Point3d(0.5, 1.0, 3.0), 1e-6));
    }
}
