/*
 * Defines the glazing choices as shared instances that each carry a numeric type, an entry code
 * and a label. The static getEntry maps a stored entry code back to one of those instances. The
 * class does not override equals, so instances compare by identity, and the shared constants are
 * the ones to reuse.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.glass;

import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

public class GlazingOption implements ProviderEntry {

    /**
     * The type value doubles as the pane count: 0 for not glazed, 1 for single and 2 for double.
     */
    protected static final int TYPE_NOT_GLAZED = 0;
    protected static final int TYPE_SINGLE_GLAZED = 1;
    protected static final int TYPE_DOUBLE_GLAZED = 2;
    protected static final int TYPE_TRIPLE_GLAZED = 3;

    protected static final String ENTRY_NOT_GLAZED = "glazing.option.not_glazed";
    protected static final String ENTRY_SINGLE_GLAZED = "glazing.option.single_glazed";
    protected static final String ENTRY_DOUBLE_GLAZED = "glazing.option.double_glazed";
    protected static final String ENTRY_TRIPLE_GLAZED = "glazing.option.triple_glazed";

    protected static final String STR_NONE = "Not glazed";
    protected static final String STR_SINGLE = "Single glazed";
    protected static final String STR_DOUBLE = "Double glazed";

    public static final GlazingOption NOT_GLAZED = new GlazingOption(TYPE_NOT_GLAZED, ENTRY_NOT_GLAZED, STR_NONE);
    public static final GlazingOption SINGLE_GLAZED = new GlazingOption(TYPE_SINGLE_GLAZED, ENTRY_SINGLE_GLAZED, STR_SINGLE);
    public static final GlazingOption DOUBLE_GLAZED = new GlazingOption(TYPE_DOUBLE_GLAZED, ENTRY_DOUBLE_GLAZED, STR_DOUBLE);
    private int type;
    private String entryCode;
    private String name;

    /**
     * The constructor is protected, so only this class, its subclasses and its package can create
     * options beyond the shared constants.
     */
    protected GlazingOption(int type, String entryCode, String name) {
        this.type = type;
        this.entryCode = entryCode;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getPaneCount() {
        // This returns the same value as getType, for example 2 for DOUBLE_GLAZED.
        return type;
    }

    @Override
    public String toString() {
        // The label is returned, not the entry code, so use entryCode() when storing a choice.
        return name;
    }

    @Override
    public String entryCode() {
        return entryCode;
    }

    /**
     * Each check calls equals on the constant, so a null or unrecognised code returns null instead
     * of throwing.
     */
    public static GlazingOption getEntry(String entry) {

        if (ENTRY_SINGLE_GLAZED.equals(entry)) {
            return SINGLE_GLAZED;
        }
        if (ENTRY_DOUBLE_GLAZED.equals(entry)) {
            return DOUBLE_GLAZED;
        }
        if (ENTRY_NOT_GLAZED.equals(entry)) {
            return NOT_GLAZED;
        }
        return null;
    }
}
