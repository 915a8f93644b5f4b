package com.daltelin.utils.windows3d.doorwindow_model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.WindowBlind;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.AwningWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.CasementWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.DoubleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.HopperWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SingleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SlidingWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.TiltTurnWindowConstruction;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.ComponentExplorer;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

import org.junit.Test;

public class DoorWindowCompositeBuilderTest {

	private static final double EPS = 1e-9;

	/** Every frame's part stands at its grid cell, moved by the rigid insets. */
	private static void assertFramesInCells(DoorWindowComposite design) {
		Insets2D l_insets = design.getInsets();
		for (Frame2D f : design.getFrames()) {
			Component3D l_part = design.getFrameComponent(f.getName());
			Rectangle2D l_cell = f.getBounds2D();
			Point3D l_pt = l_part.getLocation();
			assertEquals(f.getName(), l_insets.left + l_cell.getX(), l_pt.getX(), EPS);
			assertEquals(f.getName(), l_insets.bottom + l_cell.getY(), l_pt.getY(), EPS);
			assertEquals(l_cell.getWidth(), l_part.getWidth(), EPS);
			assertEquals(l_cell.getHeight(), l_part.getHeight(), EPS);
		}
	}

	/** Each window type, put in one cell of a layout, is built into the rough opening asked for. */
	@Test
	public void eachWindowTypeFillsTheRoughOpening() {
		WindowKit l_kit = new WindowKit();
		FramedUnitConstruction[] l_types = { new CasementWindowConstruction(), new AwningWindowConstruction(),
				new HopperWindowConstruction(), new PictureWindowConstruction(),
				new SingleHungWindowConstruction(), new DoubleHungWindowConstruction(),
				new SlidingWindowConstruction(), new TiltTurnWindowConstruction() };
		for (FramedUnitConstruction t : l_types) {
			DoorWindowComposite l_design = l_kit.design("windows.layout.combination.2u1t");
			l_design.getFrame("f1").setConstruction(t);
			l_kit.resize(l_design, 2.4, 2.0);

			assertEquals(t.toString(), 2.4, l_design.getWidth(), EPS);
			assertEquals(t.toString(), 2.0, l_design.getHeight(), EPS);
			assertEquals(0.1, l_design.getDepth(), EPS);
			assertFramesInCells(l_design);
			assertTrue(((Container3D) l_design.getFrameComponent("f1")).getComponentCount() > 0);
		}
	}

	/**
	 * Bay, bow and box units turn about their anchors so that the end nearer the middle of the
	 * composite stands further out (towards -Z, where the centre units stand) than the other end.
	 */
	@Test
	public void compositesFillTheRoughOpeningAndTurnOutward() {
		WindowKit l_kit = new WindowKit();
		String[] l_layouts = { "windows.layout.special.bay_30_2c", "windows.layout.special.box",
				"windows.layout.special.bow_10_5u" };
		for (String n : l_layouts) {
			DoorWindowComposite l_design = l_kit.resize(l_kit.design(n), 3.5, 1.8);
			assertEquals(n, 3.5, l_design.getWidth(), EPS);
			assertEquals(n, 1.8, l_design.getHeight(), EPS);

			int l_turned = 0;
			for (Frame2D f : l_design.getFrames()) {
				Component3D l_unit = l_design.getFrameComponent(f.getName());
				if (l_unit.getOrientation() == null) {
					continue;
				}
				Transform3D l_tx = AbstractJ3DWrapper.toTransform3D(l_unit.getLocation(),
						l_unit.getAnchor(), l_unit.getOrientation());
				Point3d l_left = new Point3d(0, 0, 0);
				Point3d l_right = new Point3d(l_unit.getWidth(), 0, 0);
				l_tx.transform(l_left);
				l_tx.transform(l_right);
				boolean l_leftSide = l_left.x + l_right.x < l_design.getWidth();
				double l_inner = l_leftSide ? l_right.z : l_left.z;
				double l_outer = l_leftSide ? l_left.z : l_right.z;
				assertTrue(n + " " + f.getName(), l_inner < l_outer - 0.01);
				l_turned++;
			}
			assertTrue(n, l_turned >= 2);
		}
	}

