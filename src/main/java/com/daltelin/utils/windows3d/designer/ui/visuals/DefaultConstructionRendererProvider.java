/*
 * Registers a fixed set of window construction renderers at construction time and keeps each in
 * two structures: a list for ordered enumeration and a map for lookup by construction name. Both
 * are filled only in the constructor, so the provider's contents never change afterwards. No
 * default renderer is offered, and lookups by unknown names return null.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.AwningWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.CasementWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.DoubleHungWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.HopperWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.PictureWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.SingleHungWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.SlidingWindowConstructionRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window.TiltTurnWindowConstructionRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.AwningWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.CasementWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.HopperWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SingleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SlidingWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.TiltTurnWindowConstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class DefaultConstructionRendererProvider
        implements ConstructionRendererProvider {

    /**
     * Renderers in registration order; entries() exposes exactly this order.
     */
    private final ArrayList<AbstractConstructionRenderer> renderers = new ArrayList<AbstractConstructionRenderer>();
    /**
     * Exact, case-sensitive lookup by construction name, unlike the case-insensitive matching in
     * DefaultConstructionIconFactory. A name differing only in case gets an icon there but no
     * renderer here. Reusing a key would replace the earlier renderer in the map while both would
     * stay in the list.
     */
    private final HashMap<String, AbstractConstructionRenderer> index = new HashMap<String, AbstractConstructionRenderer>();


    public DefaultConstructionRendererProvider() {
        AbstractConstructionRenderer l_renderer;

        // Assigning inside add lets the same instance go into both the list and the map, keeping
        // the two structures in step.
        renderers.add(l_renderer = new AwningWindowConstructionRenderer());
        index.put(AwningWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new CasementWindowConstructionRenderer());
        index.put(CasementWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new DoubleHungWindowConstructionRenderer());
        // This literal must equal the one in DefaultConstructionIconFactory for double-hung icons
        // and renderers to stay paired.
        index.put("construction.window.double_hung", l_renderer);

        renderers.add(l_renderer = new HopperWindowConstructionRenderer());
        index.put(HopperWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new PictureWindowConstructionRenderer());
        index.put(PictureWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new SingleHungWindowConstructionRenderer());
        index.put(SingleHungWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new SlidingWindowConstructionRenderer());
        index.put(SlidingWindowConstruction.CONSTRUCTION_NAME, l_renderer);

        renderers.add(l_renderer = new TiltTurnWindowConstructionRenderer());
        index.put(TiltTurnWindowConstruction.CONSTRUCTION_NAME, l_renderer);
    }

    /**
     * Always null, so callers asking for a fallback renderer must handle its absence.
     */
    @Override
    public AbstractConstructionRenderer getDefaultEntry() {
        return null;
    }

    /**
     * Returns null for a name with no registered renderer, including a null name.
     */
    @Override
    public AbstractConstructionRenderer getEntry(String name) {
        return index.get(name);
    }

    /**
     * Callers get a read-only view and cannot change the registered renderers through it.
     */
    @Override
    public Collection<AbstractConstructionRenderer> entries() {
        return Collections.unmodifiableCollection(renderers);
    }
}
