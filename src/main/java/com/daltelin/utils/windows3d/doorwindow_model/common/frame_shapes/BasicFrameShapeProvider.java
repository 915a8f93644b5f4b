package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>Class for managing the set of door and window frame shapes used for
 * various openings in WINDOWS.</p>
 */
public class BasicFrameShapeProvider implements DoorWindowFrameShapeProvider {
	/** List of predefined frame shapes. */
	private final ArrayList<DoorWindowFrameShape> shapes;

	/**
	 * Creates a new <code>BasicFrameShapeProvider</code> instance.
	 */
	public BasicFrameShapeProvider() {
		// Order matters here. The first shape added is the default entry, and a lookup returns the
		// first name match.
		shapes = new ArrayList<DoorWindowFrameShape>();
		// populate the catalog with shapes for use
		shapes.add(new RectangularFrameShape());
		shapes.add(new RectangleSpringlineFrameShape());
		shapes.add(new SpringlineFrameShape());
		shapes.add(new FullArchHeadFrameShape());
		shapes.add(new EllipticalFrameShape());
	}

	/**
	 * Returns an immutable collection of frame shapes catalogued by this
	 * frame shape system.
	 * @return Collection
	 */
	public Collection<DoorWindowFrameShape> entries() {
		// This is a read-only view over the live list, so callers cannot add or remove shapes.
		return Collections.unmodifiableCollection(shapes);
	}

	/**
	 * Obtains the default frame shape used within WINDOWS.
	 * @return DoorWindowFrameShape
	 */
	public DoorWindowFrameShape getDefaultEntry() {
		// This is always the rectangular shape, because it is added first.
		return (shapes.get(0));
	}

	/**
	 * Obtains the requested frame shape entry from the set defined by this
	 * frame shape provider.
	 * @param name String
	 * @return DoorWindowFrameShape
	 */
	public DoorWindowFrameShape getEntry(String name) {
		// Names compare case-sensitively. An unknown or null name returns null.
		for (DoorWindowFrameShape s : shapes) {
			if (s.getName().equals(name))
				return s;
		}
		return null;
	}
}
