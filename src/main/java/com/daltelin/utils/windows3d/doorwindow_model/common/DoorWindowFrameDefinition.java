/*
 * A frame definition that holds the door and window details as plain values: grille pattern name
 * and parameters, glass material name, shape parameters, reversed flag, and blind coverage and
 * rotation. DoorWindowCompositeConstruction fills it from a DoorWindowFrame in
 * updateFrameDefinition. getSpecification and setSpecification move these values to and from
 * ConstructionParameters under the keys below. Grille, glass and shape are kept as strings, not as
 * the objects the frame holds.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameDefinition;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;

public class DoorWindowFrameDefinition extends FrameDefinition implements Cloneable
    {


    /**
     * Protected class constants
     */
    protected static final String PROPERTY_GRILLE_PATTERN="grille_pattern";
    /**
     * These are the keys used in ConstructionParameters; reverse_construction, blind_coverage and
     * blind_rotate match the property names in DoorWindowFrame.
     */
    protected static final String PROPERTY_GRILLE_PARAMS="grille_params";
    protected static final String PROPERTY_GLASS_MATERIAL="glass_material";
    protected static final String PROPERTY_REVERSE_CONSTRUCTION="reverse_construction";
    protected static final String PROPERTY_SHAPE_PARAMS="shape_params";
    protected static final String PROPERTY_BLIND_COVERAGE="blind_coverage";
    protected static final String PROPERTY_BLIND_ROTATE="blind_rotate";


    /**
     * Private class members
     */
    private String grillePattern;
    /**
     * Each string field starts as null in the no-argument constructor.
     */
    private String grilleParams;
    private String glassMaterial;
    private boolean reverseConstruction;
    private String shapeParams;
    private double blindCoverage;
    private double blindRotate;


    public DoorWindowFrameDefinition(String name, double width, double height, String shape,
        String shapeParams, String construction, boolean reverse,
        GridFrameConstraints constraints, String grillePattern, String grilleParams,
        String glassMaterial)
        {
        // Delegates with a blind coverage of 1.0 and a rotation of 0.0, the same defaults used
        // elsewhere.
        this(name, width, height, shape, shapeParams, construction, reverse, 
                constraints, grillePattern, grilleParams, glassMaterial, 1.0f, 0.0f);
        }

    public DoorWindowFrameDefinition(String name, double width, double height, String shape,
        String shapeParams, String construction, boolean reverse,
        GridFrameConstraints constraints, String grillePattern, String grilleParams,
        String glassMaterial, double blindCoverage, double blindRotate)
        {
        // Only name, size, shape, construction and constraints go to FrameDefinition; the
        // remaining values are held here.
        super(name, width, height, shape, construction, constraints);

        this.shapeParams=shapeParams;
        this.grillePattern=grillePattern;
        this.grilleParams=grilleParams;
        this.glassMaterial=glassMaterial;
        this.reverseConstruction=reverse;
        this.blindCoverage=blindCoverage;
        this.blindRotate=blindRotate;
        }

    /**
     * No-arg constructor.
     */
    public DoorWindowFrameDefinition()
        {
        // Sets the same defaults as the shorter full constructor: no grille, glass or shape
        // parameters, not reversed, coverage 1 and rotation 0. Name, size and other base state
        // come from FrameDefinition's own no-argument constructor.
        this.shapeParams=null;
        this.grillePattern=null;
        this.grilleParams=null;
        this.glassMaterial=null;
        this.reverseConstruction=false;
        this.blindCoverage=1.0f;
        this.blindRotate=0;
        }


    /**
     * Sets the glass material associated with this frame
     * @see getGlassMaterial
     */
    public void setGlassMaterial(String glassMaterial)
        {
        this.glassMaterial=glassMaterial;
        }


    /**
     * Returns the glass material associated with this frame.
     * @see setGlassMaterial
     */
    public String getGlassMaterial()
        {
        return(this.glassMaterial);
        }


    /**
     * Replaces both the pattern name and its parameter string in one call.
     */
    public void setGrille(String grillePattern, String grilleParams)
        {
        this.grillePattern=grillePattern;
        this.grilleParams=grilleParams;
        }


    public String getGrillePattern()
        {
        return(this.grillePattern);
        }


    public String getGrilleParams()
        {
        return(this.grilleParams);
        }


    /**
     * Returns true if the openable parts of the frame are reversed
     */
    public boolean isReverseConstruction()
        {
        return(this.reverseConstruction);
        }


    /**
     * Sets the reverse construction flag for the frame.
     */
    public void setReverseConstruction(boolean reverse)
        {
        this.reverseConstruction=reverse;
        }


    /**
     * Sets the shape parameters for the frame.
     * @see getShapeParams
     */
    public void setShapeParams(String shapeParams)
        {
        this.shapeParams=shapeParams;
        }


    /**
     * Returns the shape parameters for the frame.
     * @see setShapeParams
     */
    public String getShapeParams()
        {
        return(this.shapeParams);
        }
        
    /**
     * Returns the blind's coverage.
     */
    public double getBlindCoverage() {
        return blindCoverage;
    }

    public void setBlindCoverage(double blindCoverage) {
            this.blindCoverage = blindCoverage;
    }

    public double getBlindRotate() {
            return blindRotate;
    }

    public void setBlindRotate(double blindRotate) {
            this.blindRotate = blindRotate;
    }

    /**
     * Writes all seven keys after the base ones, including null strings, and returns the same
     * parameters object; primitive values are stored boxed.
     */
    public ConstructionParameters getSpecification(ConstructionParameters parameters)
        {
        super.getSpecification(parameters);

        parameters.put(PROPERTY_GRILLE_PATTERN, grillePattern);
        parameters.put(PROPERTY_GRILLE_PARAMS, grilleParams);
        parameters.put(PROPERTY_GLASS_MATERIAL, glassMaterial);
        // reverseConstruction is autoboxed to Boolean, which setSpecification casts back.
        parameters.put(PROPERTY_REVERSE_CONSTRUCTION, reverseConstruction);
        parameters.put(PROPERTY_SHAPE_PARAMS, shapeParams);
        parameters.put(PROPERTY_BLIND_COVERAGE, new Double(blindCoverage));
        parameters.put(PROPERTY_BLIND_ROTATE, new Double(blindRotate));

        return(parameters);
        }


    /**
     * Each key overwrites its field only when it is present with a non-null value, so absent keys
     * keep the current values; for example, coverage stays at 1 on a newly built definition.
     */
    public void setSpecification(ConstructionParameters parameters)
        {
        super.setSpecification(parameters);

        Object value=parameters.get(PROPERTY_GRILLE_PATTERN);
        if(value != null)
            grillePattern=(String)value;

        value=parameters.get(PROPERTY_GRILLE_PARAMS);
        if(value != null)
            grilleParams=(String)value;

        value=parameters.get(PROPERTY_GLASS_MATERIAL);
        if(value != null)
            glassMaterial=(String)value;

        // A non-Boolean value throws ClassCastException.
        value=parameters.get(PROPERTY_REVERSE_CONSTRUCTION);
        if(value != null)
            reverseConstruction=((Boolean)value).booleanValue();

        value=parameters.get(PROPERTY_SHAPE_PARAMS);
        if(value != null)
            shapeParams=(String)value;

        // Any Number is accepted, so a stored Float or Integer is widened to double.
        value=parameters.get(PROPERTY_BLIND_COVERAGE);
        if(value != null)
            blindCoverage=((Number)value).doubleValue();

        value=parameters.get(PROPERTY_BLIND_ROTATE);
        if(value != null)
            blindRotate=((Number)value).doubleValue();
        }



    /**
     * Returns the result of FrameDefinition's clone; no field of this class is handled separately.
     */
    public Object clone()
        {
        return(super.clone());
        }
    }