	/**
	 * With stool and apron on: the casing reaches its profile width (less the jamb) past the rough
	 * opening and stops on the stool, the apron hangs below the stool, the brickmould sits behind.
	 * Profiles of the kit: casing 0.07, brickmould 0.05, stool 0.03 x 0.02, apron 0.06 x 0.015;
	 * jambs and sill 0.02.
	 */
	@Test
	public void trimsFrameTheRoughOpening() {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.put("stool_appron.enable", Boolean.TRUE);
		DoorWindowComposite l_design = l_kit.resize(l_kit.design("windows.layout.picture"), 1.2, 1.4);
		Insets2D l_ci = l_design.getCasingInsets();
		assertEquals(0.05, l_ci.left, EPS);
		assertEquals(0.05, l_ci.top, EPS);
		assertEquals(0.015, l_ci.bottom, EPS);

		Component3D l_casing = l_design.getComponent("casing");
		Point3D l_pt = l_design.positionOf(l_casing);
		assertEquals(-0.05, l_pt.getX(), EPS);
		assertEquals(1.3, l_casing.getWidth(), EPS);
		assertEquals(1.45, l_pt.getY() + l_casing.getHeight(), EPS);
		assertEquals(0.1, l_pt.getZ(), EPS);

		ArrayList<Component3D> l_parts = new ArrayList<Component3D>(l_design.getComponents());
		Container3D l_stoolApron = (Container3D) l_parts.get(l_parts.size() - 2);
		Iterator<Component3D> l_it = l_stoolApron.getComponents().iterator();
		Component3D l_stool = l_it.next();
		Component3D l_apron = l_it.next();
		Point3D l_stoolPt = l_design.positionOf(l_stool);
		assertEquals(l_pt.getY(), l_stoolPt.getY() + l_stool.getHeight(), EPS);
		assertEquals(1.3 + 2 * 0.02, l_stool.getWidth(), EPS);
		assertEquals(-0.07, l_stoolPt.getX(), EPS);
		assertEquals(1.3, l_apron.getWidth(), EPS);
		assertEquals(l_stoolPt.getY(), l_design.positionOf(l_apron).getY() + 0.015, EPS);

		Component3D l_brickmould = l_design.getComponent("brickmould");
		assertEquals(1.2 + 2 * 0.05 - 0.04, l_brickmould.getWidth(), EPS);
		assertEquals(1.4 + 2 * 0.05 - 0.04, l_brickmould.getHeight(), EPS);
		assertEquals(0.0, l_brickmould.getLocation().getZ() + l_brickmould.getDepth(), EPS);
	}

	/** Collects the Link3D geometries under a component. */
	private static ArrayList<Component3D> links(Component3D component) {
		final ArrayList<Component3D> l_links = new ArrayList<Component3D>();
		new ComponentExplorer() {
			protected void componentExplore(Component3D c) {
				if (c.getGeometry() instanceof Link3D) {
					l_links.add(c);
				}
			}
		}.explore(component);
		return l_links;
	}

	/**
	 * Each hardware part of a unit becomes one Link3D to the hardware model file, also when the
	 * unit is laid out again (a blind added to it invalidates it).
	 */
	@Test
	public void hardwareItemsAreLinkedModelsPlacedOnce() {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.put("blinds.enable", Boolean.TRUE);
		for (FramedUnitConstruction t : l_kit.model.getFramedUnitConstructionProvider().entries()) {
			int l_hardware = 0;
			for (Construction.Part p : t.getRequiredParts()) {
				if (WindowParts.Helper.isHardwarePart(p.getFactoryCode())) {
					l_hardware++;
				}
			}
			DoorWindowComposite l_design = l_kit.design("windows.layout.picture");
			l_design.getFrame("f0").setConstruction(t);
			l_kit.resize(l_design, 1.0, 1.2);
			l_design.validate();
			ArrayList<Component3D> l_links = links(l_design);
			assertEquals(t.getName(), l_hardware, l_links.size());
			for (Component3D c : l_links) {
				String l_file = ((Link3D) c.getGeometry()).getReference();
				assertTrue(l_file, l_file.startsWith("no_models") && l_file.endsWith(".3DS"));
			}
		}
	}

