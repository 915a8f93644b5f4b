package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A custom frame shape that can be serialized.
 */
public abstract class CustomFrameShape extends FrameShape
    implements Parametric, Cloneable {

  private static final int FRACTION_DIGITS = 4;

  private NumberFormat  numberFormat;

  /**
   * Constructs a custom frame shape. Will set a default number
   * formatter.
   */
  protected CustomFrameShape() {
    super();

    // Locale.US fixes '.' as the decimal separator, so serialized coordinates read the same
    // whatever the default locale is.
    this.numberFormat = NumberFormat.getNumberInstance(Locale.US);
    // Grouping is off and exactly four fraction digits are kept, so 1234.5 formats as "1234.5000"
    // and never as "1,234.5".
    this.numberFormat.setGroupingUsed(false);
    this.numberFormat.setMinimumFractionDigits(FRACTION_DIGITS);
    this.numberFormat.setMaximumFractionDigits(FRACTION_DIGITS);
  }

  /**
   * Returns a number format appropiate for serialization of
   * coordinates.
   */
  protected NumberFormat getNumberFormat() {

    // This returns the shared instance, so any setting a caller changes applies to every later use
    // by this shape.
    return this.numberFormat;
  }

  /**
   * Returns <CODE>null</CODE>.
   */
  public Object getParameter(String name) {

    return null;
  }
  /**
   * Does nothing.
   */
  public void setParameter(String name, Object value) {

  }
  /**
   * Returns <CODE>null</CODE>.
   */
  public String getParamString() {

    return null;
  }
  /**
   * Does nothing.
   */
  public void setParamString(String param) {

  }
}
