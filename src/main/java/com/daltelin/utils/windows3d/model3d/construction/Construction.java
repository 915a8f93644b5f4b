package com.daltelin.utils.windows3d.model3d.construction;

import com.daltelin.utils.windows3d.model3d.Layout3D;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Specification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A data structure, containing all the info required to construct
 * complex components in the generic way.
 * <p/>
 * <p>Construction specification does not contain any geometry-specific
 * data. Actual geometry creation is delegated to other
 * objects. Particularly, construction parts factory is responsible
 * for part creation. Note, that changing construction parameters does not
 * lead to changing values of existing object instances created basing
 * on those parameters.
 * <p/>
 * <p>Construction data include:
 * <ul>
 * <li>Ordered list of the construction parts, used to form final
 * 3d object</li>
 * <li>Required construction parameters</li>
 * <li>Construction description</li>
 * </ul>
 * <p/>
 */
public class Construction implements Specification, Cloneable {
    // Type correspondig to this construction
    private static final String CONSTRUCTION_TYPE = "construction.generic";

    // Property keys
    public static final String PROPERTY_TYPE = "type";
    /**
     * These keys are shared by getSpecification and setSpecification, so renaming one breaks the
     * round trip of stored specifications.
     */
    protected static final String PROPERTY_NAME = "name";
    protected static final String PROPERTY_DISPLAY_NAME = "display_name";
    protected static final String PROPERTY_DESCRIPTION = "description";

    // Name of the construction
    private String name;
    // Type of the construction
    private String type;
    // Display name of this construction
    private String displayName;
    // Brief description of this construction
    private String description;
    // Construction parameters specific for particular instance of the construction
    private ConstructionParameters parameters;
    // List of construction parts (stored as array list)
    private ArrayList<Part> parts;
    // Layout of the construction parts
    private Layout3D layout;


    /**
     * Creates the construction specification with the given name.
     */
    public Construction(String name) {
        this.parts = new ArrayList<Part>();
        this.name = name;
        // Every construction starts with the generic type; subclasses may change it through
        // setType.
        this.type = CONSTRUCTION_TYPE;
        this.displayName = null;
        this.description = null;
        this.layout = null;
        this.parameters = null;
    }

    /**
     * Returns name of this construction
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns type of the construction.
     * The type mainly specifies the construction factory instance
     * to be used for instantiating the object.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Modifies the type of the construction.
     * The type mainly specifies the construction factory instance
     * to be used for instantiating the object.
     */
    protected void setType(String type) {
        this.type = type;
    }

    /**
     * Returns display name of this construction
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Specifies display name of this construction
     */
    public void setDisplayName(String text) {
        this.displayName = text;
    }

    /**
     * Returns description of the construction.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Specifies description of the construction.
     */
    public void setDescription(String text) {
        this.description = text;
    }

    /**
     * Adds part to the construction specification
     *
     * @param partId      ID of the added part
     * @param factoryCode Code of the construction part factory
     */
    public void addPart(String partId, String factoryCode) {
        // Parts keep insertion order, which is the order in which the builder creates and adds
        // them. Duplicate IDs are not rejected.
        this.parts.add(new Part(partId, factoryCode));
    }

    /**
     * Adds part to the construction specification
     *
     * @param partId      ID of the added part, factory will also use this
     *                    ID as factory code
     */
    public void addPart(String partId) {
        // The ID doubles as factory code, e.g. addPart("frame") is the same as addPart("frame",
        // "frame").
        this.parts.add(new Part(partId, partId));
    }

    /**
     * Removes the specified part from the construction specification.
     */
    public void removePart(String partId) {
        final Iterator<Part> partIter = this.parts.iterator();
        while (partIter.hasNext()) {
            final Part part = partIter.next();
            // IDs match case-insensitively, and only the first match is removed; later parts with
            // the same ID stay.
            if (part.getPartId().equalsIgnoreCase(partId)) {
                partIter.remove();
                break;
            }
        }
    }

    /**
     * Removes all parts specification from this construction.
     */
    public void removeAllParts() {
        this.parts.clear();
    }

