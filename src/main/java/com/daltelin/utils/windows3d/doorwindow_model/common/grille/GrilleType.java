/*
 * Defines the grille placement options as shared instances that each carry a public numeric type,
 * an entry code and a display label. The static getEntry maps a stored entry code back to one of
 * the four instances. There is no equals override, so the shared constants compare by identity.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille;

import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

public class GrilleType implements ProviderEntry {

    /**
     * The type codes are public, unlike the entry codes and labels, so callers can branch on
     * getType().
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INSIDE = 1;
    public static final int TYPE_INSIDE_OUTSIDE = 2;
    public static final int TYPE_BETWEEN_THE_GLASS = 3;

    protected static final String ENTRY_NONE = "grille.option.none";
    protected static final String ENTRY_INSIDE = "grille.option.inside";
    protected static final String ENTRY_INSIDE_OUTSIDE = "grille.option.inside_outside";
    protected static final String ENTRY_BETWEEN_THE_GLASS = "grille.option.between_the_glass";

    protected static final String STR_NONE = "No grille";
    protected static final String STR_INSIDE = "Inside only";
    protected static final String STR_INSIDE_OUTSIDE = "Inside and outside";
    protected static final String STR_BETWEEN_THE_GLASS = "Between-the-glass";

    public static final GrilleType GRILLE_NONE = new GrilleType(TYPE_NONE, ENTRY_NONE, STR_NONE);
    public static final GrilleType GRILLE_INSIDE = new GrilleType(TYPE_INSIDE, ENTRY_INSIDE, STR_INSIDE);
    public static final GrilleType GRILLE_INSIDE_OUTSIDE = new GrilleType(TYPE_INSIDE_OUTSIDE, ENTRY_INSIDE_OUTSIDE, STR_INSIDE_OUTSIDE);
    public static final GrilleType GRILLE_BETWEEN_THE_GLASS = new GrilleType(TYPE_BETWEEN_THE_GLASS, ENTRY_BETWEEN_THE_GLASS, STR_BETWEEN_THE_GLASS);

    /**
     * The name field holds the entry code, for example grille.option.inside, not the label.
     */
    private int type;
    private String name;
    private String displayName;

    /**
     * The constructor is protected, so only this class, its subclasses and its package can add
     * types beyond the four constants.
     */
    protected GrilleType(int type, String name, String displayName) {
        this.type = type;
        this.name = name;
        this.displayName = displayName;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // This returns the label, such as Inside only, not the entry code that getEntry expects.
        return displayName;
    }

    @Override
    public String entryCode() {
        return name;
    }

    public static GrilleType getEntry(String entry) {

        // Each check calls equals on the constant, so a null or unknown code returns null without
        // throwing.
        if (ENTRY_NONE.equals(entry)) {
            return GRILLE_NONE;
        }
        if (ENTRY_INSIDE.equals(entry)) {
            return GRILLE_INSIDE;
        }
        if (ENTRY_INSIDE_OUTSIDE.equals(entry)) {
            return GRILLE_INSIDE_OUTSIDE;
        }
        if (ENTRY_BETWEEN_THE_GLASS.equals(entry)) {
            return GRILLE_BETWEEN_THE_GLASS;
        }
        return null;
    }
}
