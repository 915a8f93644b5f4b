package com.daltelin.utils.windows3d.doorwindow_model.common;

import static org.junit.Assert.assertEquals;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.serialization.ConstructionParametersFormat;

import java.text.Format;

import org.junit.Test;

/**
 * Saves a design as text and restores it the way the door/window toolkit does.
 */
public class DesignSerializationTest {

	private static final double EPS = 1e-9;

	private static String save(WindowKit kit, Format format, DoorWindowComposite design) {
		ConstructionParameters l_params = kit.model.createParameters();
		ConstructionParameters l_spec = (ConstructionParameters) l_params.prototype();
		design.getConstruction().getSpecification(l_spec);
		l_params.put("construction", l_spec);
		l_params.put("options", kit.model.serializeParameters(kit.parameters));
		return format.format(l_params);
	}

	private static DoorWindowComposite restore(WindowKit kit, Format format, String text) throws Exception {
		ConstructionParameters l_source = (ConstructionParameters) format.parseObject(text);
		GridFrameConstruction l_construction = (GridFrameConstruction) kit.model
				.restoreConstruction((ConstructionParameters) l_source.get("construction"));
		ConstructionParameters l_params = kit.model.restoreParameters((ConstructionParameters) l_source.get("options"));
		l_params.put("wall_thickness", Double.valueOf(0.1));
		DoorWindowComposite l_design = new DoorWindowComposite(kit.frameFactory);
		l_design.setConstruction(l_construction, true);
		kit.builder.setParameters(l_params);
		kit.builder.build(l_construction, l_design, null);
		return l_design;
	}

	@Test
	public void restoredDesignBuildsTheSameComposite() throws Exception {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.put("stool_appron.enable", Boolean.TRUE);
		l_kit.parameters.put("casing_profile.width_override", Double.valueOf(0.09));
		DoorWindowComposite l_design = l_kit.design("windows.layout.combination.2u1t");
		l_design.getFrame("f3").setFrameShape(l_kit.model.getFrameShapeProvider().getEntry("frame_shape.full_arch_head"));
		((DoorWindowFrame) l_design.getFrame("f1")).setGrillePattern(
				l_kit.model.getGrillePatternProvider().getEntry("grille.pattern.colonial"));
		l_kit.resize(l_design, 2.4, 2.2);

		Format l_format = new ConstructionParametersFormat(l_kit.model.createParameters());
		String l_text = save(l_kit, l_format, l_design);
		DoorWindowComposite l_copy = restore(new WindowKit(), l_format, l_text);

		assertEquals(l_design.getWidth(), l_copy.getWidth(), EPS);
		assertEquals(l_design.getHeight(), l_copy.getHeight(), EPS);
		assertEquals(l_design.getComponentCount(), l_copy.getComponentCount());
		assertEquals(l_design.getCasingInsets().left, l_copy.getCasingInsets().left, EPS);
		for (Frame2D f : l_design.getFrames()) {
			Frame2D l_f = l_copy.getFrame(f.getName());
			assertEquals(f.getFrameShape().getName(), l_f.getFrameShape().getName());
			assertEquals(f.getConstruction().getName(), l_f.getConstruction().getName());
			Component3D l_a = l_design.getFrameComponent(f.getName());
			Component3D l_b = l_copy.getFrameComponent(f.getName());
			assertEquals(l_a.getLocation().getX(), l_b.getLocation().getX(), EPS);
			assertEquals(l_a.getLocation().getY(), l_b.getLocation().getY(), EPS);
			assertEquals(l_a.getWidth(), l_b.getWidth(), EPS);
			assertEquals(l_a.getHeight(), l_b.getHeight(), EPS);
		}
		assertEquals("grille.pattern.colonial", ((DoorWindowFrame) l_copy.getFrame("f1")).getGrillePattern().getName());
	}
}