	/** A blind hangs in front of each unit: the slats below the head rail, both centred. */
	@Test
	public void blindsHangInFrontOfEachUnit() {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.put("blinds.enable", Boolean.TRUE);
		DoorWindowComposite l_design = l_kit.resize(l_kit.design("windows.layout.combination.2u1t"), 2.0, 2.0);
		for (Frame2D f : l_design.getFrames()) {
			Container3D l_unit = (Container3D) l_design.getFrameComponent(f.getName());
			WindowBlind l_blind = null;
			for (Component3D c : l_unit.getComponents()) {
				if (c instanceof WindowBlind) {
					l_blind = (WindowBlind) c;
				}
			}
			assertEquals(l_unit.getWidth(), l_blind.getWidth(), EPS);
			assertEquals(l_unit.getDepth(), l_blind.getLocation().getZ(), EPS);
			Component3D l_rail = l_blind.getComponent("blinds.horizontal.part.head_rail");
			Component3D l_slats = l_blind.getComponent("blinds.horizontal.part.slats");
			assertEquals(l_rail.getLocation().getY(), l_slats.getLocation().getY() + l_slats.getHeight(), EPS);
			assertEquals(l_blind.getWidth(), 2 * l_slats.getLocation().getX() + l_slats.getWidth(), EPS);
			assertEquals(l_slats.getWidth(), l_rail.getWidth(), EPS);
		}
	}

	/** The path a one-bar trim is swept along. */
	private static Bar3D sweptBar(Component3D trim) {
		Solid l_solid = (Solid) trim.getGeometry();
		assertEquals(1, l_solid.getElements().size());
		Bar3D l_bar = (Bar3D) l_solid.getElements().iterator().next();
		assertFalse(l_bar.isStraight());
		return l_bar;
	}

	private static boolean isClosed(Shape path) {
		int l_type = -1;
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			l_type = it.currentSegment(new double[6]);
		}
		return l_type == PathIterator.SEG_CLOSE;
	}

	/**
	 * Around an arched head the trims are single bars swept along the outline: the casing, which
	 * stops on the stool, along an open path; the brickmould, with its bottom rail, along a closed
	 * one. A changed casing width leaves the provider's profile as it was.
	 */
	@Test
	public void shapedTrimsSweepAlongTheOutline() {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.put("stool_appron.enable", Boolean.TRUE);
		l_kit.parameters.put("casing_profile.width_override", Double.valueOf(0.09));
		DoorWindowComposite l_design = l_kit.design("windows.layout.picture");
		l_design.getFrame("f0").setFrameShape(l_kit.model.getFrameShapeProvider().getEntry("frame_shape.full_arch_head"));
		l_kit.resize(l_design, 1.2, 1.6);

		Bar3D l_casing = sweptBar(l_design.getComponent("casing"));
		assertFalse(isClosed(l_casing.getPath()));
		assertEquals(0.09 - 0.02, l_design.getCasingInsets().left, EPS);
		assertTrue(isClosed(sweptBar(l_design.getComponent("brickmould")).getPath()));
		assertEquals(0.07, l_kit.model.getCasingProfileProvider().getDefaultEntry().getBounds2D().getWidth(), EPS);
	}

	/** With the stool/apron switch not set there is no stool, so the casing is a closed frame. */
	@Test
	public void casingWithoutStoolSwitchIsAClosedFrame() {
		WindowKit l_kit = new WindowKit();
		l_kit.parameters.remove("stool_appron.enable");
		DoorWindowComposite l_design = l_kit.resize(l_kit.design("windows.layout.picture"), 1.2, 1.4);
		assertEquals(0.05, l_design.getCasingInsets().bottom, EPS);
		Component3D l_casing = l_design.getComponent("casing");
		assertEquals(-0.05, l_design.positionOf(l_casing).getY(), EPS);
		assertEquals(1.5, l_casing.getHeight(), EPS);
	}
}