    /**
     * Returns parts required for this construction.
     *
     * @return Unmodifiable collection of construction parts.
     */
    public Collection<Part> getRequiredParts() {
        // This is a live view, not a copy. Parts added or removed later show up in it, and
        // changing the list while iterating the view throws ConcurrentModificationException.
        return Collections.unmodifiableCollection(this.parts);
    }

    /**
     * Specifies construction parameters.
     * During model building those construction parameters are used
     * for creating geometry of the parts.
     */
    public void setParameters(ConstructionParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns construction parameters.
     */
    public ConstructionParameters getParameters() {
        return this.parameters;
    }

    /**
     * Returns value of the specified construction parameter.
     */
    public Object getParameter(String key) {
        // Returns null both when no parameters are set and when the key is missing.
        return (this.parameters != null) ? this.parameters.get(key) : null;
    }

    /*************************************************
     * Methods implementing interface Specification
     */
    /**
     * Returns specification of the object to be instantiated.
     *
     * @param parameters Parameters to be used for building the
     *                   actual object. Note that the same parameters must
     *                   be specified to the object builder.
     */
    public ConstructionParameters getSpecification(ConstructionParameters parameters) {
        // The given set is modified in place and returned, and passing null throws
        // NullPointerException. Type and name are always written, even when null. Display name and
        // description are written only when set.
        parameters.put(PROPERTY_TYPE, type);
        parameters.put(PROPERTY_NAME, this.name);
        if (this.displayName != null) {
            parameters.put(PROPERTY_DISPLAY_NAME, this.displayName);
        }
        if (this.description != null) {
            parameters.put(PROPERTY_DESCRIPTION, this.description);
        }
        return parameters;
    }

    /**
     * Specifies object specification.
     *
     * @param specParams The specification to be used for building the
     *                   actual object.
     */
    public void setSpecification(ConstructionParameters specParams) {
        // Keys that are absent or mapped to null leave the current field unchanged, so a field
        // cannot be cleared through this method. A non-String value throws ClassCastException.
        Object value = specParams.get(PROPERTY_TYPE);
        if (value != null) {
            this.type = (String) value;
        }
        value = specParams.get(PROPERTY_NAME);
        if (value != null) {
            this.name = (String) value;
        }
        value = specParams.get(PROPERTY_DISPLAY_NAME);
        if (value != null) {
            this.displayName = (String) value;
        }
        value = specParams.get(PROPERTY_DESCRIPTION);
        if (value != null) {
            this.description = (String) value;
        }
    }


    /**
     * Returns layout of the construction parts
     */
    public Layout3D getLayout() {
        return this.layout;
    }

    /**
     * Specifies layout of the construction parts
     */
    public void setLayout(Layout3D l) {
        this.layout = l;
    }

    /**
     * Creates shallow copy of this construction object.
     */
    public Object clone() {
        Construction result = null;
        try {
            result = (Construction) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone() is not expected to throw here.
            throw new InternalError();
        }
        // Clone list of parts
        result.parts = new ArrayList<Part>();
        result.parts.addAll(this.parts);
        return result;
    }

    /**
     * Returns name of this construction
     */
    public String toString() {
        return this.name;
    }

    /**
     * Utility class corresponding to one part of the construction specification.
     */
    public static class Part {
        // ID of this part (used to access this part within the Container3D)
        private String partId;
        // Factory code of the part
        private String factoryCode;

        /**
         * Creates the new part
         *
         * @param id          ID of the new part (used as a part of the object tree)
         * @param factoryCode Factory code to use to create the part
         */
        public Part(String id, String factoryCode) {
            // Neither value is checked; a null ID makes removePart throw when it reaches this
            // part.
            this.partId = id;
            this.factoryCode = factoryCode;
        }

        /**
         * Returns ID of this object part
         */
        public String getPartId() {
            return this.partId;
        }

        /**
         * Returns factory code of the object part
         */
        public String getFactoryCode() {
            return this.factoryCode;
        }

        /**
         * Returns textual description of this construction part
         */
        public String toString() {
            return new StringBuilder()
                    .append("id='").append(this.partId).append("', ")
                    .append("factory code='").append(this.factoryCode).append("'")
                    .toString();
        }
    }

}
