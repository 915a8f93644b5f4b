/*
 * Builds a one-cell image-based door from a textual construction and option set through the door
 * model and the composite builder, then checks the sizes that come out. The design is sized twice.
 * The first build runs with a rough opening of 0.9 by 2.1. setInteriorSize then derives an
 * interior size from that opening, the options take that size, and the design is cleared and built
 * again. The assertions require the door unit to fill the design's interior and every other
 * component to span the whole rough opening.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonPartFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeBuilder;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnit;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.door_types.ImageBasedDoorConstruction;
import com.daltelin.utils.windows3d.impl.DoorDesignModel;
import com.daltelin.utils.windows3d.impl.DoorWindowFrameFactory;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.construction.serialization.ConstructionParametersFormat;

import java.awt.geom.Dimension2D;

import org.junit.Test;

public class SimpleDoorBuilderTest {

	/** An image-based door in one cell, with a slab casing: the toolkit's door model, shortened. */
	private static final String DOOR = "construction={frames={item0={height=2.0;width=1.0;"
			+ "name=\"DOOR_OPENING\";constraints={height=1;width=1;y=0;x=0;};parameters=;"
			+ "shape=\"frame_shape.rectangular\";construction=\"construction.door.image_based\";};};"
			+ "name=\"door.fake3d\";type=\"construction.door_window_composite\";};"
			+ "options={casing.enable=true;casing_profile=\"profile.resizable.slab\";};";

	private static final double EPS = 1e-6;

	@Test
	public void imageBasedDoorFollowsThePictureSize() throws Exception {
		DoorDesignModel l_model = new DoorDesignModel("no_images");
		FrameFactory l_frames = new DoorWindowFrameFactory(l_model.getFramedUnitConstructionProvider(),
				l_model.getFrameShapeProvider(), null, null);
		DoorWindowCompositeBuilder l_builder = new DoorWindowCompositeBuilder(
				new SimpleDoorBuilder(new GenericDoorPartFactory()), new DoorWindowCommonPartFactory(), l_frames);
		// The text parses into one parameter set with a construction section and an options
		// section, which the model restores separately into a grid construction and the build
		// options.
		ConstructionParameters l_source = (ConstructionParameters) new ConstructionParametersFormat(
				l_model.createParameters()).parseObject(DOOR);
		GridFrameConstruction l_construction = (GridFrameConstruction) l_model
				.restoreConstruction((ConstructionParameters) l_source.get("construction"));
		ConstructionParameters l_params = l_model.restoreParameters((ConstructionParameters) l_source.get("options"));
		// The text has no wall thickness, so it is set here before either build reads these
		// options.
		l_params.put("wall_thickness", Double.valueOf(0.1));

		// The steps of the toolkit's simple door: size to the picture, build, size again, rebuild.
		DoorWindowComposite l_design = new DoorWindowComposite(l_frames);
		l_design.setConstruction(l_construction, true);
		l_design.setRoughOpening(0.9, 2.1);
		l_builder.setParameters(l_model.getDefaultParameters());
		l_builder.build(l_construction, l_design, l_params);
		Dimension2D l_size = l_design.getRoughOpening();
		// The size returned by setInteriorSize, not the rough opening, is what the options carry
		// into the second build.
		l_size = l_design.setInteriorSize(l_size.getWidth(), l_size.getHeight());
		l_params.setSize(l_size.getWidth(), l_size.getHeight());
		// Clears the first build's door and trims, so the rebuild does not add a second set; the
		// count of trims below depends on this.
		l_design.removeAll();
		l_builder.build(l_construction, l_design, l_params);

		// The casing and the brickmould take the picture's size; the door fills what they leave.
		Insets2D l_casing = l_design.getCasingInsets();
		// Width: left inset plus interior width plus right inset must give back 0.9. Height adds
		// only the top inset, so no inset is counted at the bottom.
		assertEquals(0.9, l_casing.left + l_design.getWidth() + l_casing.right, EPS);
		assertEquals(2.1, l_design.getHeight() + l_casing.top, EPS);
		Component3D l_door = l_design.getFrameComponent("DOOR_OPENING");
		assertTrue(((FramedUnit) l_door).getConstruction() instanceof ImageBasedDoorConstruction);
		assertEquals(l_design.getWidth(), l_door.getWidth(), EPS);
		assertEquals(l_design.getHeight(), l_door.getHeight(), EPS);
		int l_trims = 0;
		for (Component3D c : l_design.getComponents()) {
			if (c != l_door) {
				assertEquals(0.9, c.getWidth(), EPS);
				assertEquals(2.1, c.getHeight(), EPS);
				// Each trim starts one left inset to the left of the design's origin.
				assertEquals(-l_casing.left, c.getLocation().getX(), EPS);
				l_trims++;
			}
		}
		// Besides the door, exactly two components must exist.
		assertEquals(2, l_trims);
	}
}
