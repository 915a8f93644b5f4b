package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Specification;

/**
 * Generic frame definition to be used in parametric frame constructions.  
 * <P>
 * It can be serialized/de-serialized in/from a {@link ConstructionParameters}. To
 * extend this override {@link #getSpecification(ConstructionParameters)} and {@link #setSpecification} 
 * in subclasses, making sure that the info specified for the parent class is also provided.
 * The method {@link GridFrameConstruction#createFrameDefinition} can be overriden to
 * create an instance of the requested subclass.
 */
public class FrameDefinition  implements Specification, Cloneable {

  /*
   * Specification property names.
   */
  protected static final String PROPERTY_NAME = "name";
  /**
   * These strings are the keys in ConstructionParameters. Renaming one means values stored under
   * the old key are no longer read back.
   */
  protected static final String PROPERTY_WIDTH = "width";
  protected static final String PROPERTY_HEIGHT = "height";
  protected static final String PROPERTY_SHAPE = "shape";
  protected static final String PROPERTY_CONSTRUCTION = "construction";
  protected static final String PROPERTY_PARAMETERS = "parameters";
  protected static final String PROPERTY_CONSTRAINTS = "constraints";

  private String                  name;
  private double                  width;
  private double                  height;
  private String                  shape;
  private String                  construction;
  private String                  parameters;

  private GridFrameConstraints    constraints;

  /**
   * Initializes the frame definition to the specified values.
   *
   * @param frameName name of the frame.
   * @param frameWidth width for the frame.
   * @param frameHeight height for the frame.
   * @param shape name of the shape.
   * @param construction name of the construction.
   * @param constraints constraints in the grid for the frame.
   */
  public FrameDefinition(String frameName, double frameWidth, double frameHeight,
                         String shape, String construction,
                         GridFrameConstraints constraints) {

    this.name = frameName;
    this.width = frameWidth;
    this.height = frameHeight;
    this.shape = shape;
    this.construction = construction;
    this.parameters = null;
    this.constraints = constraints;
  }

  /**
   * Every field stays null or zero, and constraints stay null until setSpecification fills them.
   * GridFrameConstruction.getGridSize reads the constraints of each definition.
   */
  public FrameDefinition() {

    super();
  }

  /**
   * Assigns the frame name.
   */
  public void setName(String name) {

    this.name = name;
  }

  /**
   * Assigns the frame size.
   */
  public void setSize(double width, double height) {

    this.width = width;
    this.height = height;
  }

  /**
   * Assigns the shape for the frame.
   */
  public void setShape(String shapeName) {

    this.shape = shapeName;
  }

  /**
   * Assigns the construction for the frame contents.
   */
  public void setConstruction(String constructionName) {

    this.construction = constructionName;
  }

  /**
   * Assigns parameters for the construction.
   */
  public void setParameters(String params) {

    this.parameters = params;
  }

  /**
   * Returns the parameters to assign to the construction.
   */
  public String getParameters() {

    return this.parameters;
  }

  /**
   * Returns the frame name.
   */
  public String getName() {

    return this.name;
  }

  /**
   * Returns the frame shape name.
   */
  public String getShape() {

    return this.shape;
  }

  /**
   * Returns the construction name.
   */
  public String getConstruction() {

    return this.construction;
  }

  /**
   * Returns the width for the frame.
   */
  public double getWidth() {

    return this.width;
  }

  /**
   * Returns the height for the frame.
   */
  public double getHeight() {

    return this.height;
  }

  /**
   * Returns the constraints for this frame.
   */
  public GridFrameConstraints getConstraints() {

    return this.constraints;
  }

  // inherit doc.
  public ConstructionParameters getSpecification(ConstructionParameters parameters) {

    parameters.put(PROPERTY_NAME, this.name);
    // The size is boxed as a Double, and reading accepts any Number.
    parameters.put(PROPERTY_WIDTH, Double.valueOf(this.width));
    parameters.put(PROPERTY_HEIGHT, Double.valueOf(this.height));
    parameters.put(PROPERTY_SHAPE, this.shape);
    parameters.put(PROPERTY_CONSTRUCTION, this.construction);
    parameters.put(PROPERTY_PARAMETERS, this.parameters);
    parameters.put(PROPERTY_CONSTRAINTS, this.constraints);

    return parameters;
  }

  // inherit doc.
  public void setSpecification(ConstructionParameters parameters) {

    // A key that is absent or null leaves the current field unchanged, so a partial specification
    // only overrides what it carries.
    Object l_value = null;

    l_value = parameters.get(PROPERTY_NAME);
    if (l_value != null) {
      this.name = (String)l_value;
    }

    l_value = parameters.get(PROPERTY_WIDTH);
    if (l_value != null) {
      // The cast is to Number, not Double, so an Integer or Long stored under this key also works.
      this.width = ((Number)l_value).doubleValue();
    }

    l_value = parameters.get(PROPERTY_HEIGHT);
    if (l_value != null) {
      this.height = ((Number)l_value).doubleValue();
    }

    l_value = parameters.get(PROPERTY_SHAPE);
    if (l_value != null) {
      this.shape = (String)l_value;
    }

    l_value = parameters.get(PROPERTY_CONSTRUCTION);
    if (l_value != null) {
      this.construction = (String)l_value;
    }

    l_value = parameters.get(PROPERTY_PARAMETERS);
    if (l_value != null) {
      this.parameters = (String)l_value;
    }

    l_value = parameters.get(PROPERTY_CONSTRAINTS);
    if (l_value != null) {
      // A new constraints object replaces the old reference rather than updating it, so an
      // instance shared with a clone is not changed. Keys missing from the nested specification
      // keep the defaults 0,0,1,1.
      this.constraints = new GridFrameConstraints();
      this.constraints.setSpecification((ConstructionParameters)l_value);
    }
  }

  // inherit doc.
  public Object clone() {

    try {
      // This is a shallow copy. The strings are immutable, but the clone and the original share
      // one GridFrameConstraints instance.
      FrameDefinition l_clone = (FrameDefinition)super.clone();

      return l_clone;
    } catch(CloneNotSupportedException e) {
      // This class implements Cloneable, so Object.clone cannot throw here.
      throw new InternalError();
    }
  }

  // inherit doc.
  public String toString() {

    StringBuilder l_desc = new StringBuilder();

    // Parameters and constraints are left out of the description.
    l_desc.append("name=").append(this.name);
    l_desc.append(", width=").append(this.width);
    l_desc.append(", height=").append(this.height);
    l_desc.append(", shape=").append(this.shape);
    l_desc.append(", construction=").append(this.construction);

    return l_desc.toString();
  }
}
