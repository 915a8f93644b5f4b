package com.daltelin.utils.windows3d.model3d.construction;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Complex construction builder that is used to create actual objects (components)
 * based on the given constructions.
 * <p/>
 * <p>Construction parts creation is delegated to the {@code
 * ConstructionPartFactory} specified during object creation. That
 * factory should be able to create all construction parts used in the
 * construction specifications.
 * <p/>
 */
public class ComplexConstructionBuilder implements ConstructionBuilder {
    private static final String MSG_CANNOT_CREATE = "{0} is unable to create required part: {1}";

    // Factory for creation of the construction parts
    protected final ConstructionPartFactory factory;
    // Construction parameters
    private ConstructionParameters parameters;

    /**
     * Creates the builder, it uses the specified factory
     * for creation of construction parts.
     */
    public ComplexConstructionBuilder(ConstructionPartFactory factory) {
        this.factory = factory;
        this.parameters = null;
    }

    /**
     * Returns the part factory used by the builder.
     */
    public ConstructionPartFactory getPartFactory() {
        return this.factory;
    }

    /**
     * Specifies construction parameters for the processed constructions.
     */
    public void setParameters(ConstructionParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns construction parameters for the processed constructions.
     */
    protected ConstructionParameters getParameters() {
        return this.parameters;
    }

    /**
     * Returns parameter specified with the given key. This method searches
     * the given ConstructionParameters first.
     */
    protected Object getParameter(String key, ConstructionParameters parameters) {
        Object result = null;
        if (parameters != null) {
            result = parameters.get(key);
        }
        if ((result == null) && (this.parameters != null)) {
            result = this.parameters.get(key);
        }
        return result;
    }

    protected boolean getBooleanParameter(String key, ConstructionParameters parameters, boolean defaultValue) {
        // A missing or null value yields the default. A value of another type throws
        // ClassCastException.
        Boolean result = (Boolean) getParameter(key, parameters);
        return ((result != null) ? result.booleanValue() : defaultValue);
    }

    protected double getDoubleParameter(String key, ConstructionParameters parameters, double defaultValue) {
        // An Integer or other non-Double value throws ClassCastException; it is not converted.
        Double result = (Double) getParameter(key, parameters);
        return ((result != null) ? result.doubleValue() : defaultValue);
    }

    /**
     * Builds final object composed accordingly to the given construction specification.
     *
     * @param construction Construction specification
     * @param target       Target container that gets constructed object, or {@code null}.
     *                     If {@code null} is passed, then the new container will be created
     *                     with the {@see createContainer} method. Created container will be returned.
     */
    public Container3D build(Construction construction, Container3D target, ConstructionParameters parameters) {
        // A new container is made only when no target is given, and it receives the per-call
        // parameters.
        Container3D container = (target != null) ? target : createContainer(construction, parameters);
        // The factory and the construction both receive the builder's own parameters, not the
        // per-call ones. The per-call parameters reach the factory as originals, so they override
        // these defaults. Both objects are modified on every build.
        this.factory.setOptions(this.parameters);
        construction.setParameters(this.parameters);

        final Collection<Construction.Part> parts = construction.getRequiredParts();
        for (Construction.Part part : parts) {
            final Component3D part3D = createPart(part, construction, parameters);
            // createPart as written here throws instead of returning null, so this skip only takes
            // effect when a subclass overrides it.
            if (part3D == null) {
                continue;
            }
            // The part ID serves both as the component name and as its key in the container.
            part3D.setName(part.getPartId());
            container.add(part.getPartId(), part3D);
        }
        // Validation runs once after all parts are added, even when the construction has no parts.
        container.validate();
        return container;
    }

    /**
     * Creates construction part component for the given construction based
     * on the specified parameters.
     *
     * @param part       Construction part to instantiate
     * @param parameters Creation parameters
     * @return Constructed component, never null
     * @throws RuntimeException If part cannot be instantiated
     */
    protected Component3D createPart(Construction.Part part, Construction construction, ConstructionParameters parameters) {
        final Component3D result = this.factory.create(part.getFactoryCode(), construction, parameters);
        if (result == null) {
            throw new RuntimeException(MessageFormat.format(MSG_CANNOT_CREATE, this.factory, part.getFactoryCode()));
        }
        return result;
    }

    /**
     * Creates container for the given construction specification. This method is
     * used by the builder if target container is not specified in {@see build} method.
     */
    protected Container3D createContainer(Construction construction, ConstructionParameters parameters) {
        return new Container3D();
    }

}
