/*
 * Builds the catalogue of window layouts the demo offers, once, when the provider is created. It
 * first assembles ten grid-based combinations frame by frame, then adds bay, box and bow
 * constructions that are created whole, and finally whatever a subclass appends. Each grid layout
 * comes from createConstruction and then receives frames through addFrame; every frame names the
 * window construction it uses and its grid constraints. Callers reach the list only through
 * entries, getDefaultEntry and getEntry. List order is the order of the add calls, so the single
 * casement layout is the default.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrameDefinition;
import com.daltelin.utils.windows3d.doorwindow_model.common.GridFrameConstructionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bay_window.BayWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.bow_window.BowWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.box_window.BoxWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.AwningWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.CasementWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DemoWindowConstructionProvider implements GridFrameConstructionProvider {
    
    /**
     * Ordered catalogue. It is filled while the constructor runs, including by the
     * provideWindowConstructions hook, and is only read afterwards.
     */
    private final ArrayList<GridFrameConstruction> constructions;
    
    /**
     * The built-in layout names are all distinct, so getEntry finds at most one built-in match for
     * any name. Within a layout, each frame gets its own id: "f0" for the single-frame layouts and
     * "f1" upward for the combinations.
     */
    public DemoWindowConstructionProvider() {
        constructions = new ArrayList<GridFrameConstruction>();
        
        // Populate list
        // A single window, occupying 1x1 grid
        DoorWindowCompositeConstruction construction   = createConstruction("windows.layout.casement", "Vertical");
        // Constraints (0, 0, 1, 1) recur as the first frame of every grid combination below.
        construction.addFrame(new DoorWindowFrameDefinition("f0", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME, false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // A single window, occupying 1x1 grid
        construction   = createConstruction("windows.layout.awning", "Horizontal");
        // Same single-cell constraints as the casement, but the two size values are swapped (1.5
        // then 1.0) and the frame uses the awning construction.
        construction.addFrame(new DoorWindowFrameDefinition("f0", 1.5, 1.0,"frame_shape.rectangular",null, AwningWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);

        // single picture, occupy 1x1 grid
        construction   = createConstruction("windows.layout.picture", "Picture");
        // Picture frame whose two size values are both 1.5.
        construction.addFrame(new DoorWindowFrameDefinition("f0", 1.5, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // Two Vertical, occupying 2x1 grid
        construction   = createConstruction("windows.layout.combination.2u", "2U");
        // The two frames differ only in id and in the first constraint value, 0 then 1, which
        // matches the 2x1 grid named above.
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // Two Vertical with Transom, occupying 2x2 grid
        construction   = createConstruction("windows.layout.combination.2u1t", "2U+T");
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        // The transom has second constraint value 1 and third value 2, where the casements above
        // have 0 and 1. Its first size value, 2.0, equals the sum of the two 1.0 values above it.
        construction.addFrame(new DoorWindowFrameDefinition("f3", 2.0, 0.75,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 1, 2, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // Two Vertical two Horizontal, occupying 2x2 grid
        construction   = createConstruction("windows.layout.combination.2u2t", "2U+2T");
        // Uses the same two casements as 2U+T, but the lower row is split into two picture frames,
        // each with constraints one cell wide.
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f3", 1.0, 0.75,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 1, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f4", 1.0, 0.75,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 1, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // Three Vertical, occupying 3x1 grid
        construction   = createConstruction("windows.layout.combination.3u", "3U");
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        // The middle picture frame has a first size value of 2.0, twice that of the casements
        // beside it, yet its constraints stay (1, 0, 1, 1) like a single cell.
        construction.addFrame(new DoorWindowFrameDefinition("f2", 2.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f3", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(2, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);
        
        // Three Vertical with Transom, occupying 3x2 grid
        construction   = createConstruction("windows.layout.combination.3u1t", "3U+T");
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 2.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f3", 1.0, 1.5,"frame_shape.rectangular",null,CasementWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(2, 0, 1, 1),"grille.pattern.none",null,null));
        // Awning transom whose third constraint value, 3, covers the three frames above. Its first
        // size value, 4.0, equals 1.0 + 2.0 + 1.0 from the row above.
        construction.addFrame(new DoorWindowFrameDefinition("f4", 4.0, 0.75,"frame_shape.rectangular",null,AwningWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 1, 3, 1),"grille.pattern.none",null,null));
        constructions.add(construction);

        // Four single Vertical, occupying 4x1 grid
        construction   = createConstruction("windows.layout.combination.4u", "4U");
        // All four frames are pictures, and the first constraint value steps from 0 to 3.
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f3", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(2, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f4", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(3, 0, 1, 1),"grille.pattern.none",null,null));
        constructions.add(construction);

        // Four Vertical with Transom, occupying 4x2 grid
        construction   = createConstruction("windows.layout.combination.4u1t", "4U+T");
        construction.addFrame(new DoorWindowFrameDefinition("f1", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f2", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(1, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f3", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(2, 0, 1, 1),"grille.pattern.none",null,null));
        construction.addFrame(new DoorWindowFrameDefinition("f4", 1.0, 1.5,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(3, 0, 1, 1),"grille.pattern.none",null,null));
        // The transom spans all four frames: its third constraint value is 4, and its first size
        // value, 4.0, is the sum of the four 1.0 values above.
        construction.addFrame(new DoorWindowFrameDefinition("f5", 4.0, 0.75,"frame_shape.rectangular",null,PictureWindowConstruction.CONSTRUCTION_NAME,false, new GridFrameConstraints(0, 1, 4, 1),"grille.pattern.none",null,null));
        constructions.add(construction);

        // The special layouts below are built complete by their own construction classes. No
        // frames are added here; each one only gets a display name before it is stored.
        DoorWindowCompositeConstruction special;

        // Both the single-value and the array forms of the constructor are used. For the 2U and 3U
        // variants the array length matches the unit count in the display name, and the last
        // argument matches the angle shown there.
        special   = new BayWindowConstruction("windows.layout.special.bay_45", 1.0, 1.5, 1.5, 45);
        special.setDisplayName("45° Bay");
        constructions.add(special);

        special   = new BayWindowConstruction("windows.layout.special.bay_45_2c", 1.0, new double[] {1.0,1.0}, 1.5, 45);
        special.setDisplayName("45° Bay 2U");
        constructions.add(special);

        special   = new BayWindowConstruction("windows.layout.special.bay_45_3c", 1.0, new double[] {1.0,1.0,1.0}, 1.5, 45);
        special.setDisplayName("45° Bay 3U");
        constructions.add(special);
        
        // Same three bay variants as above, with 30 instead of 45 as the final argument.
        special   = new BayWindowConstruction("windows.layout.special.bay_30", 1.0, 1.5, 1.5, 30);
        special.setDisplayName("30° Bay");
        constructions.add(special);

        special   = new BayWindowConstruction("windows.layout.special.bay_30_2c", 1.0, new double[] {1.0,1.0}, 1.5, 30);
        special.setDisplayName("30° Bay 2U");
        constructions.add(special);

        special   = new BayWindowConstruction("windows.layout.special.bay_30_3c", 1.0, new double[] {1.0,1.0,1.0}, 1.5, 30);
        special.setDisplayName("30° Bay 3U");
        constructions.add(special);
        
        // Box follows the bay pattern: either a single value or an array whose length matches the
        // unit count in the display name. The other arguments are the same across all three box
        // entries.
        special   = new BoxWindowConstruction("windows.layout.special.box", 2.0, 1.5, 1.0);
        special.setDisplayName("Box");
        constructions.add(special);

        special   = new BoxWindowConstruction("windows.layout.special.box_2c", new double[] {1.0, 1.0}, 1.5, 1.0);
        special.setDisplayName("Box 2U");
        constructions.add(special);
        
        special   = new BoxWindowConstruction("windows.layout.special.box_3c", new double[] {1.0, 1.0, 1.0}, 1.5, 1.0);
        special.setDisplayName("Box 3U");
        constructions.add(special);
        
        // The fourth argument matches the unit count in the display name, from 3 here up to 7
        // below, and the fifth matches the 10° angle. The other values are the same in all five
        // bow entries.
        special   = new BowWindowConstruction("windows.layout.special.bow_10_3u", 0.75, 1.5, 3, 10);
        special.setDisplayName("10° Bow 3U");
        constructions.add(special);
        
        special   = new BowWindowConstruction("windows.layout.special.bow_10_4u", 0.75, 1.5, 4, 10);
        special.setDisplayName("10° Bow 4U");
        constructions.add(special);
        
        special   = new BowWindowConstruction("windows.layout.special.bow_10_5u", 0.75, 1.5, 5, 10);
        special.setDisplayName("10° Bow 5U");
        constructions.add(special);
        
        special   = new BowWindowConstruction("windows.layout.special.bow_10_6u", 0.75, 1.5, 6, 10);
        special.setDisplayName("10° Bow 6U");
        constructions.add(special);
        
        special   = new BowWindowConstruction("windows.layout.special.bow_10_7u", 0.75, 1.5, 7, 10);
        special.setDisplayName("10° Bow 7U");
        constructions.add(special);
        
        // Runs last, so subclass additions follow the built-in entries and leave the default at
        // index 0 unless the hook reorders the list. Because it runs inside this constructor, a
        // subclass override executes before that subclass's own field initializers and constructor
        // body, so it must not depend on them.
        provideWindowConstructions(constructions);
    }    
    
    
    /**
     * Hook for subclasses to supply additional window constructions.
     */
    protected void provideWindowConstructions(ArrayList<GridFrameConstruction> constructions) {
        
    }
    
    
    /**
     * Creates an empty composite with the given key and label. Callers add frames afterwards, and
     * the construction reaches clients only once it has been added to the list.
     */
    protected DoorWindowCompositeConstruction createConstruction(String name, String displayName) {
        DoorWindowCompositeConstruction construction = new DoorWindowCompositeConstruction(name);
        construction.setDisplayName(displayName);
        return construction;
    }
    

    @Override
    public Collection<GridFrameConstruction> entries() {
        // Read-only view backed by the list, so entries added by the hook during construction are
        // included.
        return Collections.unmodifiableCollection(constructions);
    }

    @Override
    public GridFrameConstruction getDefaultEntry() {
        // Index 0 holds the single casement layout, the first one added.
        return constructions.get(0);
    }

    @Override
    public GridFrameConstruction getEntry(String name) {
        // Linear scan in list order, so if a subclass adds a name that repeats a built-in one
        // ignoring case, the built-in entry is returned.
        for (GridFrameConstruction construction : constructions) {
            // The method is called on the argument, so a null name throws NullPointerException. A
            // construction with a null name simply fails to match.
            if (name.equalsIgnoreCase(construction.getName())) {
                return construction;
            }
        }
        // When nothing matches, null is returned rather than the default entry.
        return null;
    }
    
}
